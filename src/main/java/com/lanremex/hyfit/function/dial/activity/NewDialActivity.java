/*
 * Shows a preview of the watch face that is currently saved for the connected watch, and opens
 * three other watch-face screens. init sets up the title, the frame shape, the frame image and the
 * placeholder from BleDataUtils' screen shape and resolution ratio. It then waits for the first
 * layout pass, when initSize sizes the preview box from the measured id image and initShow draws
 * the saved face. initShow reads a WatchFaceBean and a CustomizeWatchFaceBean from SpUtils and
 * shows one of three things: a bundled mipmap, a customised time overlay over a stored bitmap, or
 * a server thumbnail fetched by getDetail. previewWidth, previewHeight and isLoadView carry state
 * between these steps, and onResume repeats initShow only after the first layout has run.
 */
package com.lanremex.hyfit.function.dial.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.hyfit.ble.bean.WatchFaceBean;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.ImageTintUtils;
import com.lanremex.hyfit.utils.SignUtils;
import com.lanremex.hyfit.utils.Utils;
import com.lanremex.hyfit.view.CoverView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.util.Map;

public class NewDialActivity extends BaseActivity {

    private TitleBar titleBar;
    //dial
    private RelativeLayout myRl, mallRl, galleryRl;
    /**
     * Box that holds the preview image and the time overlay. Its layout params are replaced by
     * initSize, by setTimeArea and by the getDetail success callback, so whichever of these runs
     * last sets its final size.
     */
    private CoverView previewRl;
    private QMUIRadiusImageView2 previewImg;
    private LinearLayout timeAreaLl;
    private ImageView timeImg, timeAboveImg, timeBelowImg, idImg;
    /**
     * Set only in initSize. previewHeight is the square side before the per-ratio width factor, so
     * height stays fixed and only width is reshaped. getDetail reuses both values to restore the
     * box.
     */
    private int previewWidth, previewHeight;
    /**
     * Loading dialog built at the end of init; onDestroy dismisses it if it is still showing.
     */
    private QMUITipDialog mTipDialog;
    //颜色资源
    private int[] colors;
    //白色,黑色,黄色,橘色,红色,紫色,蓝色,静蓝色,绿色
    private final int[] colorValues = {0xffffff, 0x080808, 0xf7d717,
            0xf78f4f, 0xf76f7f, 0xb787e7, 0x67a7f7, 0x7fe7df, 0x7fe797};

