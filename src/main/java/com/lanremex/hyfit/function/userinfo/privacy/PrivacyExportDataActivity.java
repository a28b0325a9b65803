/*
 * Screen that, after confirmation, collects the stored profile, the device record and the health
 * records into one map, passes it to JsonZipExporter, and offers the resulting ZIP through the
 * share sheet. Collecting and writing run on a new background thread; only shareZipFile runs on
 * the UI thread, through runOnUiThread. Most health sets are included only when their BleDataUtils
 * feature flag is set, while the profile, device, steps and track data are always added. The ZIP
 * is written to the cache directory and shared through a FileProvider content URI.
 */
package com.lanremex.hyfit.function.userinfo.privacy;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.brirolor.feedback.dialog.FBMessageDialog;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.databaseMoudle.bo.BoServiceImpl;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.databaseMoudle.glu.GlucoseServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sportmode.SportModeServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.temp.TempServiceImpl;
import com.lanremex.hyfit.databaseMoudle.workout.WorkoutServiceImpl;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PrivacyExportDataActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    /**
     * Held so that showMessageDialog can dismiss an earlier dialog before it creates the next one.
     */
    private FBMessageDialog messageDialog;

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        titleBar.setTitle(getString(R.string.import_privacy_data), ContextCompat.getColor(PrivacyExportDataActivity.this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_text_black : R.color.color_text_white));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : com.lanremex.hyfit.R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        findViewById(R.id.btn_import).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_import) {
            showMessageDialog().setTitleText(getString(R.string.import_privacy_data))
                    .setMessageText(getString(R.string.privacy_export_tip1))
                    .setOnCancelClickListener((dialog, which) -> {
                        dialog.dismiss();
                    }).setConfirmText(getString(R.string.ok_text)).setOnConfirmClickListener((dialog, which) -> {
                        dialog.dismiss();
                        // The tables are read and the ZIP written off the main thread; the share sheet
                        // opens on it.
                        new Thread(() -> {
                            try {
                                DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(PrivacyExportDataActivity.this);
                                // The name is the prefix, the current date as eight digits in
                                // yyyyMMdd order, and .zip, so two exports on the same day share
                                // one name and the later one overwrites the earlier.
                                String zipName = "HryFine_HealthExport_" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()) + ".zip";
                                // Each key becomes an entry name inside the ZIP, with no .json
                                // suffix; HashMap order is unspecified, so the order of entries in
                                // the archive can vary.
                                Map<String, Object> exportMap = new HashMap<>();
                                // If no profile is stored this value may be null, which Gson
                                // writes as the text null.
                                exportMap.put("personal_info", SpUtils.getShareData("key_user_info", UserInfoBean.class));
                                exportMap.put("device", deviceBean);
                                // Each optional set is added only when its flag is set; if a flag
                                // is off, the key is absent and the ZIP has no entry for it.
                                if (BleDataUtils.isShowHeartRate) {
                                    exportMap.put("heart_rate", HrServiceImpl.getInstance().listAllData());
                                }
                                if (BleDataUtils.isShowBloodPressure) {
                                    exportMap.put("blood_pressure", BpServiceImpl.getInstance().listAllData());
                                }
                                if (BleDataUtils.isShowSleep) {
                                    exportMap.put("sleep", SleepServiceImpl.getInstance().listAllData());
                                }
                                // This flag is numeric, and any value above 0 includes sport
                                // modes.
                                if (BleDataUtils.supportSportMode > 0) {
                                    exportMap.put("sport_mode", SportModeServiceImpl.getInstance().listAllData());
                                }
                                exportMap.put("step", StepServiceImpl.getInstance().listAllData());
                                if (BleDataUtils.isWorkout) {
                                    exportMap.put("workout", WorkoutServiceImpl.getInstance().listAllData());
                                }
                                if (BleDataUtils.isShowTemperature) {
                                    exportMap.put("temperature", TempServiceImpl.getInstance().listAllData());
                                }
                                if (BleDataUtils.isShowGlu) {
                                    exportMap.put("glucose_record", GlucoseServiceImpl.getInstance().listAllData());
                                }
                                if (BleDataUtils.isSupportBloodOxygen) {
                                    exportMap.put("blood_oxygen", BoServiceImpl.getInstance().listAllData());
                                }
                                // Track data comes from the sport module's own data manager, not
                                // from the app's database service classes.
                                exportMap.put("track", SportDataManagerFactory.getInstance().getSportDataManager().queryAll());
                                File zipFile = JsonZipExporter.exportMultipleToJsonZip(PrivacyExportDataActivity.this, exportMap, zipName);
                                // The authority must match a FileProvider declared by the app, and
                                // the cache directory must be one of its configured paths, or
                                // getUriForFile throws IllegalArgumentException.
                                Uri uri = FileProvider.getUriForFile(PrivacyExportDataActivity.this, getApplicationContext().getPackageName() + ".fileprovider", zipFile);
                                // Starting the chooser is an activity call, so it is posted back
                                // to the UI thread.
                                runOnUiThread(() -> shareZipFile(uri, zipName));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }).start();
                    }).show();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_privacy_export;
    }

    private FBMessageDialog showMessageDialog() {
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new FBMessageDialog(PrivacyExportDataActivity.this);
        return messageDialog;
    }

    private void shareZipFile(Uri uri, String fileName) {
        // Sends the ZIP as an EXTRA_STREAM content URI with MIME type application/zip, inside a
        // chooser titled with the share_file string.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/zip");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 允许目标应用读取文件
        startActivity(Intent.createChooser(intent, getString(R.string.share_file)));
    }
}
