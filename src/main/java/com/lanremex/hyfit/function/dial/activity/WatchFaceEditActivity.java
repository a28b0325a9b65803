/*
 * Lets the user build a custom watch face and send it to a connected watch over Bluetooth. The
 * user picks a background (system photo picker plus UCrop, the PictureSelector gallery as
 * fallback, or an online wallpaper), a text colour from nine presets or a swatch sheet, the items
 * shown above and below the time, and the time's position. All choices live in customizeBean
 * together with selectedColor, swatchesSelectColor and paperCode; initShow draws them, setTimeArea
 * places the time box, and WatchFaceTimeEditActivity hands edited positions back through
 * onActivityResult. Saving writes a settings command; the broadcast receiver then stores the bean
 * on an ack, or on an update promotes the temporary BMP and either pushes it with OTAUtils or
 * passes it to the time editor. Picked pictures are resized per deviceResolutionRatio, kept as
 * 24-bit BMP files in the "watch face" folder of the files directory, and encoded with
 * WatchPicCodec or ParTool.
 */
package com.lanremex.hyfit.function.dial.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bluetrum.abpartool.ParTool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BasePictureActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.hyfit.ble.bean.WatchFaceBean;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.listener.BleStateListener;
import com.lanremex.hyfit.ble.ota.OTAUtils;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.function.dial.utils.WatchPicCodec;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.BitmapUtils;
import com.lanremex.hyfit.utils.GlideEngine;
import com.lanremex.hyfit.utils.ImageLoaderUtils;
import com.lanremex.hyfit.utils.ImageTintUtils;
import com.lanremex.hyfit.utils.ImageUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.lanremex.hyfit.utils.Utils;
import com.lanremex.hyfit.view.CoverView;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.luck.picture.lib.utils.StyleUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.MarqueeTextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as a BleStateListener in init and removes itself in onDestroy; of the
 * callbacks, only onDisConnected does anything.
 */
public class WatchFaceEditActivity extends BasePictureActivity implements BleStateListener {

    private TitleBar titleBar;
    private ImageView selectedImg;
    private RelativeLayout timePositionRl;
    private LinearLayout timeAreaLl;
    private TextView timePositionTv;
    private MarqueeTextView timeAboveTv, timeBelowTv;
    private RadioGroup textColorRg;
    private ImageView timeAboveImg, timeBelowImg, timeImg, idImg;

    private LinearLayout titleLl;
    private CoverView previewRl;

    /**
     * Request codes for startActivityForResult: the drag time editor, the online wallpaper list,
     * and the time editor opened with isPush after a background update. The gallery request 188 is
     * matched as a literal in onActivityResult.
     */
    private final int TIME_POSITION_REQUEST_CODE = 1000;
    private final int PAPER_REQUEST_CODE = 1001;
    private final int PUSH_WATCH_FACE_BG_UPDATE = 1002;

    /**
     * Labels for the above/below dialogs, built in init with unsupported entries removed, so a
     * position in this array is not the stored item code; getConvertWhich and getPositionOfCode
     * translate between the two.
     */
    private String[] otherItems;
    private String[] positionItems;

    private PictureSelectorStyle selectorStyle;
    /**
     * Tint colour resources, index-aligned with colorValues and with the first nine buttons of
     * textColorRg, so a selectedColor of 0–8 indexes all three.
     */
    private int[] colors;
    /**
     * Checked index of the three-item position dialog (0 top, 1 centre, 2 bottom), paired with
     * timeY 20, 57 and 92 in onClick and initShow.
     */
    private int timePosition = 0;
    /**
     * Where the background came from: 0 for a picture the user picked and cropped, 1 for an online
     * wallpaper. It chooses the encoding branch in updateFaceBg and whether the receiver builds a
     * file path for the time editor.
     */
    private int paperCode = 0;
    private CustomizeWatchFaceBean customizeBean;
    private QMUITipDialog tipDialog;

    private View bottomSheetView;
    private BottomSheetDialog swatchesDialog;
    //标记RadioGroup的选择
    private List<RadioGroup> swatchesRgs = new ArrayList<>();
    /**
     * Preset text colours, index-aligned with colors; they pass through Utils.getRGB565 both when
     * matching the stored colour in initShow and when saving.
     */
    private int[] colorValues = {16777215, 526344, 16242455, 16224079, 16215935, 12027879, 6793207, 8382431, 8382359};
    /**
     * -1 until a colour is known, 0–8 for a preset button, 9 for the swatch button; at 9 the saved
     * colour is swatchesColors[swatchesSelectColor].
     */
    private int selectedColor = -1;
    /**
     * Flat index into swatchesColors: group number times 13 plus button number, e.g. the fifth
     * button of the third group is 2 × 13 + 4 = 30.
     */
    private int swatchesSelectColor = 0;

    private ProgressBar progressBar;
    private AlertDialog progressDialog;
    /**
     * Re-entry guard for the swatch groups: while false, selected() returns at once, so the
     * clearCheck calls made while moving the single selection do not start another round of
     * clearing.
     */
    private boolean isSwatchesClear = true;
    /**
     * Makes the global layout callback in init run its body once; the listener stays registered
     * and would otherwise run on every layout pass.
     */
    private boolean isViewLoaded = false;

