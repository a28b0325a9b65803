/*
 * Keeps the time area's position in watch pixels throughout and uses the preview scale only when
 * laying it out. The scale comes from DialUtils.getScreen and the preview's on-screen width.
 * placeTimeArea turns timeX/timeY into margins, and DragListener changes them and calls it again.
 * In push mode no drag listener is installed, so the position stays where the intent put it.
 * result() builds the extras returned by both Save and a successful Send. saveSetting records the
 * position and the background state after every transfer outcome. The sending flag keeps a second
 * Send out until OTAUtils reports finish or error.
 */
package com.lanremex.hyfit.function.dial.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.ota.OTAUtils;
import com.lanremex.hyfit.function.dial.utils.DialUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.ImageTintUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.lanremex.hyfit.view.CoverView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Places the custom face's time on its wallpaper. The time area (the items above and below the
 * time, tinted with the chosen colour) is dragged over a preview of the watch's screen; Save
 * returns movedTimeX / movedTimeY in watch pixels with the colour extras unchanged.
 * <p>
 * With isPush the wallpaper has just been asked for by the watch: the screen shows the face as it
 * will be and Send transfers the background over the file channel (type 2): the file at filePath
 * for a picture of the phone (paperCode 0) or the online wallpaper's watchBg.bin (paperCode 1). On
 * success the setting is saved with the background delivered (bgUpdate 0) and RESULT_OK returned.
 */
public class WatchFaceTimeEditActivity extends BaseActivity {

    private TitleBar titleBar;
    private CoverView previewRl;
    private ImageView bgImg, timeImg, aboveImg, belowImg;
    private LinearLayout timeAreaLl;
    private ProgressBar progressBar;

    private boolean isPush;
    private int paperCode;
    /**
     * 0 to 8 picks a preset colour in tint; any other value, -1 by default, falls back to the
     * swatch index.
     */
    private int selectedColor;
    private int swatchesSelectColor;
    /**
     * Top-left of the time area in watch pixels, kept within 0 to screen size minus area size by
     * clamp.
     */
    private int timeX, timeY;
    /**
     * Filled from getScreen in init; unknown resolutions give 240 x 240 with a 100 x 80 area.
     */
    private int realWidth, realHeight, timeWidth, timeHeight;
    /** Preview pixels per watch pixel. */
    private double scale;
    /**
     * True from the start of a transfer until its finish or error callback.
     */
    private boolean sending;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_watch_face_time_edit;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        previewRl = findViewById(R.id.time_edit_preview_rl);
        bgImg = findViewById(R.id.time_edit_bg_img);
        timeAreaLl = findViewById(R.id.time_edit_time_area_ll);
        timeImg = findViewById(R.id.time_edit_time_img);
        aboveImg = findViewById(R.id.time_edit_time_above_img);
        belowImg = findViewById(R.id.time_edit_time_below_img);
        progressBar = findViewById(R.id.time_edit_progress);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        isPush = intent.getBooleanExtra("isPush", false);
        paperCode = intent.getIntExtra("paperCode", 0);
        selectedColor = intent.getIntExtra("selectedColor", -1);
        swatchesSelectColor = intent.getIntExtra("swatchesSelectColor", 0);
        int[] screen = DialUtils.getScreen(BleDataUtils.deviceResolutionRatio);
        realWidth = screen[0];
        realHeight = screen[1];
        timeWidth = screen[2];
        timeHeight = screen[3];
        // 20 is used when the caller gives no position; on the 128 x 128 screen (ratio 3) with a
        // 68-wide area, an X of 100 is clamped to 60.
        timeX = clamp(intent.getIntExtra("timeX", 20), realWidth - timeWidth);
        timeY = clamp(intent.getIntExtra("timeY", 20), realHeight - timeHeight);

