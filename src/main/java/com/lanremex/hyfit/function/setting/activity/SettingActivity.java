/*
 * Builds the about screen: it shows the app version and routes taps on its rows to an update
 * check, the privacy policy page, feedback, or account cancellation. bindView looks up the rows
 * and sends every tap to click, which branches on the view id. init styles the title bar for the
 * current skin and fills in the version text.
 */
package com.lanremex.hyfit.function.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.utils.AppUpdateUtils;
import com.lanremex.hyfit.utils.PhoneDeviceUtil;
import com.ys.module.utils.AppUtils;

public class SettingActivity extends BaseActivity {
    private TitleBar tb_title;

    private TextView versionNameTv;
    private View mRlVesion, mSettingPrivacyRl, mSettingFeedbackRl,mSettingCancelAccountRl;

    @Override
    protected void beforeContent() {
        // setTheme only affects views inflated after it, so the theme is chosen in this hook,
        // before the layout from setLayoutId is applied.
        super.beforeContent();
        if(SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT)
        {
            setTheme(R.style.TAG_SPLASH_STYLE_LIGHT);
        }else {
            setTheme(R.style.TAG_SPLASH_STYLE_DARK);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        if(SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT)
        {
            // Light skin only: lets the layout extend under the status bar and switches the status
            // icons to dark so they stay readable.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//隐藏掉状态栏，但状态栏图标仍显示出来
        }
        // title text color resource for the light / dark skin
        tb_title.setTitle(R.string.text_about, ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT ?R.color.color_title_text: R.color.color_title_text_dark));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT ?R.mipmap.icon_left_arrow_grey: R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT ?com.brirolor.skin.R.color.color_bg_page:com.brirolor.skin.R.color.color_bg_page_dark);
        // Displays the localized version label, then ": ", then the value returned by
        // AppUtils.getVersion.
        versionNameTv.setText(getString(R.string.text_app_version) + ": " + AppUtils.getVersion(this));
    }

    private void click(View view) {
        int id = view.getId();
        if (id == R.id.rl_vesion) {
            // The update check is started by the AppUpdateUtils constructor itself; the instance
            // is not kept.
            new AppUpdateUtils(this,true);


        } else if (id == R.id.setting_privacy_rl) {
            // Any system language string containing "zh" gets the Chinese policy page; every other
            // language gets the English one.
            showActivityForWebView(getString(R.string.user_privacy), PhoneDeviceUtil.getSystemLanguage().contains("zh")
                    ? "https://privacy.vendor.example/static/app/privacypolicy_cn.html"
                    : "https://privacy.vendor.example/static/app/privacypolicy_en.html");
        } else if (id == R.id.setting_feedback_rl) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if(id == R.id.setting_cancel_account_rl){
            showActivity(CancelAccountActivity.class);
        }
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        versionNameTv = findViewById(R.id.setting_version_name_tv);
        mRlVesion = findViewById(R.id.rl_vesion);
        mSettingPrivacyRl = findViewById(R.id.setting_privacy_rl);
        mSettingFeedbackRl = findViewById(R.id.setting_feedback_rl);
        // The feedback row is hidden, so its listener below is still attached but cannot be tapped
        // while the row stays GONE.
        mSettingFeedbackRl.setVisibility(View.GONE);
        mSettingCancelAccountRl = findViewById(R.id.setting_cancel_account_rl);
        // All four rows share click, which tells them apart by view id.
        mRlVesion.setOnClickListener(view -> click(view));
        mSettingPrivacyRl.setOnClickListener(view -> click(view));
        mSettingFeedbackRl.setOnClickListener(view -> click(view));
        mSettingCancelAccountRl.setOnClickListener(view -> click(view));
    }
}
