/*
 * Entry screen for managing privacy data: it styles its title bar to match the current skin and
 * opens the export or delete screen from its two rows. Clicks on both rows reach onClick, which
 * picks the target activity by view id.
 */
package com.lanremex.hyfit.function.userinfo.privacy;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;

public class PrivacyManagerActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;

    @Override
    protected void init() {
        // Only the light skin requests a light status bar; the title color, back icon and
        // background follow the same skin check.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        titleBar.setTitle(getString(R.string.privacy_data_manager), ContextCompat.getColor(PrivacyManagerActivity.this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_text_black : R.color.color_text_white));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : com.lanremex.hyfit.R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);

    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        findViewById(R.id.rl_export_privacy_data).setOnClickListener(this);
        findViewById(R.id.rl_delete_privacy_data).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The two rows registered in bindView are the only views sending clicks here; any other id
        // is ignored.
        switch (view.getId()) {
            case R.id.rl_delete_privacy_data:
                showActivity(PrivacyDeleteDataActivity.class);
                break;
            case R.id.rl_export_privacy_data:
                showActivity(PrivacyExportDataActivity.class);
                break;
            default: break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_privacy_manager;
    }
}