    /**
     * 一般用于初始化数据
     */
    @Override
    protected void init() {
        // Lets the content draw under the status bar and asks for dark status bar icons, which
        // suit the light default background set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(ContextCompat.getColor(NewDialActivity.this, R.color.default_bg));
        titleBar.setTitle(R.string.text_watch_face_setting, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        // Colour resource ids in the same order as colorValues; initShow uses one index for both
        // arrays.
        colors = new int[]{R.color.watch_face_text_white, R.color.watch_face_text_black, R.color.watch_face_text_yellow,
                R.color.watch_face_text_orange, R.color.watch_face_text_red, R.color.watch_face_text_purple,
                R.color.watch_face_text_blue, R.color.watch_face_text_indigo, R.color.watch_face_text_green};
        // Second palette from resources, searched only when the stored colour matches none of
        // colorValues.
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);
        // Shape 2 makes both the cover view and the image view circular and uses the round frame.
        // postInvalidate asks for a redraw with the new clipping.
        if (BleDataUtils.deviceScreenShape == 2) {
            previewRl.setCircle(true);
            idImg.setImageResource(R.mipmap.watch_id_no_border_round);
            previewImg.setCircle(true);
            previewImg.postInvalidate();
        }
        // The resolution ratio picks the frame image and the placeholder. Ratios 9 and 19 share
        // one placeholder, and any ratio not listed keeps the layout's default images.
        if (BleDataUtils.deviceResolutionRatio == 7) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_7);
            previewImg.setImageResource(R.mipmap.default_dial_loading_7);
        }else if (BleDataUtils.deviceResolutionRatio == 2) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_2);
            previewImg.setImageResource(R.mipmap.default_dial_loading_80);
        }else if (BleDataUtils.deviceResolutionRatio == 9) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_9);
            previewImg.setImageResource(R.mipmap.default_dial_loading_9);
        }else if (BleDataUtils.deviceResolutionRatio == 19) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_19);
            previewImg.setImageResource(R.mipmap.default_dial_loading_9);
        }
        // Sizes come from idImg.getWidth() and getHeight(), which are zero before the view is
        // measured, so the work waits for a global layout. The listener stays registered and fires
        // on later layouts too; isLoadView makes initSize and initShow run only on the first call.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    if(isLoadView){
                        return;
                    }
                    isLoadView = true;
                    initSize();
                    initShow();
                }

        );

        // The "my" and mall entries depend on watch-face push support and the gallery entry on
        // customisation support; unsupported entries take no space.
        myRl.setVisibility(BleDataUtils.isSupportWatchFacePush ? View.VISIBLE : View.GONE);
        mallRl.setVisibility(BleDataUtils.isSupportWatchFacePush ? View.VISIBLE : View.GONE);
        galleryRl.setVisibility(BleDataUtils.isSupportWatchFaceCustomize ? View.VISIBLE : View.GONE);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs before the first layout, when sizes are still unset, so the guard
        // skips that call. Later resumes, such as returning from the screens opened in onClick,
        // redraw the preview from the saved settings.
        if (isLoadView) {
            initShow();
        }
    }

    /**
     * 初始化尺寸
     */
    private void initSize() {
        // The base width is two thirds of the id image's measured width; for example, an id image
        // 900 px wide gives 600.
        previewWidth = (int) (idImg.getWidth() / 1.5f);
        // Ratios 2 and 9 shrink the id image to two thirds, with a 30dp top margin, centred.
        // getWidth() still returns the old measured width until the next layout, so the
        // previewWidth lines below divide the original width: 900 px gives 310 for ratio 2 (900 /
        // 2.9) and 360 for ratio 9.
        if (BleDataUtils.deviceResolutionRatio == 2) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (idImg.getWidth() / 1.5f), (int) (idImg.getHeight() / 1.5f));
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 30), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(layoutParams);
            previewWidth = (int) (idImg.getWidth() / 2.9);
        }else if (BleDataUtils.deviceResolutionRatio == 9) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (idImg.getWidth() / 1.5f), (int) (idImg.getHeight() / 1.5f));
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 30), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(layoutParams);
            previewWidth = (int) (idImg.getWidth() / 2.5f);
        }
        // Height is fixed at this value, and the switch scales only the width to the watch's
        // shape. For example, with ratio 4 a 600 px base becomes 516 × 600, and ratio 7 doubles
        // the width to 1200 × 600, a landscape box.
        previewHeight = previewWidth;
        // The time overlay stays hidden until initShow decides whether the custom face is active.
        timeAreaLl.setVisibility(View.GONE);
        // Unlisted ratios, for example 1 or 3, keep this square box through the default branch.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        switch (BleDataUtils.deviceResolutionRatio) {
            case 2:
                previewWidth = (int) (previewWidth * 0.5f);
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 4:
                previewWidth = (int) (previewWidth * 0.86f);
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                layoutParams.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                break;
            case 7:
                previewWidth = (int) (previewWidth * 2f);
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 8:
                previewWidth = (int) (previewWidth * 0.8f);
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 9:
                previewWidth = (int) (previewWidth * 0.53f);
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 17:
                // A factor of 1.0 keeps ratio 17 square, the same as the default.
                previewWidth = (int) (previewWidth * 1.0f);
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 10:
            case 12:
                previewWidth = (int) (previewWidth * 0.84f);
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 15:
                previewWidth = (int) (previewWidth * 0.82f);
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 13:
            case 14:
                previewWidth = (int) (previewWidth * 0.81f);
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 16:
                previewWidth = (int) (previewWidth * 0.81f);
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 11:
                previewWidth = (int) (previewWidth * 0.85f);
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 19:
                previewWidth = (int) (previewWidth * 0.53f);
                layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            default:
                break;

        }
        // Each branch builds new params, so centring is added once here, after the switch; the
        // margin that ratio 4 set on its params is kept.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewRl.setLayoutParams(layoutParams);
    }
    /**
     * 初始化展示
     */
    private void initShow(){
        // Either bean is null when nothing has been saved under its key. With no WatchFaceBean,
        // nothing below runs and the placeholder from init stays.
        WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting",WatchFaceBean.class);
        CustomizeWatchFaceBean customizeWatchFaceBean = SpUtils.getShareData("key_customize_watch_face_setting",CustomizeWatchFaceBean.class);
        // Hidden on every call, so an overlay from an earlier custom face does not remain after
        // the device switches to another face.
        timeAreaLl.setVisibility(View.GONE);
        if(watchFaceBean!=null){
            String imgName;
            // The bundled image name depends on the ratio: ratio 1 uses "watch_face_" + code,
            // ratio 2 uses "watch_face_80_" + code, and any other ratio inserts the ratio itself,
            // so ratio 9 gives "watch_face_9_" + code.
            if(BleDataUtils.deviceResolutionRatio ==1){
                imgName = "watch_face_"+watchFaceBean.getCurrentCode();
            }else if(BleDataUtils.deviceResolutionRatio ==2){
                imgName = "watch_face_80_"+watchFaceBean.getCurrentCode();
            }else{
                imgName = "watch_face_"+BleDataUtils.deviceResolutionRatio+"_"+watchFaceBean.getCurrentCode();
            }
            Log.d("TAG", "initShow: "+ imgName);
            // getIdentifier returns 0 when no mipmap has that name; the preview then keeps its
            // current image until a later branch replaces it.
            int imgId = getResources().getIdentifier(imgName,"mipmap",getPackageName());
            if(imgId!=0){
                previewImg.setImageResource(imgId);
            }
            // Ratio 7 never shows the custom overlay. It uses the bundled image if there is one,
            // and otherwise the thumbnail from RequestUtils.getDialDetail.
            if(BleDataUtils.deviceResolutionRatio == 7){
                if(imgId == 0){
                    RequestUtils.getDialDetail(watchFaceBean.getCurrentCode(), dialDetailBean -> {
                        // An empty or null thumb URL falls back to the default dial image instead
                        // of loading nothing.
                        if (!TextUtils.isEmpty(dialDetailBean.getThumb())) {
                            Glide.with(this).setDefaultRequestOptions(new RequestOptions()).load(dialDetailBean.getThumb()).into(previewImg);
                        } else {
                            previewImg.setImageResource(R.mipmap.img_default_dial);
                        }
                    });
                }
            }else{
                // The overlay is drawn only when the watch supports customisation, a custom
                // setting exists and its face code equals the current code. Every other case asks
                // the server for the face's thumbnail, with the code uppercased.
                if(BleDataUtils.isSupportWatchFaceCustomize&&customizeWatchFaceBean!=null){
                    if(watchFaceBean.getCurrentCode().equals(customizeWatchFaceBean.getFaceCode())){
                        timeAreaLl.setVisibility(View.VISIBLE);
                        timeImg.setImageResource(R.mipmap.watch_face_time);
                        setOtherItemImg(timeAboveImg,customizeWatchFaceBean.getAboveTime());
                        setOtherItemImg(timeBelowImg,customizeWatchFaceBean.getBelowTime());
                        // The preset palette is searched first; isfound decides whether the swatch
                        // palette is searched at all.
                        boolean isfound = false;
                        for (int i = 0; i < colorValues.length; i++) {
                            // The stored colour is in RGB565, so each 24-bit palette value is
                            // converted before the comparison. The first match tints the time,
                            // above and below images with one colour resource and stops the loop.
                            if(customizeWatchFaceBean.getColor() == Utils.getRGB565(colorValues[i])){
                                isfound = true;
                                ImageTintUtils.changeImageTint(this, timeImg, colors[i]);
                                ImageTintUtils.changeImageTint(this, timeAboveImg, colors[i]);
                                ImageTintUtils.changeImageTint(this, timeBelowImg, colors[i]);
                                break;
                            }
                        }
                        // If no swatch matches either, the three images keep whatever tint they
                        // already had.
                        if(!isfound){
                            for (int i = 0; i < swatchesColors.length; i++) {
                                if(customizeWatchFaceBean.getColor() == Utils.getRGB565(swatchesColors[i])){
                                    int color = swatchesColors[i];
                                    // Integer.toHexString drops leading zeros, so shorter strings
                                    // are left-padded to six digits: 0x0000ff gives "ff", which
                                    // becomes "0000ff".
                                    String colorHex = Integer.toHexString(color);
                                    StringBuilder newColorHex = new StringBuilder();
                                    if (colorHex.length() < 6){
                                        for (int j = 0; j < 6 - colorHex.length(); j++) {
                                            newColorHex.append("0");
                                        }
                                    }
                                    newColorHex.append(colorHex);
                                    ImageTintUtils.changeImageTintRGB(timeImg, newColorHex.toString());
                                    ImageTintUtils.changeImageTintRGB(timeAboveImg, newColorHex.toString());
                                    ImageTintUtils.changeImageTintRGB(timeBelowImg, newColorHex.toString());
                                    break;
                                }
                            }
                        }
                        // The overlay is positioned from the stored device coordinates.
                        // setTimeArea may also resize previewRl to the watch's shape.
                        setTimeArea(customizeWatchFaceBean.getTimeX(), customizeWatchFaceBean.getTimeY());
                        // For any bgUpdate other than 2, the background is a bitmap file in the
                        // app's files directory under "watch face/", named by the
                        // key_watch_face_paper setting plus ".bmp". If the file is missing, the
                        // preview keeps the bundled image or the placeholder.
                        if(customizeWatchFaceBean.getBgUpdate()!=2){
                            File customImg = new File(getFilesDir() + "/watch face/" + SpUtils.getData("key_watch_face_paper","") + ".bmp");
                            if(customImg.exists()){
                                Bitmap bitmap = BitmapFactory.decodeFile(customImg.getAbsolutePath());
                                previewImg.setImageBitmap(bitmap);
                            }
                        }

                    }else{
                        getDetail(watchFaceBean.getCurrentCode().toUpperCase());
                    }
                }else{
                    getDetail(watchFaceBean.getCurrentCode().toUpperCase());
                }
            }
        }
    }

    /**
     * Builds the public query map with the face code and resolution ratio, signs it and requests
     * the face's details. On success it restores the preview box to the size from initSize and
     * loads the thumbnail; on any error it shows the default dial image.
     */
    private void getDetail(String currentCode) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("title",currentCode);
        map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        // Only ratios of 16 and above send the code format and screen shape as extra query
        // parameters.
        if(BleDataUtils.deviceResolutionRatio>=16){
            map.put("format_id", String.valueOf(BleDataUtils.codeFormat));
            map.put("shape",String.valueOf(BleDataUtils.deviceScreenShape));
        }

        // The signature is computed from the map as filled so far, so it must stay the last entry
        // added; any parameter put after it would not be covered.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map),
                dialDetailBean -> {
                    // Restores the box from the initSize values, replacing any size set earlier by
                    // setTimeArea or by an overlay from a previous face.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    previewRl.setLayoutParams(layoutParams);
                    if (!TextUtils.isEmpty(dialDetailBean.getThumb())) {
                        Glide.with(this).load(dialDetailBean.getThumb()).into(previewImg);
                    } else {
                        previewImg.setImageResource(R.mipmap.img_default_dial);
                    }
                }, throwable -> {
                    previewImg.setImageResource(R.mipmap.img_default_dial);
                });
    }

    /**
     * Maps an item type code to the image shown above or below the time. Type 0 hides the view but
     * keeps its space (INVISIBLE), so the time image does not shift. Codes other than 0 to 4 leave
     * the view exactly as it was.
     */
    private void setOtherItemImg(ImageView otherItemImg, int type) {
        switch (type) {
            case 0x00:
                otherItemImg.setVisibility(View.INVISIBLE);
                break;
            case 0x01:
                otherItemImg.setVisibility(View.VISIBLE);
                otherItemImg.setImageResource(R.mipmap.watch_face_date);
                break;
            case 0x02:
                otherItemImg.setVisibility(View.VISIBLE);
                otherItemImg.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 0x03:
                otherItemImg.setVisibility(View.VISIBLE);
                otherItemImg.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 0x04:
                otherItemImg.setVisibility(View.VISIBLE);
                otherItemImg.setImageResource(R.mipmap.watch_face_step);
                break;
            default:
                break;
        }
    }
    /**
     * Scales a time-area position given in watch pixels to preview pixels. Each ratio sets
     * widthRate to dp2px(currentWidthPx) divided by a per-ratio divisor, and heightRate to
     * dp2px(160) divided by another. The overlay's width × height and the margins are multiplied
     * by these rates. For example, on the default branch at density 3, dp2px(160) = 480 and 480 /
     * 240 = 2, so margins (40, 30) become 80 and 60 px and the box becomes 200 × 160 px.
     */
    private void setTimeArea(int margeLeft, int margeTop){
        int width = 128;
        int height = 128;
        int currentWidthPx = 160;
        double widthRate = 1;
        double heightRate = 1;
        switch (BleDataUtils.deviceResolutionRatio) {
            case 2:
                currentWidthPx = 80;
                // Most branches rebuild previewRl as its current laid-out height times the same
                // width factor initSize used, re-centred, so the overlay and the box share one
                // shape.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (previewRl.getHeight()*0.5f), previewRl.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams);
                widthRate = QMUIDisplayHelper.dp2px(this,currentWidthPx)/80d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/160d;
                width = 70;
                height = 48;
                break;
            case 3:
                // Ratio 3 only changes the rates and the box size; the preview box is left as
                // initSize made it.
                currentWidthPx = 160;
                widthRate = QMUIDisplayHelper.dp2px(this,currentWidthPx)/128d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/128d;
                width = 68;
                height = 45;
                break;
            // Ratio 4 also keeps the 30dp start margin that initSize gives this ratio, so the box
            // does not jump sideways.
            case 4:
                currentWidthPx = 137;
                widthRate = QMUIDisplayHelper.dp2px(this,currentWidthPx)/240d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/280d;
                width = 100;
                height = 110;
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int) (previewRl.getHeight()*0.86f), previewRl.getHeight());
                layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams2.setMarginStart(QMUIDisplayHelper.dp2px(this,30));
                previewRl.setLayoutParams(layoutParams2);
                break;
            // Ratio 7 keeps the box twice as wide as it is high; the height rate divides by 80, so
            // heightRate is double widthRate.
            case 7:
                currentWidthPx = 160;
                widthRate = QMUIDisplayHelper.dp2px(this,currentWidthPx)/160d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/80d;
                width = 70;
                height = 48;
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams((int) (previewRl.getHeight()*2f), previewRl.getHeight());
                layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams3);
                break;
            case 8:
                currentWidthPx = 128;
                widthRate = QMUIDisplayHelper.dp2px(this,currentWidthPx)/128d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/160d;
                width = 65;
                height = 55;
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams((int) (previewRl.getHeight()*0.8f), previewRl.getHeight());
                layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams4);
                break;
            case 9:
                currentWidthPx = 86;
                widthRate = QMUIDisplayHelper.dp2px(this,currentWidthPx)/172d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/320d;
                width = 100;
                height = 80;
                RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams((int) (previewRl.getHeight()*0.53f), previewRl.getHeight());
                layoutParams5.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams5);
                break;
            case 11:
                currentWidthPx = 135;
                widthRate = QMUIDisplayHelper.dp2px(this,currentWidthPx)/240d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/284d;
                width = 100;
                height = 80;
                RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams((int) (previewRl.getHeight()*0.85f), previewRl.getHeight());
                layoutParams6.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams6);
                break;
            case 10:
                currentWidthPx = 134;
                widthRate = QMUIDisplayHelper.dp2px(this,currentWidthPx)/240d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/286d;
                width = 100;
                height = 80;
                RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams((int) (previewRl.getHeight()*0.84f), previewRl.getHeight());
                layoutParams7.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams7);
                break;
            case 12:
                currentWidthPx = 136;
                widthRate = QMUIDisplayHelper.dp2px(this,currentWidthPx)/240d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/283d;
                width = 100;
                height = 80;
                RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams((int) (previewRl.getHeight()*0.84f), previewRl.getHeight());
                layoutParams8.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams8);
                break;
            case 14:
                currentWidthPx = 133;
                widthRate = QMUIDisplayHelper.dp2px(this,currentWidthPx)/240d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/288d;
                width = 100;
                height = 80;
                RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams((int) (previewRl.getHeight()*0.81f), previewRl.getHeight());
                layoutParams9.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams9);
                break;
            case 13:
                currentWidthPx = 129;
                widthRate = QMUIDisplayHelper.dp2px(this,currentWidthPx)/240d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/297d;
                width = 100;
                height = 80;
                RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams((int) (previewRl.getHeight()*0.81f), previewRl.getHeight());
                layoutParams10.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams10);
                break;
            case 15:
                currentWidthPx = 132;
                widthRate = QMUIDisplayHelper.dp2px(this,132)/240d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/292d;
                width = 100;
                height = 80;
                RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams((int) (previewRl.getHeight()*0.82f), previewRl.getHeight());
                layoutParams11.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams11);
                break;
            case 17:
                currentWidthPx = 132;
                widthRate = QMUIDisplayHelper.dp2px(this,132)/360d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/360d;
                width = 100;
                height = 80;
                RelativeLayout.LayoutParams layoutParams12 = new RelativeLayout.LayoutParams(previewRl.getHeight(), previewRl.getHeight());
                layoutParams12.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams12);
                break;
            case 19:
                currentWidthPx = 86;
                widthRate = QMUIDisplayHelper.dp2px(this,86)/200d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/320d;
                width = 100;
                height = 80;
                RelativeLayout.LayoutParams layoutParams13 = new RelativeLayout.LayoutParams((int) (previewRl.getHeight()*0.53f), previewRl.getHeight());
                layoutParams13.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(layoutParams13);
                break;
            // Unlisted ratios use the 100 × 80 box with both rates divided by 240 and do not
            // resize previewRl.
            default:
                currentWidthPx = 160;
                widthRate = QMUIDisplayHelper.dp2px(this,currentWidthPx)/240d;
                heightRate = QMUIDisplayHelper.dp2px(this,160)/240d;
                width = 100;
                height = 80;
                break;
        }

        // The final size is truncated to int after scaling: 100 × 80 with both rates at 2.0 gives
        // 200 × 160 px.
        RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams((int) (width * widthRate), (int) (height * heightRate));

        // setMargins sets only the top here; the horizontal offset is a start margin, so it
        // follows the layout direction.
        layoutParams11.setMargins(0,(int)(margeTop*heightRate),0,0);
        layoutParams11.setMarginStart((int)(margeLeft*widthRate));
        timeAreaLl.setLayoutParams(layoutParams11);
    }

    /**
     * Ratio 7 opens the horizontal "my dials" screen and all other ratios open the standard one.
     * The mall is opened for a result with request code 41000, and the gallery opens the editor.
     * On return, onResume redraws the preview.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_dial_my_rl:
                if (BleDataUtils.deviceResolutionRatio == 7) {
                    showActivity(MyDialHorizontalActivity.class);
                } else {
                    showActivity(MyDialActivity.class);
                }
                break;
            case R.id.new_dial_mall_rl:
                showActivityForResult(OnlineDialActivity.class, 41000);
                break;
            case R.id.new_dial_gallery_rl:
                showActivity(WatchFaceEditActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        if(mTipDialog.isShowing()){
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 一般用于findViewById
     */
    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        myRl = (RelativeLayout) findViewById(R.id.new_dial_my_rl);
        mallRl = (RelativeLayout) findViewById(R.id.new_dial_mall_rl);
        galleryRl = (RelativeLayout) findViewById(R.id.new_dial_gallery_rl);
        previewRl = (CoverView) findViewById(R.id.new_dial_preview_rl);
        previewImg = (QMUIRadiusImageView2) findViewById(R.id.new_dial_preview_img);
        timeAreaLl = (LinearLayout) findViewById(R.id.new_dial_time_area_ll);
        timeImg = (ImageView) findViewById(R.id.new_dial_time_img);
        timeAboveImg = (ImageView) findViewById(R.id.new_dial_time_above_img);
        timeBelowImg = (ImageView) findViewById(R.id.new_dial_time_below_img);
        idImg = (ImageView) findViewById(R.id.new_dial_id_img);
        // The same three entry layouts, looked up again as plain Views; their click listeners all
        // go to onClick, which dispatches on the view id.
        mNewDialMyRl = findViewById(R.id.new_dial_my_rl);
        mNewDialMallRl = findViewById(R.id.new_dial_mall_rl);
        mNewDialGalleryRl = findViewById(R.id.new_dial_gallery_rl);

        mNewDialMyRl.setOnClickListener(this::onClick);
        mNewDialMallRl.setOnClickListener(this::onClick);
        mNewDialGalleryRl.setOnClickListener(this::onClick);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_dial;
    }

    /**
     * Filled from resources in init and searched by initShow after colorValues finds no match.
     */
    private int[] swatchesColors;
    /**
     * Set true by the first global-layout callback; it blocks repeat sizing and lets onResume
     * redraw.
     */
    private boolean isLoadView = false;
    private View mNewDialMyRl;
    private View mNewDialMallRl;
    private View mNewDialGalleryRl;

}
