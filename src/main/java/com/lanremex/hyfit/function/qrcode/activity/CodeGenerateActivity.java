/*
 * Lets the user pick an image holding a QR code, decodes its text, re-encodes that text as a
 * 200-pixel QR bitmap with a logo for the code type, and writes the text to a connected device
 * over BLE. Two intent extras set the mode: "title" equal to "social" selects the social layout,
 * logos and file names, and anything else selects the payment set; "value" selects the code type
 * index. An image reaches setFilePath through a permission check, the photo picker and a crop
 * step, or through onImageSelect. The sync button sends scanQrInfo and shows a loading dialog that
 * callSettingSuccess dismisses. The bitmap is written to internal storage only after the device
 * acknowledges, and init reloads and re-decodes that file, so scanQrInfo and generateQrBitmap are
 * the state these paths share.
 */
package com.lanremex.hyfit.function.qrcode.activity;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import com.ailiwean.core.helper.ImgparseHelper;
import com.ailiwean.core.helper.QRCodeEncoder;
import com.ailiwean.core.zxing.core.Result;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BasePictureActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.callback.BleInfoCallback;
import com.lanremex.hyfit.ble.enums.DeviceContro;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yalantis.ucrop.UCrop;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

public class CodeGenerateActivity extends BasePictureActivity implements BleInfoCallback, PermissionCallback {


