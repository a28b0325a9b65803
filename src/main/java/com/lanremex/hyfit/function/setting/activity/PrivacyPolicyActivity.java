/*
 * Shows the user privacy screen with a title bar styled for the current light or dark skin.
 * beforeContent picks the theme and init sets the title text, back icon and title background, with
 * no other behavior of its own.
 */
package com.lanremex.hyfit.function.setting.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;

public class PrivacyPolicyActivity extends BaseActivity {
    private TitleBar tb_title;
    @Override
    protected void beforeContent() {
        // setTheme only affects views inflated after it, so the skin theme is picked in this hook,
        // before the layout from setLayoutId is applied.
        super.beforeContent();
        if(SkinManager.getInstance().getCurSkinType()== SkinType.SKIN_LIST_LIGHT)
        {
            setTheme(R.style.TAG_SPLASH_STYLE_LIGHT);
        }else {
            setTheme(R.style.TAG_SPLASH_STYLE_DARK);
        }
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected void init() {
        if(SkinManager.getInstance().getCurSkinType()== SkinType.SKIN_LIST_LIGHT)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//隐藏掉状态栏，但状态栏图标仍显示出来
        }
        // title text color resource for the light / dark skin
        tb_title.setTitle(R.string.user_privacy,ContextCompat.getColor(this,SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT ?R.color.color_title_text: R.color.color_title_text_dark));
        // The light skin gets the grey left arrow and the light page color; any other skin gets
        // the plain back icon and the dark page color.
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT ?R.mipmap.icon_left_arrow_grey: R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT ?com.brirolor.skin.R.color.color_bg_page:com.brirolor.skin.R.color.color_bg_page_dark);
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
    }
}