        titleBar.setTitle(R.string.watch_face_time_position, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setRightBtnText(isPush ? R.string.dial_send : R.string.text_confirm, Color.BLACK);
        titleBar.setRightCallback(v -> {
            if (isPush) {
                send();
            } else {
                save();
            }
        });
        progressBar.setMax(100);
        // The bar is only shown in push mode, where a transfer can run.
        progressBar.setVisibility(isPush ? View.VISIBLE : View.GONE);

        // The preview is the watch's screen at a fixed height (narrower for wide screens).
        int height = QMUIDisplayHelper.dp2px(this, 240);
        // Width follows the watch's aspect ratio: 240 dp at density 3 is 720 px, and ratio 9 (172
        // x 320) gives 720 * 172 / 320 = 387 px.
        int width = (int) ((long) height * realWidth / realHeight);
        int maxWidth = QMUIDisplayHelper.dp2px(this, 320);
        // Wide screens are capped: ratio 7 (160 x 80) gives 1440 px, over the 960 px cap, so the
        // height becomes 720 * 960 / 1440 = 480 and the width 960.
        if (width > maxWidth) {
            height = (int) ((long) height * maxWidth / width);
            width = maxWidth;
        }
        // e.g. 960 / 160 = 6 preview pixels per watch pixel; the height matches because of the
        // aspect ratio.
        scale = (double) width / realWidth;
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(width, height);
        previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewRl.setLayoutParams(previewParams);
        // Screen shape 2 is drawn round.
        previewRl.setCircle(BleDataUtils.deviceScreenShape == 2);

        // The watchFaceCode extra, default 2, is passed as the background state that
        // showBackground switches on.
        showBackground(intent.getIntExtra("watchFaceCode", 2));
        setItemImg(aboveImg, intent.getIntExtra("aboveTime", 1));
        setItemImg(belowImg, intent.getIntExtra("belowTime", 4));
        timeImg.setImageResource(R.mipmap.watch_face_time);
        tint(timeImg);
        placeTimeArea();
        // Push mode shows the face as it will be sent, so dragging is only allowed outside it.
        if (!isPush) {
            timeAreaLl.setOnTouchListener(new DragListener());
        }
    }

    /**
     * Push mode or state 0 reads the saved wallpaper's name, and 1 reads the temporary one
     * (OnlinePaperActivity's choice or a picked photo). Any other state, such as the default 2,
     * skips the files and shows the stored face's preview.
     */
    private void showBackground(int bgUpdate) {
        String name = null;
        if (isPush || bgUpdate == 0) {
            name = (String) SpUtils.getData("key_watch_face_paper", "");
        } else if (bgUpdate == 1) {
            name = (String) SpUtils.getData("key_watch_face_paper_temp", "");
        }
        File file = name == null ? null : new File(getFilesDir() + "/watch face/" + name + ".bmp");
        if (file != null && file.exists()) {
            bgImg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            return;
        }
        // Fallback chain: the bundled preview of the stored face code, then watch_face_8000 when
        // there is no setting, no code or no bundled picture.
        CustomizeWatchFaceBean bean = SpUtils.getShareData("key_customize_watch_face_setting", CustomizeWatchFaceBean.class);
        int resId = bean == null || bean.getFaceCode() == null ? 0 : DialUtils.getFaceImageId(this, bean.getFaceCode());
        bgImg.setImageResource(resId != 0 ? resId : R.mipmap.watch_face_8000);
    }

    /** 0 hides the item (keeping its place), 1 date, 2 sleep, 3 heart rate, 4 steps. */
    private void setItemImg(ImageView img, int which) {
        // Index 0 is a filler so that which maps straight to its image; values outside 1 to 4 hide
        // the item.
        int[] images = {0, R.mipmap.watch_face_date, R.mipmap.watch_face_sleep, R.mipmap.watch_face_hr, R.mipmap.watch_face_step};
        if (which <= 0 || which >= images.length) {
            img.setVisibility(View.INVISIBLE);
            return;
        }
        img.setVisibility(View.VISIBLE);
        img.setImageResource(images[which]);
        tint(img);
    }

    /** A preset colour (0 to 8) by its resource, else the chosen swatch. */
    private void tint(ImageView img) {
        int[] colors = {R.color.watch_face_text_white, R.color.watch_face_text_black, R.color.watch_face_text_yellow,
                R.color.watch_face_text_orange, R.color.watch_face_text_red, R.color.watch_face_text_purple,
                R.color.watch_face_text_blue, R.color.watch_face_text_indigo, R.color.watch_face_text_green};
        if (selectedColor >= 0 && selectedColor < colors.length) {
            ImageTintUtils.changeImageTint(this, img, colors[selectedColor]);
        } else {
            int[] swatches = getResources().getIntArray(R.array.watch_face_time_swatches_arr);
            // The swatch index is clamped into the array: index 12 on a 10-entry array uses the
            // last swatch, and a negative index uses the first.
            int color = swatches[Math.max(0, Math.min(swatchesSelectColor, swatches.length - 1))];
            // The mask drops the alpha byte: 0xFFFF8800 becomes "ff8800".
            ImageTintUtils.changeImageTintRGB(img, String.format("%06x", color & 0xFFFFFF));
        }
    }

    private void placeTimeArea() {
        // Watch pixels are turned into preview pixels and truncated: with scale 6, timeX 20
        // becomes a 120 px start margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (timeWidth * scale), (int) (timeHeight * scale));
        lp.setMargins(0, (int) (timeY * scale), 0, 0);
        lp.setMarginStart((int) (timeX * scale));
        timeAreaLl.setLayoutParams(lp);
    }