    private MarqueeTextView watch_face_edit_reset_tv;
    private int[] swatchesColors;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_watch_face_edit;
    }

    /**
     * Sets up the page: item and colour lists, the swatch sheet, the saved settings and their
     * display, the colour listener, the broadcast receiver, the wait and progress dialogs and the
     * BLE listener.
     */
    @Override
    protected void init() {
        // Lets the content draw behind the status bar and asks for dark status bar icons, matching
        // the white page background set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_page_white));

        titleBar.setTitle(R.string.text_diy_dial, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        selectorStyle = new PictureSelectorStyle();

        colors = new int[]{R.color.watch_face_text_white, R.color.watch_face_text_black, R.color.watch_face_text_yellow, R.color.watch_face_text_orange, R.color.watch_face_text_red, R.color.watch_face_text_purple, R.color.watch_face_text_blue, R.color.watch_face_text_indigo, R.color.watch_face_text_green};
        // Swatch palette read from resources; swatchesSelectColor indexes it and initShow searches
        // it for the stored colour.
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);
        List<String> otherList = new ArrayList<>();
        otherList.add(getString(R.string.watch_face_time_other_hide));
        otherList.add(getString(R.string.watch_face_time_other_date));
        otherList.add(getString(R.string.watch_face_time_other_sleep));
        otherList.add(getString(R.string.watch_face_time_other_hr));
        otherList.add(getString(R.string.watch_face_time_other_step));
        // Entries are removed by their text, so later positions shift down; getConvertWhich
        // recovers the code by comparing text, not position. E.g. with heart rate hidden the list
        // is hide, date, sleep, step, and position 3 means code 4.
        if (!BleDataUtils.isShowHeartRate) {
            otherList.remove(getString(R.string.watch_face_time_other_hr));
        }
        if (!BleDataUtils.isShowSleep) {
            otherList.remove(getString(R.string.watch_face_time_other_sleep));
        }
        otherItems = otherList.toArray(new String[0]);
        positionItems = new String[]{getString(R.string.watch_face_time_top), getString(R.string.watch_face_time_center), getString(R.string.watch_face_time_bottom)};

        // The swatch sheet is inflated once and reused. initBottomSheet must run before initShow,
        // because initShow reads swatchesRgs to check a swatch button.
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_watch_face_swatches, null);
        swatchesDialog = new BottomSheetDialog(this);
        swatchesDialog.setContentView(bottomSheetView);
        initBottomSheet();

        // Shape code 2 gets a round preview; other codes keep CoverView's default shape.
        if (BleDataUtils.deviceScreenShape == 2) {
            previewRl.setCircle(true);
        }

        // Null when nothing has been saved yet; initShow then creates an empty bean.
        customizeBean = SpUtils.getShareData("key_customize_watch_face_setting", CustomizeWatchFaceBean.class);

        initShow();

        // Maps the checked button to selectedColor. Presets tint the time image with colors[i] and
        // re-run setOtherItemImg so the side images follow; the swatch button (9) leaves tinting
        // to the swatch sheet. An id not listed keeps the previous selectedColor.
        textColorRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.watch_face_edit_text_white_rb:
                    selectedColor = 0;
                    break;
                case R.id.watch_face_edit_text_black_rb:
                    selectedColor = 1;
                    break;
                case R.id.watch_face_edit_text_yellow_rb:
                    selectedColor = 2;
                    break;
                case R.id.watch_face_edit_text_orange_rb:
                    selectedColor = 3;
                    break;
                case R.id.watch_face_edit_text_red_rb:
                    selectedColor = 4;
                    break;
                case R.id.watch_face_edit_text_purple_rb:
                    selectedColor = 5;
                    break;
                case R.id.watch_face_edit_text_blue_rb:
                    selectedColor = 6;
                    break;
                case R.id.watch_face_edit_text_indigo_rb:
                    selectedColor = 7;
                    break;
                case R.id.watch_face_edit_text_green_rb:
                    selectedColor = 8;
                    break;

                case R.id.watch_face_edit_text_swatches_rb:
                    selectedColor = 9;
                    break;
            }
            if (selectedColor < 9) {
                ImageTintUtils.changeImageTint(this, timeImg, colors[selectedColor]);
                setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
            }
        });

        // One receiver takes all three actions; onReceive dismisses tipDialog before branching, so
        // any of them ends the wait started by a save.
        IntentFilter intentFilter = new IntentFilter("com.lanremex.hyfit.custom_watch_face_ack");

        intentFilter.addAction("com.lanremex.hyfit.custom_watch_face_update");
        intentFilter.addAction("com.lanremex.hyfit.watch_face_pic_too_large");
        // RECEIVER_NOT_EXPORTED marks the receiver as not exported to other apps; below API 26 the
        // older registerReceiver overload is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        // Non-cancelable loading dialog shown while a settings write waits for its broadcast; it
        // is closed by onReceive, by a failed write, or by onDisConnected.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(false);

        // The preview's size is known only after layout, so the ID overlay for resolution code 2
        // is sized here: 1.8 times the preview each way, centred. E.g. a 240 × 480 px preview
        // gives a 432 × 864 px overlay.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!isViewLoaded) {
                isViewLoaded = true;
                if (BleDataUtils.deviceResolutionRatio == 2) {
                    idImg.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (previewRl.getWidth() * 1.8f), (int) (previewRl.getHeight() * 1.8f));
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    idImg.setLayoutParams(layoutParams);
                }
            }
        });

        // Progress dialog for background pushes; the progress values from OTAUtils go straight
        // into the bar, whose maximum is 100.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.watch_face_pushing)
                .setView(view)
                .setCancelable(false).create();
        // Paired with removeConnectStateListener in onDestroy.
        MBleManager.getInstance().addConnectStateListener(this);
        // The reset entry is hidden, keeping its space, when isSupportDiyRdefault is true.
        watch_face_edit_reset_tv.setVisibility(BleDataUtils.isSupportDiyRdefault ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Draws the stored settings into the page: item labels and images, time position, colour
     * selection, background and time box. Called from init, after a reset, and after a too-large
     * picture sets bgUpdate to 2.
     */
    private void initShow() {
        if (customizeBean != null) {
            // The stored code is shown by its item's position; a code whose item is not shown
            // falls back to the first item.
            timeAboveTv.setText(otherItems[getPositionOfCode(customizeBean.getAboveTime())]);
            timeBelowTv.setText(otherItems[getPositionOfCode(customizeBean.getBelowTime())]);
            // Only resolution code 2 maps timeY back to a position label; a timeY other than 20,
            // 57 or 92 leaves timePosition and the label unchanged. Code 7 hides the position row.
            if (BleDataUtils.deviceResolutionRatio == 2) {
                int timeY = customizeBean.getTimeY();
                switch (timeY) {
                    case 20:
                        timePosition = 0;
                        timePositionTv.setText(getString(R.string.watch_face_time_top));
                        break;
                    case 57:
                        timePosition = 1;
                        timePositionTv.setText(getString(R.string.watch_face_time_center));
                        break;
                    case 92:
                        timePosition = 2;
                        timePositionTv.setText(getString(R.string.watch_face_time_bottom));
                        break;
                }
            } else if (BleDataUtils.deviceResolutionRatio == 7) {
                timePositionRl.setVisibility(View.GONE);
            }

            // First pass: find the preset whose RGB565 form equals the stored colour. Child i of
            // textColorRg must be preset i; checking it also fires the colour listener, which
            // repeats the same tint.
            for (int i = 0; i < colorValues.length; i++) {
                if (customizeBean.getColor() == Utils.getRGB565((colorValues[i]))) {
                    selectedColor = i;
                    ((RadioButton) (textColorRg.getChildAt(i))).setChecked(true);
                    ImageTintUtils.changeImageTint(this, timeImg, colors[i]);
                    setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                    setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                    break;
                }
            }
            // No preset matched, so the colour is taken as a swatch: button 9 is checked and
            // swatchesColors searched. If nothing matches there either, swatchesSelectColor keeps
            // its current value (0 on first open).
            if (selectedColor == -1) {
                selectedColor = 9;
                ((RadioButton) (textColorRg.getChildAt(selectedColor))).setChecked(true);
                for (int i = 0; i < swatchesColors.length; i++) {
                    if (customizeBean.getColor() == Utils.getRGB565(swatchesColors[i])) {
                        swatchesSelectColor = i;
                        setTimeTextColor(swatchesColors[i]);
                        break;
                    }
                }
                LogUtils.e("swatchesSelectColor == " + swatchesSelectColor);
                // All groups are cleared with the guard off so selected() ignores the changes,
                // then one button is checked from the flat index, e.g. 30 gives group 30 / 13 = 2
                // and button 30 % 13 = 4. The tint was already applied by setTimeTextColor above.
                isSwatchesClear = false;
                for (RadioGroup rg : swatchesRgs) {
                    rg.clearCheck();
                }
                ((RadioButton) (swatchesRgs.get(swatchesSelectColor / 13).getChildAt(swatchesSelectColor % 13))).setChecked(true);
                isSwatchesClear = true;
            }
            setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
            setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
            // bgUpdate 2 shows the bundled face picture; any other value shows the last promoted
            // BMP, named by key_watch_face_paper, if that file still exists.
            if (customizeBean.getBgUpdate() != 2) {
                File file = new File(getFilesDir() + "/watch face/" + SpUtils.getData("key_watch_face_paper", "") + ".bmp");

                if (file.exists()) {
                    selectedImg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            } else {
                // The mipmap name depends on the resolution code: 1 gives watch_face_<code>, 2
                // gives watch_face_80_<code>, others watch_face_<ratio>_<code>, e.g. ratio 4 and
                // face code 12 give watch_face_4_12. getIdentifier returns 0 for a missing name,
                // which falls back to watch_face_8000.
                String imgName;
                switch (BleDataUtils.deviceResolutionRatio) {
                    case 1:
                        imgName = "watch_face_" + customizeBean.getFaceCode();
                        break;
                    case 2:
                        imgName = "watch_face_80_" + customizeBean.getFaceCode();
                        break;
                    default:
                        imgName = "watch_face_" + BleDataUtils.deviceResolutionRatio + "_" + customizeBean.getFaceCode();
                        break;
                }
                int resImg = getResources().getIdentifier(imgName, "mipmap", getPackageName());
                if (resImg != 0) {
                    selectedImg.setImageResource(resImg);
                } else {
                    selectedImg.setImageResource(R.mipmap.watch_face_8000);
                }
            }
        } else {
            customizeBean = new CustomizeWatchFaceBean();
        }
        // Runs in both branches, so the time box is placed for a fresh bean too.
        setTimeArea();
    }

    @Override
    protected void bindView() {
        titleLl = findViewById(R.id.watch_face_edit_title);
        titleBar = findViewById(R.id.tb_title);
        selectedImg = findViewById(R.id.watch_face_edit_selected_img);
        timeAreaLl = findViewById(R.id.watch_face_edit_time_area_ll);
        timePositionTv = findViewById(R.id.watch_face_edit_time_position_tv);
        timeAboveTv = findViewById(R.id.watch_face_edit_time_above_tv);
        timeBelowTv = findViewById(R.id.watch_face_edit_time_below_tv);
        textColorRg = findViewById(R.id.watch_face_edit_text_color_rg);
        timeAboveImg = findViewById(R.id.watch_face_edit_time_above_img);
        timeBelowImg = findViewById(R.id.watch_face_edit_time_below_img);
        timeImg = findViewById(R.id.watch_face_edit_time_img);
        previewRl = findViewById(R.id.watch_face_edit_preview_rl);
        timePositionRl = findViewById(R.id.watch_face_edit_time_position_rl);
        idImg = findViewById(R.id.watch_face_edit_id_img);
        watch_face_edit_reset_tv = findViewById(R.id.watch_face_edit_reset_tv);
        mWatchFaceEditSelectTv = findViewById(R.id.watch_face_edit_select_tv);
        mWatchFaceEditTimePositionRl = findViewById(R.id.watch_face_edit_time_position_rl);
        mWatchFaceEditAboveTimeRl = findViewById(R.id.watch_face_edit_above_time_rl);
        mWatchFaceEditBelowTimeRl = findViewById(R.id.watch_face_edit_below_time_rl);
        mWatchFaceEditResetTv = findViewById(R.id.watch_face_edit_reset_tv);
        mWatchFaceEditTextSwatchesRb = findViewById(R.id.watch_face_edit_text_swatches_rb);
        mWatchFaceEditSaveTv = findViewById(R.id.watch_face_edit_save_tv);
        mWatchFaceEditSelectTv.setOnClickListener(view -> onClick(view));
        mWatchFaceEditTimePositionRl.setOnClickListener(view -> onClick(view));
        mWatchFaceEditAboveTimeRl.setOnClickListener(view -> onClick(view));
        mWatchFaceEditBelowTimeRl.setOnClickListener(view -> onClick(view));
        mWatchFaceEditResetTv.setOnClickListener(view -> onClick(view));
        mWatchFaceEditTextSwatchesRb.setOnClickListener(view -> onClick(view));
        mWatchFaceEditSaveTv.setOnClickListener(view -> onClick(view));

    }

    private View mWatchFaceEditSelectTv;
    private View mWatchFaceEditTimePositionRl;
    private View mWatchFaceEditAboveTimeRl;
    private View mWatchFaceEditBelowTimeRl;
    private View mWatchFaceEditResetTv;
    private View mWatchFaceEditTextSwatchesRb;
    private View mWatchFaceEditSaveTv;

    /**
     * Dispatches the page's click targets by id; each branch edits customizeBean or opens a
     * picker, dialog or editor, and the save branch is the one that writes to the watch.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.watch_face_edit_select_tv:
                // When isChoosePaper is false there is no menu and the online wallpaper list opens
                // directly.
                if (BleDataUtils.isChoosePaper) {
                    String[] items;
                    if (BleDataUtils.isSupportDiyOnlineWpaper) {
                        items = new String[]{getString(R.string.watch_face_edit_select_pic)};
                    } else {
                        items = new String[]{getString(R.string.watch_face_edit_select_pic), getString(R.string.text_online_wallpaper)};
                    }
                    new QMUIDialog.MenuDialogBuilder(this)
                            .addItems(items, (dialog, which1) -> {
                                // Index 0 is the local picture; gallery2 must run first, because
                                // the crop started from pickMedia reads the ratioX and ratioY it
                                // sets. If launching the system photo picker throws, the
                                // PictureSelector gallery (galleryPick) is used instead. Any other
                                // index opens the online list.
                                if (which1 == 0) {
                                    gallery2();
                                    try {
                                        pickMedia.launch(new PickVisualMediaRequest.Builder()
                                                .setMediaType((ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE))
                                                .build());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        galleryPick();
                                    }
                                } else {
                                    startActivityForResult(new Intent(this, OnlinePaperActivity.class), PAPER_REQUEST_CODE);
                                }
                                dialog.dismiss();
                            }).create().show();
                } else {
                    startActivityForResult(new Intent(this, OnlinePaperActivity.class), PAPER_REQUEST_CODE);
                }
                break;
            case R.id.watch_face_edit_time_position_rl:
                // Codes 2, 5 and 7 offer three fixed heights (timeY 20, 57, 92) and leave timeX as
                // it is; the other codes open the drag editor with the current layout and colour,
                // which returns movedTimeX and movedTimeY.
                if (BleDataUtils.deviceResolutionRatio == 2 || BleDataUtils.deviceResolutionRatio == 5 || BleDataUtils.deviceResolutionRatio == 7) {
                    new QMUIDialog.CheckableDialogBuilder(this)
                            .setCheckedIndex(timePosition)
                            .addItems(positionItems, (dialog, which1) -> {
                                timePositionTv.setText(positionItems[which1]);
                                this.timePosition = which1;
                                if (which1 == 0) {
                                    customizeBean.setTimeY(20);
                                } else if (which1 == 1) {
                                    customizeBean.setTimeY(57);
                                } else if (which1 == 2) {
                                    customizeBean.setTimeY(92);
                                }
                                setTimeArea();
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                } else {
                    Intent intent = new Intent(this, WatchFaceTimeEditActivity.class);
                    intent.putExtra("aboveTime", customizeBean.getAboveTime());
                    intent.putExtra("belowTime", customizeBean.getBelowTime());
                    intent.putExtra("timeX", customizeBean.getTimeX());
                    intent.putExtra("timeY", customizeBean.getTimeY());
                    intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
                    intent.putExtra("selectedColor", selectedColor);
                    intent.putExtra("swatchesSelectColor", swatchesSelectColor);
                    startActivityForResult(intent, TIME_POSITION_REQUEST_CODE);
                }
                break;
            case R.id.watch_face_edit_above_time_rl:
                // The dialog checks the entry at the stored code's position, and the choice is
                // stored as a code rather than a position, so hidden entries do not shift saved
                // values.
                new QMUIDialog.CheckableDialogBuilder(this)
                        .setCheckedIndex(getPositionOfCode(customizeBean.getAboveTime()))
                        .addItems(otherItems, (dialog, which1) -> {
                            LogUtils.e("which : " + otherItems[which1]);
                            timeAboveTv.setText(otherItems[which1]);
                            int convertedWhich = getConvertWhich(which1);

                            customizeBean.setAboveTime(convertedWhich);
                            setOtherItemImg(timeAboveImg, convertedWhich);
                            dialog.dismiss();
                        })
                        .create()
                        .show();
                break;
            case R.id.watch_face_edit_below_time_rl:
                new QMUIDialog.CheckableDialogBuilder(this)
                        .setCheckedIndex(getPositionOfCode(customizeBean.getBelowTime()))
                        .addItems(otherItems, (dialog, which1) -> {
                            LogUtils.e("which : " + otherItems[which1]);
                            timeBelowTv.setText(otherItems[which1]);
                            int convertWhich = getConvertWhich(which1);
                            customizeBean.setBelowTime(convertWhich);
                            setOtherItemImg(timeBelowImg, convertWhich);
                            dialog.dismiss();
                        })
                        .create()
                        .show();
                break;
            case R.id.watch_face_edit_text_swatches_rb:
                // Refreshes the side images with the current tint before the swatch sheet opens.
                setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                swatchesDialog.show();
                break;

            case R.id.watch_face_edit_reset_tv:
                // Restores the default layout in memory: time at (5 or 20, 20), date above, steps
                // below, bundled background (bgUpdate 2) and the first preset colour. Nothing
                // reaches preferences until a later save is acknowledged.
                if (BleDataUtils.deviceResolutionRatio == 2) {
                    customizeBean.setTimeX(5);
                } else {
                    customizeBean.setTimeX(20);
                }
                customizeBean.setTimeY(20);
                customizeBean.setAboveTime(1);
                customizeBean.setBelowTime(4);
                customizeBean.setBgUpdate(2);
                customizeBean.setColor(Utils.getRGB565(colorValues[0]));
                initShow();
                break;
            case R.id.watch_face_edit_save_tv:
                // isConnect and isSync come from BasePictureActivity; when the check fails the
                // click does nothing here.
                if (isConnect() && isSync()) {
                    File file = new File(getFilesDir() + "/watch face/test_565.bin");
                    WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
                    LogUtils.d("abcd: " + file.length() + " " + BleDataUtils.is8Bytes);
                    // options reaches 0 only when compressParData has lowered quality to its floor
                    // and the PAR data was still larger than the watch's limit; the picture is
                    // then dropped and the bundled background restored.
                    if (BleDataUtils.is8Bytes && options == 0) {
                        new QMUIDialog.MessageDialogBuilder(WatchFaceEditActivity.this)
                                .setTitle(R.string.text_pic_too_large)
                                .addAction(R.string.text_confirm, (dialog, index) -> {
                                    customizeBean.setBgUpdate(2);
                                    initShow();
                                    dialog.dismiss();
                                }).create().show();
                    } else {
                        // The last DIY bytes are reused as the background only when
                        // isDialOnlineAndDiyShare is 1, which also marks the background for
                        // sending with bgUpdate 1.
                        byte[] bmp565Bytes = (byte[]) SpUtils.getShareData("key_last_diy_byte", new TypeToken<byte[]>() {
                        }.getType());

                        // On 8-byte devices the PAR data set by compressParData must exist before
                        // any command is built.
                        if (BleDataUtils.is8Bytes && BitmapUtils.getBmp565Bytes() == null) {
                            ToastTool.showNormalLong(this, getString(R.string.the_wallpaper_selection_is_empty));
                            return;
                        }

                        if (bmp565Bytes != null && BleDataUtils.isDialOnlineAndDiyShare == 1) {
                            BitmapUtils.setBmp565Bytes(bmp565Bytes);
                            customizeBean.setBgUpdate(1);
                        }
                        tipDialog.show();
                        // The saved colour follows selectedColor: a preset index converts
                        // colorValues, an unset -1 is treated as preset 0, and 9 takes the swatch
                        // at swatchesSelectColor.
                        if (selectedColor < 9) {
                            if (selectedColor == -1) {
                                selectedColor = 0;
                            }
                            customizeBean.setColor(Utils.getRGB565(colorValues[selectedColor]));
                        } else {
                            customizeBean.setColor(Utils.getRGB565(swatchesColors[swatchesSelectColor]));
                        }
                        // A command is written only when the bean has a face code; is8Bytes picks
                        // which SettingIssuedUtils encoder builds it. A thrown write closes the
                        // wait dialog and shows the failure toast.
                        if (customizeBean.getFaceCode() != null) {
                            try {
                                NotifyWriteUtils.getInstance().write(BleDataUtils.is8Bytes ? SettingIssuedUtils.setCustomWatchFace8(customizeBean) : SettingIssuedUtils.setCustomWatchFace(customizeBean));
                            } catch (Exception e) {
                                e.printStackTrace();
                                tipDialog.dismiss();
                                ToastTool.showNormalLong(this, R.string.contact_synchronize_fail);
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * Turns a position in otherItems into the stored item code by comparing its text: date 1,
     * sleep 2, heart rate 3, steps 4, and anything else, the hide entry, 0.
     */
    private int getConvertWhich(int which) {
        if (TextUtils.equals(getString(R.string.watch_face_time_other_date), otherItems[which])) {
            return 1;
        } else if (TextUtils.equals(getString(R.string.watch_face_time_other_sleep), otherItems[which])) {
            return 2;
        } else if (TextUtils.equals(getString(R.string.watch_face_time_other_hr), otherItems[which])) {
            return 3;
        } else if (TextUtils.equals(getString(R.string.watch_face_time_other_step), otherItems[which])) {
            return 4;
        }
        return 0;
    }

    /**
     * Inverse of getConvertWhich by linear search over the shown entries. E.g. with heart rate
     * hidden, code 4 is found at position 3, while code 3 matches nothing and gives 0.
     */
    private int getPositionOfCode(int code) {
        for (int i = 0; i < otherItems.length; i++) {
            if (getConvertWhich(i) == code) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Handles the three actions registered in init: the ack stores the bean, the update promotes
     * the temporary picture and starts sending it, and the too-large action only shows a message.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            LogUtils.e("receiver isSetSuccess == true " + action);
            tipDialog.dismiss();
            switch (action) {
                case "com.lanremex.hyfit.custom_watch_face_ack":
                    // The bean is written to preferences on the ack rather than when save is
                    // tapped. With bgUpdate 1 the toast is skipped; the push paths (OTAFinish,
                    // otaError) show their own result.
                    SpUtils.saveJsonData("key_customize_watch_face_setting", customizeBean);
                    if (customizeBean.getBgUpdate() != 1) {
                        ToastTool.showNormalLong(WatchFaceEditActivity.this, getString(R.string.setting_success_text));
                    }
                    break;
                case "com.lanremex.hyfit.custom_watch_face_update":
                    // The temp name from setFilePath ends in Temp; dropping it gives the lasting
                    // name, e.g. 12345Temp becomes 12345. The new name is saved before the copy,
                    // and an old file of that name is deleted first.
                    String temp = (String) SpUtils.getData("key_watch_face_paper_temp", "");
                    String normal = temp.replace("Temp", "");
                    File tempFile = new File(getFilesDir() + "/watch face/" + temp + ".bmp");
                    File normalFile = new File(getFilesDir() + "/watch face/" + normal + ".bmp");
                    LogUtils.d("onReceive: " + normal);
                    SpUtils.saveData("key_watch_face_paper", normal);
                    if (normalFile.exists()) {
                        normalFile.delete();
                    }

                    // transferTo copies the whole temp file into the lasting one;
                    // try-with-resources closes all four streams and channels. A failed copy goes
                    // to otaError, which sets bgUpdate 1 unless it is 2, saves the bean and shows
                    // the failure toast.
                    try (FileInputStream fi = new FileInputStream(tempFile);
                         FileOutputStream nf = new FileOutputStream(normalFile);
                         FileChannel fiCh = fi.getChannel();
                         FileChannel nfCh = nf.getChannel()) {
                        fiCh.transferTo(0, fiCh.size(), nfCh);

                        nf.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        otaError();
                        return;
                    }
                    LogUtils.d("onReceive: " + BleDataUtils.deviceResolutionRatio);

                    // Codes 2, 7, 8 and 565-BMP devices push the background from here behind the
                    // progress dialog. The others go through the time editor: a local picture
                    // (paperCode 0) is encoded now so the editor gets its file path.
                    if (BleDataUtils.deviceResolutionRatio == 2 || BleDataUtils.deviceResolutionRatio == 7 || BleDataUtils.deviceResolutionRatio == 8 || BleDataUtils.is565Bmp) {
                        progressDialog.show();
                        updateFaceBg(normalFile.getAbsolutePath());
                    } else {
                        LogUtils.d("paperCode: " + paperCode);
                        String filePath = null;
                        if (paperCode == 0) {
                            filePath = getFaceFilePath(normalFile.getAbsolutePath());
                            LogUtils.d("filePath: " + filePath);
                            // null means no quality down to 5 fits the size limit, or the file
                            // could not be written; the bundled background is then restored.
                            if (filePath == null) {
                                progressDialog.dismiss();
                                new QMUIDialog.MessageDialogBuilder(WatchFaceEditActivity.this)
                                        .setTitle(R.string.text_pic_too_large)
                                        .addAction(R.string.text_confirm, (dialog, index) -> {
                                            customizeBean.setBgUpdate(2);
                                            initShow();
                                            dialog.dismiss();
                                        }).create().show();
                                return;
                            }
                        }
                        Intent timeIntent = new Intent(WatchFaceEditActivity.this, WatchFaceTimeEditActivity.class);
                        timeIntent.putExtra("isPush", true);
                        timeIntent.putExtra("paperCode", paperCode);
                        LogUtils.d("paperCode: " + paperCode + " " + filePath);
                        // Only a local picture gets a file path; for an online wallpaper the
                        // editor receives paperCode 1 alone.
                        if (paperCode == 0) {
                            timeIntent.putExtra("filePath", filePath);
                        }
                        timeIntent.putExtra("aboveTime", customizeBean.getAboveTime());
                        timeIntent.putExtra("belowTime", customizeBean.getBelowTime());
                        timeIntent.putExtra("timeX", customizeBean.getTimeX());
                        timeIntent.putExtra("timeY", customizeBean.getTimeY());
                        timeIntent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
                        timeIntent.putExtra("selectedColor", selectedColor);
                        timeIntent.putExtra("swatchesSelectColor", swatchesSelectColor);
                        startActivityForResult(timeIntent, PUSH_WATCH_FACE_BG_UPDATE);
                    }
                    break;
                // Only informs; the bean and the chosen picture are left as they are.
                case "com.lanremex.hyfit.watch_face_pic_too_large":
                    new QMUIDialog.MessageDialogBuilder(WatchFaceEditActivity.this)
                            .setTitle(R.string.text_pic_too_large)
                            .addAction(R.string.text_confirm, (dialog, index) -> {

                                dialog.dismiss();
                            }).create().show();
                    break;
            }
        }
    };

    /**
     * Converts the picture at filePath into the device byte layout, writes it to watchBg.bin and
     * returns that path, or null when it cannot be made small enough or cannot be written.
     */
    private String getFaceFilePath(String filePath) {
        // Decoding as RGB_565 uses two bytes per pixel instead of four; every quality step below
        // compresses this one bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        // The limit is in KB: the watch's getDefaultPaperSize() divided by 1024, e.g. 118784 bytes
        // gives 116, or else a fixed limit per resolution code.
        WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
        int defaultPaperSize;
        if (watchFaceBean != null) {
            defaultPaperSize = (int) (watchFaceBean.getDefaultPaperSize() / 1024L);
        } else if (BleDataUtils.deviceResolutionRatio == 1) {
            defaultPaperSize = 116;
        } else if (BleDataUtils.deviceResolutionRatio == 2) {
            defaultPaperSize = 32;
        } else if (BleDataUtils.deviceResolutionRatio < 16) {
            defaultPaperSize = 30;
        } else {
            // From resolution 16 up only the watch reports its room; until it has, the smallest of
            // the fixed limits above is used.
            defaultPaperSize = 30;
        }
        // Lowers the quality in steps of 5 while the encoded length is over the limit, stopping at
        // 5: at most 19 steps from 100. The integer division lets lengths up to limit × 1024 +
        // 1023 bytes pass.
        int quality = 100;
        while (getBufferLength(bitmap, quality) / 1024 > defaultPaperSize && quality > 5) {
            quality -= 5;
        }
        // This must be the last encode before getPicData: the codec keeps just the latest
        // encoding, and this one is at the accepted quality.
        int bufLen = getBufferLength(bitmap, quality);
        if (bufLen / 1024 > defaultPaperSize) {
            return null;
        }
        LogUtils.e("bufferLen == " + bufLen);
        int[] rgb = new int[bufLen];
        int a;

        getPicData(rgb, bufLen);
        byte[] bytes = new byte[bufLen];
        // 每个int按小端拆成4个字节，末尾不足4个字节时只取低位
        for (int i = 0; i < bufLen; i++) {
            a = i / 4 + i % 4;
            if (i + 4 <= bufLen) {
                bytes[i++] = (byte) (rgb[a] & 0xff);
                bytes[i++] = (byte) ((rgb[a] & 0xff00) >> 8);
                bytes[i++] = (byte) ((rgb[a] & 0xff0000) >> 16);
                bytes[i] = (byte) ((rgb[a] & 0xff000000) >> 24);
            } else {
                int temp = bufLen % 4;
                switch (temp) {
                    case 1:
                        bytes[i++] = (byte) (rgb[a] & 0xff);
                        break;
                    case 2:
                        bytes[i++] = (byte) (rgb[a] & 0xff);
                        bytes[i++] = (byte) ((rgb[a] & 0xff00) >> 8);
                        break;
                    case 3:
                        bytes[i++] = (byte) (rgb[a] & 0xff);
                        bytes[i++] = (byte) ((rgb[a] & 0xff00) >> 8);
                        bytes[i++] = (byte) ((rgb[a] & 0xff0000) >> 16);
                        break;
                }
            }
        }

        // The old file is deleted first because RandomAccessFile does not truncate, so a shorter
        // write would keep the tail of a longer earlier file. Mode rwd writes content to storage
        // synchronously; a failed write removes the partial file and returns null.
        File bgFile = new File(MyApp.getApplication().getFilesDir() + "/watch face/watchBg.bin");
        if (bgFile.exists()) {
            bgFile.delete();
        }
        try (RandomAccessFile rf = new RandomAccessFile(bgFile, "rwd")) {
            rf.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            bgFile.delete();
            return null;
        }

        return bgFile.getAbsolutePath();
    }

    /**
     * Sends the background to the watch through OTAUtils; the caller has already shown the
     * progress dialog. paperCode 0 encodes the given picture with getFaceFilePath; paperCode 1
     * ignores the path and reads watchBg.bin as text, decoding it with
     * StringUtils.decodeInfoToBytes.
     */
    private void updateFaceBg(String filePath) {
        OTAUtils otaUtils;
        progressBar.setProgress(0);
        LogUtils.e("updateFaceBg paperCode == " + paperCode);
        byte[] data;
        if (paperCode == 0) {
            String abs = getFaceFilePath(filePath);
            LogUtils.d("updateFaceBg: " + abs);
            if (abs == null) {
                progressDialog.dismiss();
                new QMUIDialog.MessageDialogBuilder(WatchFaceEditActivity.this)
                        .setTitle(R.string.text_pic_too_large)
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            customizeBean.setBgUpdate(2);
                            initShow();
                            dialog.dismiss();
                        }).create().show();
                return;
            }
            otaUtils = new OTAUtils(this, (byte) 2, (byte) 1, abs, getString(R.string.device_synchronous_text), false, BleDataUtils.is8Bytes);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                File defaultFile = new File(getFilesDir() + "/watch face/" + "watchBg" + ".bin");
                InputStream instream = new FileInputStream(defaultFile);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);

                String line;
                // readLine drops line breaks, so the decoded text is the file's lines joined
                // without separators. A read failure or empty decoded data ends in paperError,
                // which also disconnects the watch.
                while ((line = buffreader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                instream.close();
            } catch (Exception e) {
                paperError();
                return;
            }
            data = StringUtils.decodeInfoToBytes(stringBuilder.toString());
            if (data == null || data.length == 0) {
                paperError();
                return;
            }
            otaUtils = new OTAUtils(this, (byte) 2, (byte) 1, data, "", false);
        }

        // The first timeout is 60 s, giving the transfer time to start; each progress callback
        // then resets it to 10 s. removeCallbacks first stops any timer left from an earlier push.
        handler.removeCallbacks(timeoutRun);
        handler.postDelayed(timeoutRun, 60 * 1000); // 设置超时

        otaUtils.setCallback(new OTAUtils.Callback() {
            @Override
            public void progress(int progress) {
                // 有进度时重新计时，10秒无进度视为超时
                handler.removeCallbacks(timeoutRun);
                handler.postDelayed(timeoutRun, 10 * 1000);
                // runOnUiThread keeps the bar update on the UI thread whichever thread OTAUtils
                // calls from.
                runOnUiThread(() -> progressBar.setProgress(progress));
            }

            @Override
            public void OTAFinish() {
                // 取消超时任务
                handler.removeCallbacks(timeoutRun);
                runOnUiThread(() -> {
                    // Task 5 is marked done in AppConfig when isTaskReceive reports it; bgUpdate 0
                    // records that the background was sent, and the bean is saved with it.
                    if(AppConfig.getInstance().isTaskReceive("5")){
                        AppConfig.getInstance().setTask("5", "1");
                    }
                    customizeBean.setBgUpdate(0);
                    SpUtils.saveJsonData("key_customize_watch_face_setting", customizeBean);
                    progressDialog.dismiss();
                    ToastTool.showNormalLong(WatchFaceEditActivity.this, R.string.contact_synchronize_success);
                });
            }

            @Override
            public void OTAError() {
                // 取消超时任务
                handler.removeCallbacks(timeoutRun);
                otaError();
            }
        });
    }

    // 超时处理任务
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main-looper handler, so otaError runs on the UI thread; it is removed on
     * finish, on error and in onDestroy.
     */
    private Runnable timeoutRun = new Runnable() {
        @Override
        public void run() {
            // 在此处处理超时的逻辑
            otaError();
        }
    };

    /**
     * Shared failure path for copy errors, timeouts and OTA errors: bgUpdate 2 (bundled
     * background) is kept, any other value becomes 1, as after picking a picture, and the bean is
     * saved before the progress dialog closes.
     */
    private void otaError() {
        runOnUiThread(() -> {
            if (customizeBean.getBgUpdate() != 2) {
                customizeBean.setBgUpdate(1);
            }
            SpUtils.saveJsonData("key_customize_watch_face_setting", customizeBean);
            progressDialog.dismiss();
            ToastTool.showNormalLong(WatchFaceEditActivity.this, R.string.contact_synchronize_fail);
        });
    }

    /**
     * Same as otaError but also disconnects the watch; used when the stored online wallpaper data
     * cannot be read or decoded.
     */
    private void paperError() {
        runOnUiThread(() -> {
            MBleManager.getInstance().disconnect();
            if (customizeBean.getBgUpdate() != 2) {
                customizeBean.setBgUpdate(1);
            }
            SpUtils.saveJsonData("key_customize_watch_face_setting", customizeBean);
            progressDialog.dismiss();
            ToastTool.showNormalLong(WatchFaceEditActivity.this, R.string.contact_synchronize_fail);
        });
    }

    /**
     * Returns the encoded length in bytes of the bitmap at one quality: compress, read the pixels,
     * then encode into the per-resolution matrix with getPicLen, which replaces the codec's held
     * encoding. E.g. code 2 is 80 wide and 160 high; unlisted codes use 240 × 240.
     */
    private int getBufferLength(Bitmap bitmap, int quality) {
        int matrixHeight;
        int matrixWidth;
        switch (BleDataUtils.deviceResolutionRatio) {
            case 1:
                matrixHeight = 240;
                matrixWidth = 240;
                break;
            case 2:
                matrixHeight = 160;
                matrixWidth = 80;
                break;
            case 3:
                matrixHeight = 128;
                matrixWidth = 128;
                break;
            case 4:
                matrixHeight = 280;
                matrixWidth = 240;
                break;
            case 7:
                matrixHeight = 80;
                matrixWidth = 160;
                break;
            case 8:
                matrixHeight = 160;
                matrixWidth = 128;
                break;
            case 9:
                matrixHeight = 320;
                matrixWidth = 172;
                break;
            case 10:
                matrixHeight = 286;
                matrixWidth = 240;
                break;
            case 11:
                matrixHeight = 284;
                matrixWidth = 240;
                break;
            case 12:
                matrixHeight = 283;
                matrixWidth = 240;
                break;
            case 13:
                matrixHeight = 297;
                matrixWidth = 240;
                break;
            case 14:
                matrixHeight = 288;
                matrixWidth = 240;
                break;
            case 15:
                matrixHeight = 292;
                matrixWidth = 240;
                break;
            case 16:
                matrixHeight = 298;
                matrixWidth = 240;
                break;
            case 17:
                matrixHeight = 360;
                matrixWidth = 360;
                break;
            case 19:
                matrixHeight = 320;
                matrixWidth = 200;
                break;
            default:
                matrixHeight = 240;
                matrixWidth = 240;
                break;
        }
        int[] rawRgb = BitmapUtils.getPicturePixel(BitmapUtils.compressImage(bitmap, quality));
        return getPicLen(rawRgb, matrixWidth, matrixHeight);
    }

    /**
     * Shows the temporary BMP named by key_watch_face_paper_temp and, for codes other than 2 and
     * 7, opens the drag editor so the time can be placed over the new picture.
     */
    private void setImgAndShow() {
        LogUtils.d("setImgAndShow: " + getFilesDir() + "/watch face/" + SpUtils.getData("key_watch_face_paper_temp", "") + ".bmp");
        selectedImg.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + SpUtils.getData("key_watch_face_paper_temp", "") + ".bmp"));
        if (BleDataUtils.deviceResolutionRatio != 2 && BleDataUtils.deviceResolutionRatio != 7) {
            Intent timeIntent = new Intent(WatchFaceEditActivity.this, WatchFaceTimeEditActivity.class);
            timeIntent.putExtra("aboveTime", customizeBean.getAboveTime());
            timeIntent.putExtra("belowTime", customizeBean.getBelowTime());
            timeIntent.putExtra("timeX", customizeBean.getTimeX());
            timeIntent.putExtra("timeY", customizeBean.getTimeY());
            timeIntent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
            timeIntent.putExtra("selectedColor", selectedColor);
            timeIntent.putExtra("swatchesSelectColor", swatchesSelectColor);
            startActivityForResult(timeIntent, TIME_POSITION_REQUEST_CODE);
        }
    }

    /**
     * Results other than RESULT_OK change nothing. 188 is the galleryPick request and marks a
     * local picture for sending; the online list also shows the new picture at once through
     * setImgAndShow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                paperCode = 0;
                customizeBean.setBgUpdate(1);
            } else if (requestCode == PAPER_REQUEST_CODE) {
                paperCode = 1;
                customizeBean.setBgUpdate(1);
                setImgAndShow();
            } else if (requestCode == TIME_POSITION_REQUEST_CODE) {
                if (data != null) {
                    // The editor returns its colour choice; for a swatch (9) the sheet is
                    // re-synced under the guard and the time image reset to its plain resource
                    // before setOtherItemImg tints all three. Missing moved values default to 20.
                    selectedColor = data.getIntExtra("selectedColor", selectedColor);
                    if (selectedColor == 9) {
                        swatchesSelectColor = data.getIntExtra("swatchesSelectColor", swatchesSelectColor);
                        isSwatchesClear = false;
                        for (RadioGroup rg : swatchesRgs) {
                            rg.clearCheck();
                        }
                        ((RadioButton) (swatchesRgs.get(swatchesSelectColor / 13).getChildAt(swatchesSelectColor % 13))).setChecked(true);
                        isSwatchesClear = true;

                        timeImg.setImageResource(R.mipmap.watch_face_time);
                        setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                        setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                    }
                    customizeBean.setTimeX(data.getIntExtra("movedTimeX", 20));
                    customizeBean.setTimeY(data.getIntExtra("movedTimeY", 20));
                    setTimeArea();
                }
            } else if (requestCode == PUSH_WATCH_FACE_BG_UPDATE) {
                // Replaces the in-memory bean with the one stored in preferences once the editor
                // opened from the update broadcast returns.
                customizeBean = SpUtils.getShareData("key_customize_watch_face_setting", CustomizeWatchFaceBean.class);
            }
        }
    }

    /**
     * Takes the UCrop result; pickMedia's crop writes to a file: Uri, which new File(URI) needs. A
     * Uri that fails to parse is ignored, after the local picture has already been marked with
     * paperCode 0 and bgUpdate 1.
     */
    @Override
    protected void handleCropResult(Intent result) {
        if (result == null) {
            return;
        }
        Uri uri = UCrop.getOutput(result);
        Log.d("PhotoPicker", "handleCropResult URI: " + uri);
        paperCode = 0;
        customizeBean.setBgUpdate(1);

        URI resUri = null;
        try {
            resUri = new URI(uri.toString());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (resUri == null) {
            return;
        }
        File resultUri = new File(resUri);
        LogUtils.d("resultUri: " + resultUri.getAbsolutePath());
        setFilePath(resultUri.getAbsolutePath());

    }

    /**
     * Turns a picked picture into the temporary background: resize to the device's pixel size,
     * wrap it as a 24-bit BMP, save it under a seconds-based Temp name, build PAR data on 565-BMP
     * devices, then show it. Code 1 checks only the width; codes without a case keep the picture's
     * size.
     */
    private void setFilePath(String realPath) {
        Bitmap resultBitmap = BitmapFactory.decodeFile(realPath);
        LogUtils.d("setImgAndShow: " + resultBitmap.getWidth() + " " + resultBitmap.getHeight());
        switch (BleDataUtils.deviceResolutionRatio) {
            case 1:
                if (resultBitmap.getWidth() != 240) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 240, 240);
                }
                break;
            case 2:
                if (resultBitmap.getWidth() != 80 || resultBitmap.getHeight() != 160) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 80, 160);
                }
                break;
            case 3:
                if (resultBitmap.getWidth() != 128 || resultBitmap.getHeight() != 128) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 128, 128);
                }
                break;
            case 4:
                if (resultBitmap.getWidth() != 240 || resultBitmap.getHeight() != 280) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 240, 280);
                }
                break;
            case 7:
                if (resultBitmap.getWidth() != 160 || resultBitmap.getHeight() != 80) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 160, 80);
                }
                break;
            case 8:
                if (resultBitmap.getWidth() != 128 || resultBitmap.getHeight() != 160) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 128, 160);
                }
                break;
            case 9:
                if (resultBitmap.getWidth() != 172 || resultBitmap.getHeight() != 320) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 172, 320);
                }
                break;
            case 10:
                if (resultBitmap.getWidth() != 240 || resultBitmap.getHeight() != 286) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 240, 286);
                }
                break;
            case 11:
                if (resultBitmap.getWidth() != 240 || resultBitmap.getHeight() != 284) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 240, 284);
                }
                break;
            case 12:
                if (resultBitmap.getWidth() != 240 || resultBitmap.getHeight() != 283) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 240, 283);
                }
                break;
            case 13:
                if (resultBitmap.getWidth() != 240 || resultBitmap.getHeight() != 297) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 240, 297);
                }
                break;
            case 14:
                if (resultBitmap.getWidth() != 240 || resultBitmap.getHeight() != 288) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 240, 288);
                }
                break;
            case 15:
                if (resultBitmap.getWidth() != 240 || resultBitmap.getHeight() != 292) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 240, 292);
                }
                break;
            case 16:
                if (resultBitmap.getWidth() != 240 || resultBitmap.getHeight() != 298) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 240, 298);
                }
                break;
            case 17:
                if (resultBitmap.getWidth() != 360 || resultBitmap.getHeight() != 360) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 360, 360);
                }
                break;
            case 19:
                if (resultBitmap.getWidth() != 200 || resultBitmap.getHeight() != 320) {
                    resultBitmap = BitmapUtils.scaleBitmap(resultBitmap, 200, 320);
                }
                break;
        }


        // The file header gets the total size and the pixel offset 54; the info header goes at 14
        // and pixels at 54. E.g. a 172800-byte pixel block gives a 172854-byte file.
        int[] pixels = BitmapUtils.getPicturePixel(resultBitmap);
        byte[] bgrBytes = BitmapUtils.addBMP_RGB_888(pixels, resultBitmap.getWidth(), resultBitmap.getHeight());
        // 54字节BMP头：14字节文件头 + 40字节信息头
        byte[] headerBytes = BitmapUtils.addBMPImageHeader(bgrBytes.length + 54, 54);
        byte[] infoBytes = BitmapUtils.addBMPImageInfosHeader(resultBitmap.getWidth(), resultBitmap.getHeight(), bgrBytes.length);
        byte[] tempBytes = new byte[bgrBytes.length + 54];
        System.arraycopy(headerBytes, 0, tempBytes, 0, headerBytes.length);
        System.arraycopy(infoBytes, 0, tempBytes, 14, infoBytes.length);
        System.arraycopy(bgrBytes, 0, tempBytes, 54, bgrBytes.length);


        // Seconds since the epoch plus Temp name the file; the receiver's update branch later
        // strips Temp for the lasting copy.
        String fileNormalName = System.currentTimeMillis() / 1000 + "Temp";
        SpUtils.saveData("key_watch_face_paper_temp", fileNormalName);
        BitmapUtils.saveAsBmpPic(tempBytes, getFilesDir() + "/watch face", fileNormalName);

        if (BleDataUtils.is565Bmp) {
            convertPar(tempBytes);
        }

        setImgAndShow();
    }

    @Override
    protected void onImageSelect(List<LocalMedia> result) {
        // Uses the cropped copy's path of the single selected item.
        setFilePath(result.get(0).getCutPath());
    }

    /**
     * Full-quality bitmap kept so each retry in compressParData compresses the original rather
     * than the previous result.
     */
    private Bitmap compressParBitmap;
    /**
     * Quality for PAR retries, from 100 down to 0 in steps of 5; the save branch reads 0 as too
     * large.
     */
    private int options = 100;

    /**
     * Decodes the BMP bytes and starts PAR encoding at quality 100; bytes that do not decode leave
     * the previous PAR data and options as they were.
     */
    private void convertPar(byte[] img) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
        if (bitmap == null) {
            return;
        }
        compressParBitmap = bitmap;
        options = 100;
        compressParData(bitmap);
    }

    /**
     * Encodes the bitmap's raw pixels to PAR with ParTool, stores the result (null included) with
     * setBmp565Bytes and shows the bitmap. While the PAR data exceeds getDefaultPaperSize() it
     * recurses at 5 less quality down to 5, so the stored data is the last try: too large at 100
     * and 95 but fitting at 90 leaves the 90 result.
     */
    private void compressParData(Bitmap bitmap) {
        byte[] rawImageData = ImageUtils.getRawImageData(bitmap);
        String info = String.format(Locale.US, "rawImageData.size=%d, (%d, %d), hasAlpha=%s", rawImageData.length, bitmap.getWidth(), bitmap.getHeight(), bitmap.hasAlpha());
        selectedImg.setImageBitmap(bitmap);

        byte[] img = ParTool.rawToPar(rawImageData, bitmap.getWidth(), bitmap.getHeight(), false, false, false);
        BitmapUtils.setBmp565Bytes(img);
        if (img != null) {
            info += "\nConvert image to PAR successfully.";
            info += "\nPAR info: size=" + img.length;
            byte[] slice = Arrays.copyOfRange(img, 0, 16);
            info += "\nFirst 16 bytes: " + HexUtil.formatHexString(slice);
        } else {
            info += "\nFailed to convert image to PAR.";
        }
        LogUtils.d("convertPar: " + info);
        WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
        //超出设备使用的大小则压缩图片，尽量保持清晰
        if (watchFaceBean != null && img != null && img.length > watchFaceBean.getDefaultPaperSize()) {
            options -= 5;
            if (options >= 5) {
                compressParData(BitmapUtils.compressImage2(compressParBitmap, options));
            }
        }
    }

    /**
     * The background encoder (WatchPicCodec): getPicLen encodes and keeps the result, getPicData
     * hands the last result out.
     */
    private final WatchPicCodec picCodec = new WatchPicCodec();

    public int getPicData(int[] rgb, int len) { return picCodec.getPicData(rgb, len); }

    public int getPicLen(int[] rgb, int width, int height) { return picCodec.getPicLen(rgb, width, height); }

    /**
     * Shows the image for an item code (0 hides it with INVISIBLE, keeping its space; 1 date, 2
     * sleep, 3 heart rate, 4 steps) and tints it. A preset tints this image alone; the swatch case
     * and an unset -1 call setTimeTextColor, which tints all three time images with the current
     * swatch.
     */
    private void setOtherItemImg(ImageView img, int which) {
        switch (which) {
            case 0:
                img.setVisibility(View.INVISIBLE);
                break;
            case 1:
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2:
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3:
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4:
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.watch_face_step);
                break;
        }
        if (selectedColor < 9) {
            if (selectedColor != -1) {
                ImageTintUtils.changeImageTint(this, img, colors[selectedColor]);
            } else {
                setTimeTextColor(swatchesColors[swatchesSelectColor]);
            }
        } else {
            setTimeTextColor(swatchesColors[swatchesSelectColor]);
        }
    }

    /**
     * Sizes the preview for the resolution code and places the time box, using the widget size in
     * dp, the watch's pixel size and the box in watch pixels. Scale is screen pixels per watch
     * pixel: code 2 at 3 px per dp gives 240 / 80 = 3.0, so the 70 × 48 box becomes 210 × 144 px
     * and timeX 5, timeY 20 become margins of 15 and 60 px.
     */
    private void setTimeArea() {
        int widgetWidth;
        int widgetHeight;
        int realWidth;
        int realHeight;
        int timeX;
        int timeY;
        int timeWidth;
        int timeHeight;
        RelativeLayout.LayoutParams previewParams;
        switch (BleDataUtils.deviceResolutionRatio) {
            case 2:
                previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 80), QMUIDisplayHelper.dp2px(this, 160));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                widgetWidth = 80;
                widgetHeight = 160;
                realWidth = 80;
                realHeight = 160;
                timeWidth = 70;
                timeHeight = 48;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            // Code 3 and the default keep previewRl's layout size and scale as if it were 160 dp
            // square.
            case 3:
                widgetWidth = 160;
                widgetHeight = 160;
                realWidth = 128;
                realHeight = 128;
                timeWidth = 68;
                timeHeight = 45;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            case 4:
                previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 137), QMUIDisplayHelper.dp2px(this, 160));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                widgetWidth = 137;
                widgetHeight = 160;
                realWidth = 240;
                realHeight = 280;
                timeWidth = 100;
                timeHeight = 110;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            case 7:
                previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 80));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                widgetWidth = 160;
                widgetHeight = 80;
                realWidth = 160;
                realHeight = 80;
                timeWidth = 70;
                timeHeight = 48;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            case 8:
                previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 128), QMUIDisplayHelper.dp2px(this, 160));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                widgetWidth = 128;
                widgetHeight = 160;
                realWidth = 128;
                realHeight = 160;
                timeWidth = 65;
                timeHeight = 55;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            case 9:
                previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 86), QMUIDisplayHelper.dp2px(this, 160));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                widgetWidth = 86;
                widgetHeight = 160;
                realWidth = 172;
                realHeight = 320;
                timeWidth = 100;
                timeHeight = 80;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            case 10:
                previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 134), QMUIDisplayHelper.dp2px(this, 160));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                widgetWidth = 134;
                widgetHeight = 160;
                realWidth = 240;
                realHeight = 286;
                timeWidth = 100;
                timeHeight = 80;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            case 11:
                previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 135), QMUIDisplayHelper.dp2px(this, 160));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                widgetWidth = 135;
                widgetHeight = 160;
                realWidth = 240;
                realHeight = 284;
                timeWidth = 100;
                timeHeight = 80;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            case 12:
                previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 136), QMUIDisplayHelper.dp2px(this, 160));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                widgetWidth = 136;
                widgetHeight = 160;
                realWidth = 240;
                realHeight = 283;
                timeWidth = 100;
                timeHeight = 80;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            case 13:
                previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 129), QMUIDisplayHelper.dp2px(this, 160));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                widgetWidth = 129;
                widgetHeight = 160;
                realWidth = 240;
                realHeight = 297;
                timeWidth = 100;
                timeHeight = 80;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            case 14:
                previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 133), QMUIDisplayHelper.dp2px(this, 160));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                widgetWidth = 133;
                widgetHeight = 160;
                realWidth = 240;
                realHeight = 288;
                timeWidth = 100;
                timeHeight = 80;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            case 15:
                previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 132), QMUIDisplayHelper.dp2px(this, 160));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                widgetWidth = 132;
                widgetHeight = 160;
                realWidth = 240;
                realHeight = 292;
                timeWidth = 100;
                timeHeight = 80;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            case 16:
                previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 129), QMUIDisplayHelper.dp2px(this, 150));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                widgetWidth = 129;
                widgetHeight = 160;
                realWidth = 240;
                realHeight = 298;
                timeWidth = 100;
                timeHeight = 80;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            case 17:
                previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 129), QMUIDisplayHelper.dp2px(this, 150));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                widgetWidth = 129;
                widgetHeight = 160;
                realWidth = 360;
                realHeight = 360;
                timeWidth = 100;
                timeHeight = 80;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            case 19:
                previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 86), QMUIDisplayHelper.dp2px(this, 160));
                previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewParams);
                widgetWidth = 86;
                widgetHeight = 160;
                realWidth = 200;
                realHeight = 320;
                timeWidth = 100;
                timeHeight = 80;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
            default:
                widgetWidth = 160;
                widgetHeight = 160;
                realWidth = 240;
                realHeight = 240;
                timeWidth = 100;
                timeHeight = 80;
                timeX = customizeBean.getTimeX();
                timeY = customizeBean.getTimeY();
                break;
        }
        // The int casts truncate, so sizes and margins can fall up to a pixel short of the exact
        // scale.
        int dp2pxWidth = QMUIDisplayHelper.dp2px(this, widgetWidth);
        int dp2pxHeight = QMUIDisplayHelper.dp2px(this, widgetHeight);
        double scaleX = (double) dp2pxWidth / (double) realWidth;
        double scaleY = (double) dp2pxHeight / (double) realHeight;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (timeWidth * scaleX), (int) (timeHeight * scaleY));
        lp.setMargins(0, (int) (timeY * scaleY), 0, 0);
        lp.setMarginStart((int) (timeX * scaleX));
        timeAreaLl.setLayoutParams(lp);
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. A chosen image is cropped by UCrop into a millisecond-named PNG in
     * the cache directory at the ratio gallery2 last set; no choice only logs.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        if (uri != null) {
            LogUtils.d("PhotoPicker Selected URI: " + uri);
            String fileName = System.currentTimeMillis() + ".png";
            LogUtils.d("PhotoPicker Selected URI: " + fileName);
            UCrop.Options options = buildOptions2();
            UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), fileName)));
            uCrop.withOptions(options);
            uCrop.start(this, 69);
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    });

    /**
     * Crop size and ratio for the current resolution code, set by gallery2; buildOptions2 reads
     * the ratio and the Glide preview in ImageFileCropEngine reads the size.
     */
    int cropWidth = 240;
    int cropHeight = 240;
    int ratioX = 1;
    int ratioY = 1;

    /**
     * Resets to 240 × 240 and 1:1 so an earlier call's values do not carry over, then sets the
     * size and ratio for the resolution code. Ratios are the pixel size reduced or rescaled, e.g.
     * code 9: 172 × 320 divided by 4 gives 43:80; code 14: 240 × 288 gives 15:18. buildOptions2
     * passes just the ratio to UCrop.
     */
    private void gallery2() {
        cropWidth = 240;
        cropHeight = 240;
        ratioX = 1;
        ratioY = 1;
        switch (BleDataUtils.deviceResolutionRatio) {
            case 2:
                cropWidth = 80;
                cropHeight = 160;
                ratioX = 1;
                ratioY = 2;
                break;
            case 3:
                cropWidth = 128;
                cropHeight = 128;
                break;
            case 4:
                cropHeight = 280;
                ratioX = 6;
                ratioY = 7;
                break;
            case 7:
                cropWidth = 160;
                cropHeight = 80;
                ratioX = 2;
                ratioY = 1;
                break;
            case 8:
                cropWidth = 128;
                cropHeight = 160;
                ratioX = 4;
                ratioY = 5;
                break;
            case 9:
                cropWidth = 172;
                cropHeight = 320;
                ratioX = 43;
                ratioY = 80;
                break;
            case 10:
                cropHeight = 286;
                ratioX = 120;
                ratioY = 143;
                break;
            case 11:
                cropHeight = 284;
                ratioX = 60;
                ratioY = 71;
                break;
            case 12:
                cropHeight = 283;
                ratioX = 240;
                ratioY = 283;
                break;
            case 13:
                cropHeight = 297;
                ratioX = 80;
                ratioY = 99;
                break;
            case 14:
                cropHeight = 288;
                ratioX = 15;
                ratioY = 18;
                break;
            case 15:
                cropHeight = 292;
                ratioX = 60;
                ratioY = 73;
                break;
            case 16:
                cropHeight = 298;
                ratioX = 240;
                ratioY = 298;
                break;
            case 17:
                cropWidth = 360;
                cropHeight = 360;
                ratioX = 360;
                ratioY = 360;
                break;
            case 19:
                cropWidth = 200;
                cropHeight = 320;
                ratioX = 5;
                ratioY = 8;
                break;
        }
    }

    /**
     * Fallback single-image picker from PictureSelector, cropping through ImageFileCropEngine and
     * copying into the sandbox with MeSandboxFileEngine; the result returns under request code
     * 188.
     */
    private void galleryPick() {
        PictureSelectionModel model = PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(new ImageFileCropEngine())
                .setCompressEngine(new BasePictureActivity.ImageFileCompressEngine())
                .isPreviewImage(true)
                .setSandboxFileEngine(new MeSandboxFileEngine())//构造沙盒文件的引擎
                .isOnlyObtainSandboxDir(false)
                .isPageSyncAlbumCount(true)
                .isDisplayTimeAxis(false);
        model.forResult(188);
    }

    /**
     * UCrop options for the photo picker path: fixed ratio ratioX:ratioY, no free-style crop and
     * hidden bottom controls, so the user only pans and zooms. Toolbar colours come from
     * selectorStyle when it has a status bar colour, otherwise, or when a style colour is invalid,
     * from the crop toolbar resources.
     */
    private UCrop.Options buildOptions2() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(false);
        options.withAspectRatio(ratioX, ratioY);
        options.isCropDragSmoothToCenter(false);
        options.isForbidCropGifWebp(false);
        options.isForbidSkipMultipleCrop(true);
        options.setMaxScaleMultiplier(100f);
        if (selectorStyle != null && selectorStyle.getSelectMainStyle().getStatusBarColor() != 0) {
            SelectMainStyle mainStyle = selectorStyle.getSelectMainStyle();
            boolean isDarkStatusBarBlack = mainStyle.isDarkStatusBarBlack();
            int statusBarColor = mainStyle.getStatusBarColor();
            options.isDarkStatusBarBlack(isDarkStatusBarBlack);
            if (StyleUtils.checkStyleValidity(statusBarColor)) {
                options.setStatusBarColor(statusBarColor);
                options.setToolbarColor(statusBarColor);
            } else {
                options.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_crop_toolbar));
                options.setToolbarColor(ContextCompat.getColor(getBaseContext(), R.color.color_crop_toolbar));
            }
            TitleBarStyle titleBarStyle = selectorStyle.getTitleBarStyle();
            if (StyleUtils.checkStyleValidity(titleBarStyle.getTitleTextColor())) {
                options.setToolbarWidgetColor(titleBarStyle.getTitleTextColor());
            } else {
                options.setToolbarWidgetColor(ContextCompat.getColor(getBaseContext(), R.color.color_crop_toolbar_widget));
            }
        } else {
            options.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_crop_toolbar));
            options.setToolbarColor(ContextCompat.getColor(getBaseContext(), R.color.color_crop_toolbar));
            options.setToolbarWidgetColor(ContextCompat.getColor(getBaseContext(), R.color.color_crop_toolbar_widget));
        }
        return options;
    }


    /**
     * Copies the picked file into the app sandbox and reports the source path with the copy's
     * path; with no callback nothing is copied.
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {

        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }

    /**
     * Crop engine for galleryPick: UCrop with the base class's buildOptions and images loaded
     * through Glide, the preview held to cropWidth × cropHeight and bitmaps to the size UCrop asks
     * for.
     */
    private class ImageFileCropEngine implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Loading is skipped when ImageLoaderUtils rejects the context.
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context).load(url).override(cropWidth, cropHeight).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }
                    });
                }
            });
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * Unregisters the receiver and BLE listener and removes the pending timeout so otaError cannot
     * run after the page is gone; the dialogs are dismissed so their windows do not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        progressDialog.dismiss();
        tipDialog.dismiss();
        MBleManager.getInstance().removeConnectStateListener(this);
        handler.removeCallbacks(timeoutRun);
        super.onDestroy();
    }

    /**
     * One listener shared by all nine swatch groups; selected() works out the group and button.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            selected(group, checkedId);
        }
    };

    /**
     * Wires the close icon and the nine swatch groups. The add order fixes each group's row in the
     * flat index (row × 13 + button), so it has to follow the order of swatchesColors.
     */
    private void initBottomSheet() {
        bottomSheetView.findViewById(R.id.watch_face_swatches_hide_img).setOnClickListener(v -> swatchesDialog.dismiss());

        RadioGroup swatchesRg1 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_1);
        RadioGroup swatchesRg2 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_2);
        RadioGroup swatchesRg3 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_3);
        RadioGroup swatchesRg4 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_4);
        RadioGroup swatchesRg5 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_5);
        RadioGroup swatchesRg6 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_6);
        RadioGroup swatchesRg7 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_7);
        RadioGroup swatchesRg8 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_8);
        RadioGroup swatchesRg9 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_9);

        swatchesRg1.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg2.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg3.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg4.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg5.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg6.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg7.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg8.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRg9.setOnCheckedChangeListener(checkedChangeListener);

        swatchesRgs.add(swatchesRg1);
        swatchesRgs.add(swatchesRg2);
        swatchesRgs.add(swatchesRg3);
        swatchesRgs.add(swatchesRg4);
        swatchesRgs.add(swatchesRg5);
        swatchesRgs.add(swatchesRg6);
        swatchesRgs.add(swatchesRg7);
        swatchesRgs.add(swatchesRg8);
        swatchesRgs.add(swatchesRg9);
    }

    /**
     * Keeps one swatch checked across the nine groups. Clearing another group can fire this
     * listener again with no checked id; the guard turns those calls away. The flat index is row ×
     * 13 + button, e.g. button 4 of group 2 is 30. setOtherItemImg then applies the swatch, since
     * at selectedColor 9 or -1 it calls setTimeTextColor.
     */
    private void selected(RadioGroup group, int checkedId) {
        if (!isSwatchesClear) {
            return;
        }
        isSwatchesClear = false;
        for (RadioGroup rg : swatchesRgs) {
            if (rg != group) {
                rg.clearCheck();
            }
        }
        isSwatchesClear = true;
        swatchesSelectColor = swatchesRgs.indexOf(group) * 13 + group.indexOfChild(group.findViewById(checkedId));

        setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
        setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
    }

    /**
     * Turns an int colour into the hex string changeImageTintRGB takes and tints the time and both
     * side images. toHexString drops leading zeros, so shorter strings are left-padded to six
     * digits, e.g. 0x00FF00 gives ff00 and then 00ff00; strings of six or more digits pass
     * unchanged.
     */
    private void setTimeTextColor(int color) {
        String temp = Integer.toHexString(color);
        StringBuilder hex = new StringBuilder();
        if (temp.length() < 6) {
            for (int i = 0; i < 6 - temp.length(); i++) {
                hex.append("0");
            }
        }
        hex.append(temp);
        ImageTintUtils.changeImageTintRGB(timeImg, hex.toString());
        ImageTintUtils.changeImageTintRGB(timeAboveImg, hex.toString());
        ImageTintUtils.changeImageTintRGB(timeBelowImg, hex.toString());
    }

    /**
     * The connection callbacks other than onDisConnected need no action on this page.
     */
    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail(String errorMsg) {

    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onNotifyFail(String errorMsg) {

    }

    @Override
    public void onNotifySuccess(String successMsg) {

    }

    /**
     * Both dialogs are non-cancelable, so they are closed here when the watch disconnects.
     */
    @Override
    public void onDisConnected(String deviceName) {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
