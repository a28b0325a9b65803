/*
 * Reads the "title" and "url" extras in init, then colours the title bar and picks its back icon
 * from the current skin. The back key walks the page history before leaving, and the WebView is
 * destroyed together with the screen.
 */
package com.lanremex.hyfit.base.activity;

import android.graphics.Color;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;

/**
 * Shows a web page (rules, guides, privacy policy) under a title bar. Started by
 * showActivityForWebView with the extras "title" and "url". Links open in the same view; back
 * goes back in the page history first.
 */
public class WebViewActivity extends BaseActivity {
    private TitleBar titleBar;
    private WebView webView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        webView = findViewById(R.id.web_view_content);
    }

    @Override
    protected void init() {
        // Only SKIN_LIST_LIGHT counts as light; any other skin gets white title text, the dark
        // page colour and the other back icon.
        boolean light = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(title == null ? "" : title, light ? Color.BLACK : Color.WHITE);
        titleBar.setTitleBg(light ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        titleBar.setLeftImage(light ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra the view stays blank, but the title is still set.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stays in the view only while the page has history; otherwise the screen
        // closes normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown so that its page resources
        // are released.
        webView.destroy();
        super.onDestroy();
    }
}
