/*
 * Explains why the app needs one permission and lets the user act on it. init reads the permission
 * string from the "value" intent extra and picks the matching image, reason title and description.
 * bindView wires the two clickable views to onClick, which either asks the system for the
 * permission, opens this app's system settings page, or opens the privacy policy in a web view.
 * onClick checks the permission field that init sets, so init has to run before any click.
 */
package com.lanremex.hyfit.function.setting.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.utils.PhoneDeviceUtil;

public class PermissionDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
    private TitleBar titleBar;
    private ImageView permissionImg;
    private TextView reasonTitleTv,reasonDesTv;

    private View  mPermissionDetailGoSettingLl,mPermissionDetailReadPrivacyTv;
    /**
     * The permission being described; it is never null after init, because a missing extra becomes
     * an empty string.
     */
    private String permission;
    @Override
    protected void beforeContent() {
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
        return R.layout.activity_permission_detail;
    }

    @Override
    protected void init() {
        if(SkinManager.getInstance().getCurSkinType()== SkinType.SKIN_LIST_LIGHT)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//隐藏掉状态栏，但状态栏图标仍显示出来
        }
        // title text color resource for the light / dark skin
        titleBar.setLeftBtnText(R.string.text_permission_management,ContextCompat.getColor(this,SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT ?R.color.color_title_text: R.color.color_title_text_dark));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT ?R.mipmap.icon_left_arrow_grey: R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT ?com.brirolor.skin.R.color.color_bg_tab:com.brirolor.skin.R.color.color_bg_tab_dark);
        view.setBackgroundColor(SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT ?ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_tab):ContextCompat.getColor(this,com.brirolor.skin.R.color.color_bg_tab_dark));

        permission = getIntent().getStringExtra("value");
        // A switch on a null String throws NullPointerException, so a missing extra is replaced by
        // an empty string, which falls through to the default branch.
        if (permission == null) {
            permission = "";
        }
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_phone_state);
                reasonTitleTv.setText(R.string.permission_detail_read_phone_state_title);
                reasonDesTv.setText(R.string.permission_detail_read_phone_state_des);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_location);
                reasonTitleTv.setText(R.string.permission_detail_location_title);
                reasonDesTv.setText(R.string.permission_detail_location_des);
                break;
            case Manifest.permission.READ_CALL_LOG:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_call_log);
                reasonTitleTv.setText(R.string.permission_detail_call_log_title);
                reasonDesTv.setText(R.string.permission_detail_call_log_des);
                break;
            case Manifest.permission.READ_CONTACTS:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_contact);
                reasonTitleTv.setText(R.string.permission_detail_read_contact_title);
                reasonDesTv.setText(R.string.permission_detail_read_contact_des);
                break;
            case Manifest.permission.ACTIVITY_RECOGNITION:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_activity_recognition);
                reasonTitleTv.setText(R.string.permission_detail_activity_recognition_title);
                reasonDesTv.setText(R.string.permission_detail_activity_recognition_des);
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_read_external_storage);
                reasonTitleTv.setText(R.string.permission_detail_read_external_storage_title);
                reasonDesTv.setText(R.string.permission_detail_read_external_storage_des);
                break;
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_request_install_packages);
                reasonTitleTv.setText(R.string.permission_detail_request_install_packages_title);
                reasonDesTv.setText(R.string.permission_detail_request_install_packages_des);
                break;
            case Manifest.permission.CAMERA:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_camera);
                reasonTitleTv.setText(R.string.permission_detail_camera_title);
                reasonDesTv.setText(R.string.permission_detail_camera_des);
                break;
            // An empty or unlisted permission reuses the phone state image and texts.
            default:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_phone_state);
                reasonTitleTv.setText(R.string.permission_detail_read_phone_state_title);
                reasonDesTv.setText(R.string.permission_detail_read_phone_state_des);
                break;
        }
    }

    /**
     * Both clickable views end up here. The settings row either requests the permission or opens
     * system settings, depending on its state; the privacy row opens the policy page.
     */
    private void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.permission_detail_go_setting_ll) {
            // Requesting a permission that is already granted shows no dialog, so a granted
            // permission can only be changed from the settings page.
            if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                goSettingPage();
            } else {
                // shouldShowRequestPermissionRationale is true only after an earlier denial
                // without "don't ask again", when the system dialog can still appear. It is false
                // both before the first request and after a permanent denial, and in both of those
                // cases the user is sent to settings instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    // Request code 70001 identifies this request in the permission result
                    // callback.
                    ActivityCompat.requestPermissions(this, new String[]{permission}, 70001);
                } else {
                    goSettingPage();
                }
            }
        } else if (vId == R.id.permission_detail_read_privacy_tv) {
            // Any system language string containing "zh" gets the Chinese policy page; every other
            // language gets the English one.
            showActivityForWebView(getString(R.string.user_privacy), PhoneDeviceUtil.getSystemLanguage().contains("zh")
                    ? "https://privacy.vendor.example/static/app/privacypolicy_cn.html"
                    : "https://privacy.vendor.example/static/app/privacypolicy_en.html");
        }
    }

    /**
     * Opens the system app-details page for this app's own package, where its permissions can be
     * granted or revoked. The "package" URI scheme is the form that settings action expects, and
     * FLAG_ACTIVITY_NEW_TASK starts the page in its own task.
     */
    private void goSettingPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", PermissionDetailActivity.this.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        permissionImg = findViewById(R.id.permission_detail_img);
        reasonTitleTv = findViewById(R.id.permission_detail_reason_title_tv);
        reasonDesTv = findViewById(R.id.permission_detail_reason_des_tv);
        mPermissionDetailGoSettingLl = findViewById(R.id.permission_detail_go_setting_ll);
        mPermissionDetailReadPrivacyTv = findViewById(R.id.permission_detail_read_privacy_tv);
        // Both views share onClick, which tells them apart by view id.
        mPermissionDetailGoSettingLl.setOnClickListener(view -> onClick(view));
        mPermissionDetailReadPrivacyTv.setOnClickListener(view -> onClick(view));
    }
}
