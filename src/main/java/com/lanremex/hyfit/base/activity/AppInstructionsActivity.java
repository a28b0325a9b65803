/*
 * Loads the page named by the launching intent's "url" extra into a WebView with JavaScript and
 * DOM storage turned on, under a title bar whose colours follow the current skin.
 */
package com.lanremex.hyfit.base.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;

/**
 * The user manual of the bound watch, a web page opened in the app from the "url" extra. Links
 * stay inside the page; back walks the page history before leaving the screen.
 */
public class AppInstructionsActivity extends BaseActivity {

    private TitleBar titleBar;
    private WebView webView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_app_instructions;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        webView = findViewById(R.id.app_instructions_wv);
    }

    @Override
    protected void init() {
        // Only the light skin counts as light; every other skin type gets white title text, the
        // dark page background and the module's back icon.
        boolean isLight = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        titleBar.setTitle(R.string.app_instructions_title, isLight ? 0xff000000 : 0xffffffff);
        titleBar.setTitleBg(isLight ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        titleBar.setLeftImage(isLight ? R.mipmap.icon_title_back_light : com.ys.module.R.mipmap.ico_title_back);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes link clicks load in this WebView instead of going to a
        // separate browser app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without the extra, nothing is loaded and the WebView stays blank.
        if (url != null) webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
