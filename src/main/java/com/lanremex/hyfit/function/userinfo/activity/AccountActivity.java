/*
 * Shows the stored avatar, nickname and email and lets the user change the avatar, open sub-pages
 * or log out. A new avatar comes from the camera or the system photo picker. Picker URIs are
 * resolved to a file path when possible and cropped with UCrop. The cropped file's path is saved
 * under key_user_head_path before UpdateInfoUtils updates the user info. Missing camera or storage
 * permissions trigger a request, and permissionType records which action waits so
 * onGetAllPermission can resume it. The activity listens to UpdateInfoUtils from init until
 * onDestroy and redraws the profile on each update.
 */
package com.lanremex.hyfit.function.userinfo.activity;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BasePictureActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.function.login.activity.NewLoginActivity;
import com.lanremex.hyfit.function.userinfo.privacy.PrivacyManagerActivity;
import com.lanremex.hyfit.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.hyfit.function.userinfo.update.UserListener;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yalantis.ucrop.UCrop;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.ImageUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * 账户页面
 */

public class AccountActivity extends BasePictureActivity implements UserListener,PermissionCallback {

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the activity starts. For a chosen image the callback names a cache file
     * from the current time in milliseconds plus .png as the crop destination. It crops from the
     * resolved file path when parseImgPath finds one, else straight from the content URI.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new PickVisualMedia(), uri -> {
                if (uri != null) {
                    LogUtils.d("PhotoPicker Selected URI: " + uri);
                    String fileName = System.currentTimeMillis() + ".png";
                    LogUtils.d("PhotoPicker Selected URI: " + fileName);
                    String tempPath = parseImgPath(uri);
                    UCrop.Options options = buildOptions();
                    UCrop uCrop;
                    // TextUtils.isEmpty covers both outcomes of a failed lookup: parseImgPath
                    // gives an empty string when no branch matches and null when the query finds
                    // no row.
                    if (TextUtils.isEmpty(tempPath)) {
                        uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), fileName)));
                    } else {
                        uCrop = UCrop.of(Uri.fromFile(new File(tempPath)), Uri.fromFile(new File(getCacheDir(), fileName)));
                    }
                    uCrop.withOptions(options);
                    uCrop.start(this, UCrop.REQUEST_CROP);
                } else {
                    LogUtils.d("PhotoPicker No media selected");
                }
            });
    /**
     * 解析图片Uri对应的文件路径
     */
    private String parseImgPath(Uri imgUri) {
        // Only three kinds of URI are resolved: media-provider documents, download-provider
        // documents and plain content URIs; any other URI, such as a file URI, returns the empty
        // string.
        String imagePath = "";
        if (DocumentsContract.isDocumentUri(this, imgUri)){
            String documentId = DocumentsContract.getDocumentId(imgUri);
            LogUtils.d("getDocumentId(uri) :"+documentId);
            LogUtils.d("uri.getAuthority() "+imgUri.getAuthority());
            if ("com.android.providers.media.documents".equals(imgUri.getAuthority())){
                // Media document ids carry a type prefix and a colon, so an id like image:42
                // yields 42 and the selection _id=42 against the external images table.
                String id = documentId.split(":")[1];
                String selsection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,selsection);
            }else if ("com.android.providers.downloads.documents".equals(imgUri.getAuthority())){
                try {
                    // Download document ids are parsed as numbers; a non-numeric id throws
                    // NumberFormatException, which is caught and leaves the empty path.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),Long.valueOf(documentId));
                    imagePath = getImagePath(contentUri,null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }else if ("content".equalsIgnoreCase(imgUri.getScheme())){
            imagePath = getImagePath(imgUri,null);
        }
        LogUtils.d("imagePath: "+imagePath);
        return imagePath;
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query gives no cursor,
     * no rows or throws; the finally block closes the cursor in every case.
     */
    public String getImagePath(Uri externalContentUri, String selection) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(externalContentUri, null, selection, null, null);
            if (cursor != null){
                if (cursor.moveToFirst()){
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
    private TitleBar titleBar;

    private LinearLayout titleLl;
    private YCPermissionRequester ycPermissionRequester;
    /**
     * Which action waits on a permission request: 1 is camera and 2 is gallery; onGetAllPermission
     * does nothing for any other value, including the initial 0.
     */
    private int permissionType; //1 代表拍照权限

    private SketchImageView headImg;
    private TextView nicknameTv;
    private TextView emailTv;

    //点击事件
    private View mAccountHeadRl;
    private View mAccountUserInfoRl;
    private View mAccountLoginSafeRl;
    private View mAccountLogoutLl;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme is picked from the current skin here because setTheme only affects views
        // inflated after it is called.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT){
            setTheme(R.style.MyTheme_Light);
        }else {
            setTheme(R.style.MyTheme);
        }
    }

    @Override
    protected void init() {
        //白天模式处理状态栏颜色
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT){
            // In the light skin the status bar is laid out behind the content and switched to dark
            // icons so they stay visible on a light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        titleBar.setTitle(com.ys.module.R.string.account_number_text,ContextCompat.getColor(this,SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.black : R.color.white));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);

        // Paired with removeListener in onDestroy; while registered, update() redraws the profile.
        UpdateInfoUtils.init().addListener(this);

        setInfo();
    }

    private void setInfo() {
        //显示头像
        String headPath = (String) SpUtils.getData("key_user_head_path","");
        // An unset head path reads as an empty string, and loadHead is given the app icon as its
        // placeholder.
        ImageUtils.loadHead(headPath,headImg,R.mipmap.app_icon);

        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info",UserInfoBean.class);

        //昵称
        if (userInfoBean == null){
            // Without saved user info, the nickname and email views keep whatever text they
            // already had.
            return;
        }

        nicknameTv.setText(userInfoBean.getNickname());
        emailTv.setText(userInfoBean.getEmail());
    }

    /**
     * 统一处理点击事件
     */
    private void click(View view) {
        switch (view.getId()) {
            //头像
            case R.id.account_head_rl:

                new QMUIDialog.MenuDialogBuilder(this)
                        .addItem(getString(R.string.take_photos_text), (dialog, index) -> {
                            dialog.dismiss();
                            // On API 28 and below, capture also needs write-storage permission.
                            // isAllowStore starts from the camera result, so a missing camera
                            // grant alone already routes to the permission request.
                            boolean isAllowCapture = ActivityCompat.checkSelfPermission(AccountActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                            boolean isAllowStore = isAllowCapture;
                            if (Build.VERSION.SDK_INT <= 28 && isAllowCapture){
                                //判断SD卡权限 读写权限
                                isAllowStore = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                            }


                            if (isAllowStore){
                                camera();
                            }else {
                                requestCameraPermission();
                            }
                        })
                        .addItem(getString(R.string.local_select_photo_text), (dialog, index) -> {
                            // Above API 28 the photo picker is used without any storage check; on
                            // API 28 and below, read-storage permission is required first.
                            boolean isAllowStore = false;
                            if (Build.VERSION.SDK_INT > 28){
                                isAllowStore = true;
                            }else {
                                //判断SD卡权限 读写权限
                                isAllowStore = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                            }
                            if (isAllowStore){
                                pickImg();
                            }else {
                                requestSDPermission();
                            }
                            dialog.dismiss();
                        })
                        .addItem(getString(R.string.cancel_text), (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .create().show();

                break;
            //用户信息
            case R.id.account_user_info_rl:
                showActivity(UserInfoActivity.class);
                break;

            //登录和安全
            case R.id.account_login_safe_rl:
                showActivity(LoginSafeActivity.class);
                break;

            //隐私管理
            case R.id.account_login_privacy_manager:
                showActivity(PrivacyManagerActivity.class);
                break;

            //退出登录
            case R.id.account_logout_ll:
                // A bound device blocks logout: that dialog only informs the user and clears
                // nothing.
                DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
                QMUIDialog notBindDevLogoutDialog = null;
                if (deviceBean != null && deviceBean.isBandle()){
                    notBindDevLogoutDialog = new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.msg_unbind_device_before_logout)
                            .addAction(R.string.text_confirm, (dialog, index) -> {
                                dialog.dismiss();
                            }).create();
                }else {
                    notBindDevLogoutDialog = new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.logout_confirm)
                            .addAction(R.string.cancenl, (dialog, index) -> {
                                dialog.dismiss();
                            })
                            .addAction(R.string.text_confirm, (dialog, index) -> {
                                dialog.dismiss();
                                //清除缓存
                                SpUtils.clearShareData("key_user_account");
                                SpUtils.clearShareData("key_last_login_time");
                                SpUtils.clearShareData("key_user_info");
                                SpUtils.clearShareData("key_login_uuid");
                                SpUtils.clearShareData("key_login_authcode");
                                SpUtils.clearShareData("key_user_head_path");
                                //跳转登录
                                Intent intent = new Intent(AccountActivity.this, NewLoginActivity.class);
                                intent.putExtra("showBackBtn", true);
                                startActivity(intent);
                                ActivityCollectorUtils.finishOther(NewLoginActivity.class);
                                finish();
                            }).create();
                }
                notBindDevLogoutDialog.show();
                break;

        }
    }


    //从图库选择
    private void pickImg() {
        // Any exception from launching the system photo picker falls back to gallery(), so the
        // user still has a way to choose an image.
        try {
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        }catch (Exception e){
            e.printStackTrace();
            gallery();
        }
    }
    //裁剪完成调用
    @Override
    protected void handleCropResult(Intent result) {
        LogUtils.d("PhotoPicker handleCropResult: ");

        // Returns quietly when there is no result intent or UCrop reports no output URI, leaving
        // the stored head path unchanged.
        if (result == null) return;
        final Uri resultUri = UCrop.getOutput(result);
        LogUtils.d("PhotoPicker handleCropResult URI: " + resultUri);
        if (resultUri == null){return;}

        // The preview is shown before the path is saved, so a URISyntaxException below leaves the
        // new image on screen while key_user_head_path keeps its old value.
        ImageUtils.loadHead(resultUri.getPath(),headImg,R.mipmap.app_icon);
        try {
            // Converting through java.net.URI gives the absolute file path that is persisted and
            // later read back by setInfo.
            File file = new File(new URI(resultUri.toString()));
            LogUtils.d("resultUri: " + file.getAbsolutePath());
            SpUtils.saveData("key_user_head_path",file.getAbsolutePath());

            UpdateInfoUtils.init().updateUserInfo();

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onImageSelect(List<LocalMedia> result) {
        // Only the first selected item is used, through its cut path; the list must hold at least
        // one entry.
        LocalMedia localMedia = result.get(0);
        ImageUtils.loadHead(localMedia.getCutPath(),headImg,R.mipmap.app_icon);
        SpUtils.saveData("key_user_head_path",localMedia.getCutPath());

        UpdateInfoUtils.init().updateUserInfo();
    }

    //更新信息的监听
    @Override
    public void update() {
        setInfo();
    }

    /**
     * 销毁页面的时候，解除UpdateUtils的持有
     */
    @Override
    protected void onDestroy() {
        UpdateInfoUtils.init().removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void bindView() {
        titleLl = findViewById(R.id.account_title);
        titleBar = findViewById(R.id.tb_title);
        headImg = findViewById(R.id.account_head_img);
        nicknameTv = findViewById(R.id.account_nickname_tv);
        emailTv = findViewById(R.id.account_email_tv);
        mAccountHeadRl = findViewById(R.id.account_head_rl);
        mAccountUserInfoRl = findViewById(R.id.account_user_info_rl);
        mAccountLoginSafeRl = findViewById(R.id.account_login_safe_rl);
        mAccountLogoutLl = findViewById(R.id.account_logout_ll);

        //点击事件
        mAccountHeadRl.setOnClickListener(this::click);
        mAccountUserInfoRl.setOnClickListener(this::click);
        mAccountLoginSafeRl.setOnClickListener(this::click);
        mAccountLogoutLl.setOnClickListener(this::click);
        findViewById(R.id.account_login_privacy_manager).setOnClickListener(this::click);

    }




    //-------------------------------------------------------拍照需要和权限有关
    //这里需要进行拍照权限和sd卡权限的判断

    public void requestCameraPermission() {
        // Set before the request so onGetAllPermission knows to open the camera once every
        // requested permission is granted.
        permissionType = 1;
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        // On API 28 and below, write-storage permission is requested along with the camera,
        // matching the check in click; the message text follows the same split.
        if (Build.VERSION.SDK_INT <= 28){
            requestPermissionInfo.setPermissionArr(new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }else {
            requestPermissionInfo.setPermissionArr(new String[]{Manifest.permission.CAMERA});
        }
        requestPermissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        String message = null;
        if (Build.VERSION.SDK_INT <= 28){
           message = getString(R.string.take_photo_message_camera_sdcard);
        }else {
            message = getString(R.string.take_photo_message);
        }
        requestPermissionInfo.setPermissionMessage(message);
        requestPermissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getString(android.R.string.ok));

        //被拒绝后不再提示对话框信息
        String againMessage = null;
        // The message shown after a denial chooses its text by API level too, mirroring the
        // first-time message.
        if (Build.VERSION.SDK_INT > 28){
            againMessage = getString(R.string.take_photo_message);
        }else {
            againMessage = getString(R.string.take_photo_message_camera_sdcard);
        }
        requestPermissionInfo.setAgainPermissionMessage(againMessage);
        requestPermissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(requestPermissionInfo);
    }

    public void requestSDPermission() {
        // Marks the gallery action as waiting; on API 28 and below both write and read storage are
        // requested, above it only read.
        permissionType = 2;
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        if (Build.VERSION.SDK_INT <= 28){
            requestPermissionInfo.setPermissionArr(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE});
        }else {
            requestPermissionInfo.setPermissionArr(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        }
        requestPermissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        requestPermissionInfo.setPermissionMessage(getString(R.string.permission_no_read_sdcard_msg));
        requestPermissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getString(android.R.string.ok));

        //被拒绝后不再提示对话框信息
        requestPermissionInfo.setAgainPermissionMessage(getString(R.string.permission_no_read_sdcard_msg));
        requestPermissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(requestPermissionInfo);
    }


    /**
     * 请求权限
     */
    public void requestPermission(RequestPermissionInfo requestPermissionInfo) {
        // A null request logs and returns, leaving any earlier requester in place for
        // onPermissionsDenied and onRequestPermissionsResult.
        if (requestPermissionInfo == null) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        // Each request gets its own requester, so it asks for that request's permissions.
        ycPermissionRequester = new YCPermissionRequester(requestPermissionInfo);
        ycPermissionRequester.requestPermission(this, this);
    }

    //所有权限都授权成功才会回调这个方法
    @Override
    public void onGetAllPermission() {
        // Resumes whichever action started the request, so the camera or picker opens only after
        // the requester reports that every requested permission is granted.
        if (permissionType == 1){
            camera();
        }else if (permissionType == 2){
            pickImg();
        }
    }

    //部分权限授权成功，没有必要回调这个方法了。权限的处理我们请求最基本的，因此一个都不能少！
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    //权限被用户拒绝的时候，会回调这个方法
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The requester from the most recent requestPermission call supplies the settings,
        // including whether an after-denial message was configured.
        RequestPermissionInfo requestPermissionInfo = ycPermissionRequester.getPermissionInfo();

        //需要根据用户设置 来判断，对话框的信息是否需要显示 被拒绝后不再提示
        if (requestPermissionInfo != null && !TextUtils.isEmpty(requestPermissionInfo.getAgainPermissionMessage())) {
            //检测权限再拒绝后，有没有点击了不再提示
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, perms);
        }
    }

    //重写 onRequestPermissionsResult 在里面重新定义的兼容库的onRequestPermissionsResult方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first, then the result goes to the requester, which reports back through the
        // PermissionCallback methods above; the null check covers results that arrive before this
        // activity made any request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ycPermissionRequester != null) {
            //重写 onRequestPermissionsResult 在里面重新定义的兼容库的onRequestPermissionsResult方法
            ycPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
        }
    }
}