    TitleBar titleBar;
    ImageView qrImg;
    /**
     * Code type index from the "value" extra, 2 when absent. In payment mode, any index other than
     * 0, 1, 3 or 4 falls to the default branch of each switch below.
     */
    private int codeType;
    /**
     * Raw "title" extra. It is only ever compared with "social", so any other value, including
     * null, means payment mode.
     */
    private String valueType;
    /**
     * Bitmap currently shown as the user's code. It is either decoded from the stored file in init
     * or freshly encoded in setFilePath, and it is persisted only in callSettingSuccess.
     */
    private Bitmap generateQrBitmap;
    /**
     * Directory under the app's internal files dir where acknowledged codes are kept. Each mode
     * and index pair has its own file name.
     */
    private String saveDir;
    private QMUITipDialog mTipDialog;
    /**
     * Decoded QR text that the sync button sends. Reset sets it to an empty string, and
     * callSettingSuccess takes that as the signal to delete the stored file.
     */
    private String scanQrInfo;
    private boolean isSelectImg = false;
    /**
     * Rebuilt on every requestPermission call. It stays null until the first request, which
     * onRequestPermissionsResult checks for.
     */
    private YCPermissionRequester ycPermissionRequester;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the AndroidX result API requires. The callback turns the picked URI into a crop request.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // Callback is invoked after the user selects media items or closes the
                // photo picker.
                if (uri != null) {
                    LogUtils.d("PhotoPicker Selected URI: " + uri);
                    // A millisecond timestamp name gives each crop its own cache file, so an
                    // earlier crop output is not overwritten.
                    String destinationFileName = System.currentTimeMillis() + ".png";
                    LogUtils.d("PhotoPicker Selected URI: " + destinationFileName);
                    // Resolves a real file path only when the provider exposes the media DATA
                    // column. Otherwise this is empty or null, and TextUtils.isEmpty treats both
                    // as missing.
                    String imagePath = parseImgPath(uri);
                    UCrop uCrop;
                    // Without a file path, UCrop reads the content URI directly. The destination
                    // is the same cache file in both branches.
                    if (TextUtils.isEmpty(imagePath)) {
                        uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
                    } else {
                        uCrop = UCrop.of(Uri.fromFile(new File(imagePath)), Uri.fromFile(new File(getCacheDir(), destinationFileName)));
                    }
                    uCrop.withOptions(buildOptions());
                    // The cropped image comes back as an activity result, and handleCropResult
                    // reads its output URI.
                    uCrop.start(CodeGenerateActivity.this, UCrop.REQUEST_CROP);
                } else {
                    LogUtils.d("PhotoPicker No media selected");
                }
            });


    @Override
    protected int setLayoutId() {
        valueType = getIntent().getStringExtra("title");
        codeType = getIntent().getIntExtra("value", 2);
        if ("social".equals(valueType)) {
            return R.layout.activity_code_social_generate;
        }
        return R.layout.activity_code_generate;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2132017969);
        } else {
            setTheme(2132017968);
        }
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        qrImg = findViewById(R.id.code_generate_qr_img);
    }

    @Override
    protected void init() {
        // Reads the same extra with the same default as setLayoutId, so codeType does not change
        // here.
        codeType = getIntent().getIntExtra("value", 2);
        String title = "";
        // Social mode uses a fixed teal background and a title per index, for example index 4
        // gives the localized "other" string. The payment branch instead picks its background from
        // the skin.
        if ("social".equals(valueType)) {
            view.setBackgroundColor(getResources().getColor(com.brirolor.skin.R.color.color_23CCC2));
            switch (codeType) {
                case 0:
                    title = getString(R.string.text_wechat);
                    break;
                case 1:
                    title = "QQ";
                    break;
                case 2:
                    title = "FaceBook";
                    break;
                case 3:
                    title = "Twitter";
                    break;
                case 4:
                    title = getString(R.string.text_other);
                    break;
                case 5:
                    title = "Whatsapp";
                    break;
                case 6:
                    title = "Skype";
                    break;
                case 7:
                    title = "Instagram";
                    break;
                case 8:
                    title = "Line";
                    break;
            }
        } else {
            switch (codeType) {
                case 1:
                    title = "PayPal";
                    break;
                case 0:
                    title = getString(R.string.text_zfb);
                    break;
                case 3:
                    title = "QQ";
                    break;
                case 4:
                    title = getString(R.string.text_other);
                    break;
                default:
                    title = getString(R.string.text_wechat);
                    break;
            }
            view.setBackgroundResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_blue_5 : R.color.bg_page_main);
        }
        // White title on a transparent title bar with a white back arrow, to match the colored
        // page background.
        titleBar.setTitle(title, Color.WHITE);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setLeftImage(com.brirolor.skin.R.mipmap.icon_back_white_arrow);
        saveDir = getFilesDir() + "/qrcode";
        // Built once and reused. Selecting an image or syncing shows it, and disTipDlg hides it.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        File file;
        // File names must match the ones built in callSettingSuccess. For example, social index 3
        // is "social3.jpg" and payment index 3 is "3.jpg", so the two modes never share a file.
        if ("social".equals(valueType)) {
            file = new File(saveDir, "social" + codeType + ".jpg");
        } else {
            file = new File(saveDir, codeType + ".jpg");
        }
        if (file.exists()) {
            generateQrBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            qrImg.setImageBitmap(generateQrBitmap);
            // Re-decodes the stored image to recover its text. A sync pressed without picking a
            // new image then resends the stored content. If decoding fails, scanQrInfo stays null.
            Result result = ImgparseHelper.INSTANCE.parseBitmap(generateQrBitmap);
            if (result != null) {
                scanQrInfo = result.getText();
            }
        } else {
            setDefaultImg();
        }
        // Registers for BLE acknowledgements, which arrive in callSettingSuccess. onDestroy
        // removes the registration.
        BleDataUtils.addCallBack(this);
        findViewById(R.id.code_generate_select_btn).setOnClickListener(this::onClick);
        findViewById(R.id.code_generate_reset_btn).setOnClickListener(this::onClick);
        findViewById(R.id.code_generate_sync_btn).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Reset asks for confirmation, then shows the placeholder and sends an empty code to
            // the device. The stored file is deleted only when the device acknowledges.
            case R.id.code_generate_reset_btn:
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.qr_code_reset_dialog_msg)
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            dialog.dismiss();
                            if (isSync()) {
                                setDefaultImg();
                                scanQrInfo = "";
                                sendScanQrInfo("");
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.code_generate_select_btn:
                // On API 28 and lower the check uses write access, on newer versions read access.
                // A missing permission goes through requestSDPermission(true) in both cases.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//有写权限
                        pickImg();
                    } else {
                        requestSDPermission(true);
                    }
                } else {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//有读权限
                        pickImg();
                    } else {
                        requestSDPermission(true);
                    }
                }
                break;
            case R.id.code_generate_sync_btn:
                if (isSync()) {
                    // The loading dialog is dismissed in callSettingSuccess for any payment or
                    // social acknowledgement. scanQrInfo is null here if no code was
                    // stored or chosen.
                    mTipDialog.show();
                    sendScanQrInfo(scanQrInfo);
                }
                break;
        }
    }

    /**
     * Chooses the social or payment packet builder from the mode and writes the packet through the
     * shared notify/write helper. The same path sends an empty string for a reset.
     */
    private void sendScanQrInfo(String qrInfo) {
        LogUtils.e("valueType===" + valueType + "  codeType==" + codeType+"  scanQrinfo=="+qrInfo);
        if ("social".equals(valueType)) {
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.sendSocialCode(codeType, qrInfo));
        } else {
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.sendPaymentCode(codeType, qrInfo));
        }
    }

    @Override
    protected void handleCropResult(Intent result) {
        if (result == null) return;
        final Uri resultUri = UCrop.getOutput(result);
        Log.d("PhotoPicker", "handleCropResult URI: " + resultUri);
        URI uri = null;
        try {
            uri = new URI(resultUri.toString());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (uri == null) return;
        File file = new File(uri);
        LogUtils.d("resultUri: " + file.getAbsolutePath());
        setFilePath(file.getAbsolutePath());
    }

    @Override
    protected void onImageSelect(List<LocalMedia> result) {
        // 图片、视频、音频选择结果回调
        if (result != null && result.size() != 0) {
            mTipDialog.show();
            setFilePath(result.get(0).getRealPath());
        }

    }

    /**
     * Decodes the file, reads the QR text and re-encodes it as a 200-pixel black code, with the
     * type's logo when the asset loads. The new bitmap is only displayed. It is saved once a sync
     * is acknowledged. When nothing is recognized, the image view and generateQrBitmap keep their
     * previous content.
     */
    private void setFilePath(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        Result result = ImgparseHelper.INSTANCE.parseBitmap(bitmap);
        if (result != null) {
            scanQrInfo = result.getText();
            if (!TextUtils.isEmpty(scanQrInfo)) {
                LogUtils.i("qr code info: " + scanQrInfo);
                Bitmap bitmapLogo = getQrLogo();
                if (bitmapLogo == null) {
                    generateQrBitmap = QRCodeEncoder.syncEncodeQRCode(scanQrInfo, 200, Color.BLACK);
                } else {
                    generateQrBitmap = QRCodeEncoder.syncEncodeQRCode(scanQrInfo, 200, Color.BLACK, bitmapLogo);
                }
                qrImg.setImageBitmap(generateQrBitmap);
            } else {
                ToastTool.showNormalShort(this, getString(R.string.qr_code_not_recognized));
            }
        } else {
            ToastTool.showNormalShort(this, getString(R.string.qr_code_not_recognized));
        }
        disTipDlg();
    }

    /**
     * Maps mode and index to a logo inside the app's assets, with separate social and payment
     * sets. Unknown indexes use each switch's default logo. An IOException is swallowed and null
     * is returned, so setFilePath then encodes the code without a logo.
     */
    private Bitmap getQrLogo() {
        String logoPath;
        Bitmap bitmapLogo = null;
        try {
            if ("social".equals(valueType)) {
                switch (codeType) {
                    case 0:
                        logoPath = "qrlogo/social_logo_wechat.png";
                        break;
                    case 1:
                        logoPath = "qrlogo/social_logo_qq.png";
                        break;
                    case 2:
                        logoPath = "qrlogo/social_logo_facebook.png";
                        break;
                    case 3:
                        logoPath = "qrlogo/social_logo_twitter.png";
                        break;
                    case 4:
                        logoPath = "qrlogo/social_logo_other.png";
                        break;
                    case 5:
                        logoPath = "qrlogo/social_logo_whatapp.png";
                        break;
                    case 6:
                        logoPath = "qrlogo/social_logo_skype.png";
                        break;
                    case 7:
                        logoPath = "qrlogo/social_logo_instagram.png";
                        break;
                    case 8:
                        logoPath = "qrlogo/social_logo_line.png";
                        break;
                    default:
                        logoPath = "qrlogo/social_logo_other.png";
                        break;
                }
            } else {
                switch (codeType) {
                    case 1:
                        logoPath = "qrlogo/qr_logo_paypal.png";
                        break;
                    case 0:
                        logoPath = "qrlogo/qr_logo_zfb.png";
                        break;
                    case 3:
                        logoPath = "qrlogo/qr_logo_qq.png";
                        break;
                    case 4:
                        logoPath = "qrlogo/qr_logo_other.png";
                        break;
                    default:
                        logoPath = "qrlogo/qr_logo_wechat.png";
                        break;
                }
            }
            // try-with-resources closes the asset stream even when decoding fails.
            try (InputStream logoStream = getAssets().open(logoPath)) {
                bitmapLogo = BitmapFactory.decodeStream(logoStream);
            }
        } catch (IOException e) {

        }
        return bitmapLogo;
    }

    /**
     * Shows the placeholder drawable for the mode and index. The index mapping is the same as in
     * getQrLogo, so the placeholder and the logo always belong to the same code type.
     */
    private void setDefaultImg() {
        if ("social".equals(valueType)) {
            switch (codeType) {
                case 0:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_wechat);
                    break;
                case 1:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_qq);
                    break;
                case 2:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_facebook);
                    break;
                case 3:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_twitter);
                    break;
                case 4:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_other);
                    break;
                case 5:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_whatapp);
                    break;
                case 6:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_skype);
                    break;
                case 7:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_instagram);
                    break;
                case 8:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_line);
                    break;
                default:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_other);
                    break;
            }
        } else {
            switch (codeType) {
                case 1:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_paypal);
                    break;
                case 0:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_zfb);
                    break;
                case 3:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_qq);
                    break;
                case 4:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_other);
                    break;
                default:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_wechat);
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so BLE acknowledgements stop reaching a finishing
        // activity.
        BleDataUtils.removeCallBack(this);
        super.onDestroy();
    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean result) {
        // Every other acknowledgement type is ignored, so an unrelated setting reply neither
        // dismisses the loading dialog nor touches the stored file.
        if (settingSuccess != SettingSuccess.SUCCESS_PAYMENT_CODE && settingSuccess != SettingSuccess.SUCCESS_SOCIAL_CODE) {
            return;
        }
        // The dialog is dismissed whether or not the write succeeded. On failure there is no
        // toast, and no file is saved or deleted.
        disTipDlg();
        if (result) {
            if (settingSuccess == SettingSuccess.SUCCESS_PAYMENT_CODE) {
                ToastTool.showNormalShort(CodeGenerateActivity.this, getResources().getString(R.string.set_success));
            } else if (settingSuccess == SettingSuccess.SUCCESS_SOCIAL_CODE) {
                ToastTool.showNormalShort(CodeGenerateActivity.this, getResources().getString(R.string.set_success));
            }
            // Runs only for the two code types above. An empty
            // scanQrInfo means the last write was a reset, so the stored image is removed and the
            // next init shows the default picture instead.
            if (TextUtils.isEmpty(scanQrInfo)) {
                //删除储存二维码文件
                try {
                    File file;
                    if ("social".equals(valueType)) {
                        file = new File(saveDir, "social" + codeType + ".jpg");
                    } else {
                        file = new File(saveDir, codeType + ".jpg");
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Saves at quality 100 under the same mode-prefixed name that init and the delete
                // branch use. If no bitmap was ever generated or loaded, nothing is written.
                if (generateQrBitmap != null) {
                    //二维码不为空,保存到 saveDir 目录
                    if ("social".equals(valueType)) {
                        BitmapUtils.saveBitmap(generateQrBitmap, saveDir, "social" + codeType, 100);
                    } else {
                        BitmapUtils.saveBitmap(generateQrBitmap, saveDir, String.valueOf(codeType), 100);
                    }
                }
            }
        }
    }

    /**
     * Can be called when the dialog was never shown, for example after handleCropResult, because
     * of the isShowing check.
     */
    private void disTipDlg() {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }

    /**
     * Opens the system photo picker for images only. If the launch throws, it falls back to
     * gallery(), whose results come back through onImageSelect.
     */
    private void pickImg() {
        try {
            // Launch the photo picker and allow the user to choose an image.
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
            gallery();
        }
    }


    /**
     * Media provider document IDs look like "image:42". Splitting on the colon gives "42", and the
     * query becomes "_id=42" against external images. A downloads document ID must be numeric,
     * otherwise NumberFormatException is caught and the result stays "". Plain content URIs are
     * queried as they are, and any other scheme returns "".
     */
    private String parseImgPath(Uri uri) {
        String imagePath = "";
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            LogUtils.d("getDocumentId(uri) :" + docId);
            LogUtils.d("uri.getAuthority() " + uri.getAuthority());
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(uri, null);
        }
        LogUtils.d("imagePath: " + imagePath);
        return imagePath;
    }

    /**
     * Returns the DATA column of the first row, or null when the cursor is empty or the query
     * throws. The cursor is closed in finally on every path.
     */
    public String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, null, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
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

    /**
     * On API 28 and lower, both storage permissions are requested and the flag is ignored. The
     * "again" message set here must be non-empty, or onPermissionsDenied skips its never-ask-again
     * check.
     */
    public void requestSDPermission(boolean deniedPermissionAlways) {
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        String[] permissionArr;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissionArr = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            // Called with false after the read permission was denied, which happens only from
            // API 29 on. The picker is then opened without asking again.
            if (!deniedPermissionAlways) {
                pickImg();
                return;
            }
            permissionArr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        requestPermissionInfo.setPermissionArr(permissionArr);
        requestPermissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        requestPermissionInfo.setPermissionMessage(getString(R.string.permission_no_read_sdcard_msg));
        requestPermissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionMessage(getString(R.string.permission_no_read_sdcard_msg));
        requestPermissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(requestPermissionInfo);
    }

    /**
     * Each call replaces the previous requester, so later callbacks and getPermissionInfo refer to
     * the latest request.
     */
    public void requestPermission(RequestPermissionInfo requestPermissionInfo) {
        if (requestPermissionInfo == null) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        ycPermissionRequester = new YCPermissionRequester(requestPermissionInfo);
        ycPermissionRequester.requestPermission(this, this);
    }

    @Override
    public void onGetAllPermission() {
        pickImg();
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {

    }

    @Override

    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {

        for (String permission : deniedPermissions) {

            // From API 29 on, only a denied read permission triggers the fallback; the first
            // match ends the handling.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                LogUtils.i("拒绝了READ_EXTERNAL_STORAGE权限");

                requestSDPermission(false);//拒绝了读权限

                return;

            }

        }

        RequestPermissionInfo requestPermissionInfo = ycPermissionRequester.getPermissionInfo();

        if (null == requestPermissionInfo || TextUtils.isEmpty(requestPermissionInfo.getAgainPermissionMessage())) {

            return;

        }

        ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, deniedPermissions);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (null == ycPermissionRequester) {

            return;

        }

        ycPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);

    }
}