    /**
     * The inner max pins the range to 0 when the area is wider than the screen: clamp(-5, 60) is
     * 0, clamp(100, 60) is 60, and clamp(10, -4) is 0.
     */
    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    /** Moves the time area with the finger, kept inside the screen, in whole watch pixels. */
    private class DragListener implements View.OnTouchListener {
        private float downX, downY;
        private int startX, startY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates are used because the view itself moves, so view-relative
            // coordinates would shift under the finger.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // Each move is measured from the position at touch-down instead of adding step
                    // by step, so rounding errors do not add up.
                    startX = timeX;
                    startY = timeY;
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // The finger's travel is converted back to watch pixels: with scale 6, a 40 px
                    // move right is 40 / 6 = 6.67, rounded to 7, added to startX and then clamped.
                    timeX = clamp(startX + (int) Math.round((event.getRawX() - downX) / scale), realWidth - timeWidth);
                    timeY = clamp(startY + (int) Math.round((event.getRawY() - downY) / scale), realHeight - timeHeight);
                    placeTimeArea();
                    return true;
                // Other actions, such as cancel, are not consumed and leave the last position in
                // place.
                default:
                    return false;
            }
        }
    }

    /**
     * The colour extras go back exactly as they came in; this screen never changes them.
     */
    private Intent result() {
        return new Intent()
                .putExtra("movedTimeX", timeX)
                .putExtra("movedTimeY", timeY)
                .putExtra("selectedColor", selectedColor)
                .putExtra("swatchesSelectColor", swatchesSelectColor);
    }

    private void save() {
        setResult(RESULT_OK, result());
        finish();
    }

    /**
     * Sends the background; only while connected, and one transfer at a time.
     */
    private void send() {
        // Returns without a message while a transfer runs or when isConnect() reports false.
        if (sending || !isConnect()) {
            return;
        }
        OTAUtils otaUtils;
        // paperCode 0 hands OTAUtils the picture's path (with the is8Bytes flag); otherwise it
        // gets the decoded bytes of watchBg.bin.
        if (paperCode == 0) {
            otaUtils = new OTAUtils(this, (byte) 2, (byte) 1, getIntent().getStringExtra("filePath"), "", false, BleDataUtils.is8Bytes);
        } else {
            byte[] data = null;
            try {
                // The online wallpaper's file is text; its lines are joined before decoding.
                String text = new String(Files.readAllBytes(new File(getFilesDir() + "/watch face/watchBg.bin").toPath()), StandardCharsets.UTF_8);
                data = StringUtils.decodeInfoToBytes(text.replace("\n", "").replace("\r", ""));
            } catch (IOException | IllegalArgumentException e) {
                data = null;
            }
            // No data fails before any transfer starts and records the background as not
            // delivered.
            if (data == null || data.length == 0) {
                sendFailed();
                return;
            }
            otaUtils = new OTAUtils(this, (byte) 2, (byte) 1, data, "", false);
        }
        // Set before the callback is attached, so taps on Send are ignored until OTAFinish or
        // OTAError clears it.
        sending = true;
        progressBar.setProgress(0);
        otaUtils.setCallback(new OTAUtils.Callback() {
            @Override
            public void progress(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void OTAFinish() {
                sending = false;
                // Task "5" is set to "1" only when AppConfig reports it as received.
                if (AppConfig.getInstance().isTaskReceive("5")) {
                    AppConfig.getInstance().setTask("5", "1");
                }
                // Stored as delivered before the result is returned, so the caller reads the
                // updated setting.
                saveSetting(0);
                ToastTool.showNormalLong(WatchFaceTimeEditActivity.this, R.string.contact_synchronize_success);
                setResult(RESULT_OK, result());
                finish();
            }

            @Override
            public void OTAError() {
                // The activity stays open after an error, so Send can be tapped again.
                sending = false;
                sendFailed();
            }
        });
    }

    private void sendFailed() {
        // Records bgUpdate 1 so the stored setting shows the background as still not delivered.
        saveSetting(1);
        ToastTool.showNormalLong(this, R.string.contact_synchronize_fail);
    }

    /** Saves the custom face with this position and the background's state (0 delivered, 1 not). */
    private void saveSetting(int bgUpdate) {
        // The stored setting is read first so its other fields are kept; a missing one starts from
        // a new bean.
        CustomizeWatchFaceBean bean = SpUtils.getShareData("key_customize_watch_face_setting", CustomizeWatchFaceBean.class);
        if (bean == null) {
            bean = new CustomizeWatchFaceBean();
        }
        bean.setTimeX(timeX);
        bean.setTimeY(timeY);
        bean.setBgUpdate(bgUpdate);
        SpUtils.saveJsonData("key_customize_watch_face_setting", bean);
    }
}
