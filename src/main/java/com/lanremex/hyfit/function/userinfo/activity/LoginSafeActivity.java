/*
 * Login-and-security menu that routes to the password change screen or the account binding screen,
 * styled for whichever skin SkinManager currently reports. The theme is set in beforeContent, and
 * the title bar colour, back icon and background are set in init, each taking the light variant
 * when the skin type is SKIN_LIST_LIGHT and the other variant otherwise.
 */
package com.lanremex.hyfit.function.userinfo.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.function.login.activity.ChangePwdActivity;

public class LoginSafeActivity extends BaseActivity {

    private LinearLayout titleLl;
    private TitleBar titleBar;
    private View mLoginSafeChangePwdRl;
    private View mLoginSafeBindRl;


    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Any skin type other than SKIN_LIST_LIGHT falls through to the second theme id, so a
        // newly added skin type gets that theme too.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2132017969);
        } else {
            setTheme(2132017968);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_safe;
    }

    @Override
    protected void init() {
        // Only the light skin sets the light-status-bar flag; on every other skin the decor view
        // flags are left unchanged.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Each of these three calls repeats the same skin check, so a new skin type must be
        // handled in all three to change its title bar.
        titleBar.setTitle(R.string.account_login_safe, ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_title_text : R.color.color_title_text_dark));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);

    }

    private void onClick(View view) {
        // Taps on any view other than the two rows are ignored.
        if (view.getId() == R.id.login_safe_change_pwd_rl) {
            showActivity(ChangePwdActivity.class);
        } else if (view.getId() == R.id.login_safe_bind_rl) {
            showActivity(AccountBindActivity.class);
        }
    }

    @Override
    protected void bindView() {
        titleLl = findViewById(R.id.login_safe_title);
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        mLoginSafeChangePwdRl = findViewById(R.id.login_safe_change_pwd_rl);
        mLoginSafeBindRl = findViewById(R.id.login_safe_bind_rl);
        // Both rows share one handler that dispatches on view id.
        mLoginSafeChangePwdRl.setOnClickListener(v -> { onClick(v); });
        mLoginSafeBindRl.setOnClickListener(v -> { onClick(v); });
    }
}
