/*
 * Screen that asks for confirmation, then resets the paired watch, empties the app's local health
 * data and replaces the stored profile with placeholder values. On confirmation performUnbind runs
 * first: it sends an unbind command or disconnects, tries to remove the Bluetooth bond, and resets
 * device, firmware and wallpaper preferences. performDelete then overwrites the profile, starts
 * uploadUserInfo, clears the cached latest readings and empties the health tables. The two layouts
 * act as a switch: the confirm handler shows the finish view, and the upload's error handler shows
 * the content view again.
 */
package com.lanremex.hyfit.function.userinfo.privacy;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brirolor.feedback.dialog.FBMessageDialog;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.GeneralUtils;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databaseMoudle.bo.BoServiceImpl;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.databaseMoudle.glu.GlucoseServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sportmode.SportModeServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.temp.TempServiceImpl;
import com.lanremex.hyfit.databaseMoudle.workout.WorkoutServiceImpl;
import com.lanremex.hyfit.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.BitmapUtils;
import com.lanremex.hyfit.utils.JsonUtils;
import com.lanremex.hyfit.utils.SignUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.Calendar;
import java.util.Map;
import java.util.UUID;

public class PrivacyDeleteDataActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private FBMessageDialog messageDialog;

    /**
     * Only one of these two views is visible at a time; every switch sets both of them together.
     */
    private View layoutContent,layoutFinish;

    @Override
    protected void init() {
        // Only the light skin gets the light status bar flag, so icons show dark on the light
        // page; the three title bar calls choose color, back icon and background from the same
        // skin check.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        titleBar.setTitle(getString(R.string.delete_privacy_data), ContextCompat.getColor(PrivacyDeleteDataActivity.this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_text_black : R.color.color_text_white));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : com.lanremex.hyfit.R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        layoutContent = findViewById(R.id.layout_content);
        layoutFinish = findViewById(R.id.layout_finish);
        findViewById(R.id.btn_import).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                finish();
                break;
            case R.id.btn_import:
                //删除隐私数据（包括解绑、恢复初始设置、清空运动数据）
                showMessageDialog().setTitleText(getString(R.string.delete_privacy_data))
                        .setMessageText(getString(R.string.privacy_delete_tip2))
                        .setOnCancelClickListener((dialog, which) -> {
                            dialog.dismiss();
                        }).setConfirmText(getString(R.string.ok_text)).setOnConfirmClickListener((dialog, which) -> {
                            // Unbinding runs before the data is deleted. The finish layout appears
                            // once both calls return; a failed profile upload brings the
                            // explanation back, so the user can confirm again.
                            dialog.dismiss();
                            performUnbind();
                            performDelete();
                            layoutContent.setVisibility(View.GONE);
                            layoutFinish.setVisibility(View.VISIBLE);
                        }).show();
                break;
            default: break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_privacy_delete;
    }

    /**
     * Dismisses and drops any earlier dialog before building a new one, so repeated taps leave at
     * most one dialog referenced by the field.
     */
    private FBMessageDialog showMessageDialog() {
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new FBMessageDialog(PrivacyDeleteDataActivity.this);
        return messageDialog;
    }

    private void performUnbind() {
        //1.将手环恢复初始状态
        String btMac = (String) SpUtils.getData("key_bt_mac", "");
        LogUtils.d("btMac: " + btMac);
        // When connected, the unbind command is written to the watch; otherwise the app
        // disconnects itself, resets the watch-face push flag and broadcasts the unbind action to
        // any registered receivers.
        if (MBleManager.getInstance().isConnect()) {
            byte[] bytes = GeneralUtils.unbandleDevice();
            NotifyWriteUtils.getInstance().write(bytes);
        } else {
            MBleManager.getInstance().disconnect();
            BleDataUtils.isSupportWatchFacePush = false;
            Intent intent = new Intent("com.lanremex.hyfit.unbandle_device");
            MyApp.getApplication().sendBroadcast(intent);
        }
        // removeBond is not part of the public BluetoothDevice API, so it is called through
        // reflection; any exception, including one from a malformed MAC or a missing adapter, is
        // caught and printed so the reset goes on.
        if (!TextUtils.isEmpty(btMac)) {
            BluetoothDevice device;
            try {
                device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(btMac);
                BluetoothDevice.class.getMethod("removeBond").invoke(device);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //2.应用恢复初始状态
        //1-------清空设备信息-------
        SharePreferenceDevice.clearAll(PrivacyDeleteDataActivity.this);
        SharePreferenceDevice.readShareDevice(PrivacyDeleteDataActivity.this);
        // Preference resets: automatic language is turned on, both timestamps are set to 0L, and
        // the last firmware name and the custom wallpaper bytes are removed.
        SpUtils.saveData("key_language_auto", true);
        // 清空限制时间
        SpUtils.saveData("key_limit_time", 0L);
        // 清空ota信息
        SpUtils.saveData("KEY_LAST_REQUEST_GET_UPDATE", 0L);
        SpUtils.clearShareData("KEY_LAST_FIRMWARE_NAME");
        //清空壁纸
        BitmapUtils.setBmp565Bytes(null);
        SpUtils.clearShareData("key_last_diy_byte");
        // Stores a fresh 8-character code: a UUID without dashes is 32 hex digits, and
        // substring(0, 8) keeps the first 8, for example a1b2c3d4.
        SpUtils.saveData("userid_code", UUID.randomUUID().toString().replace("-", "").substring(0, 8));
        // This flag is left in AppConfig for other code to read; nothing in this screen reads it
        // back.
        AppConfig.getInstance().setPerformUnbind(true);
    }

    private void performDelete() {
        //个人信息
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        SpUtils.clearShareData("key_user_info");
        if (userInfoBean != null) {
            userInfoBean.setNickname("nickName");//昵称改成“nickName”
            // When getInstitution() is 1, stature and weight become 170 and 65; any other value
            // gives 66 and 143.
            userInfoBean.setStature(userInfoBean.getInstitution() == 1 ? 170 : 66);//身高改成170cm/66in
            userInfoBean.setWeight(userInfoBean.getInstitution() == 1 ? 65 : 143);//体重改成65kg/143lbs
            Calendar calendar = Calendar.getInstance();
            // The birthday is set to today's date minus 20 years and formatted with
            // StringUtils.yyyy_MM_dd.
            calendar.add(Calendar.YEAR, -20);
            userInfoBean.setBirthday(StringUtils.yyyy_MM_dd.format(calendar.getTime()));//年龄改成20
            userInfoBean.setSex(1);//性别改成男
            // The placeholder must be saved before uploadUserInfo is called, because that method
            // reads it back from this same key.
            SpUtils.saveJsonData("key_user_info", userInfoBean);
            SpUtils.clearShareData("key_user_head_path");
            uploadUserInfo();
        }
        // 重置健康数据缓存池
        SpUtils.clearShareData("key_last_heart_rate");
        SpUtils.clearShareData("key_last_sleep_data");
        SpUtils.clearShareData("key_last_blood_pressure");
        SpUtils.clearShareData("key_blood_oxygen_today");
        SpUtils.clearShareData("key_last_temperature_data");
        // Every row is removed from the nine tables that the export screen also reads.
        StepServiceImpl.getInstance().deleteAll();
        SleepServiceImpl.getInstance().deleteAll();
        HrServiceImpl.getInstance().deleteAll();
        BpServiceImpl.getInstance().deleteAll();
        GlucoseServiceImpl.getInstance().deleteAll();
        WorkoutServiceImpl.getInstance().deleteAll();
        SportModeServiceImpl.getInstance().deleteAll();
        TempServiceImpl.getInstance().deleteAll();
        BoServiceImpl.getInstance().deleteAll();
    }

    /**
     * Posts the placeholder profile to the server. Saving, task update and watch sync run only on
     * success; on an error the server still holds the real profile, so the user is told.
     */
    private void uploadUserInfo() {
        // This code assumes a profile is stored under the key; performDelete ensures one by saving
        // the placeholder first.
        UserInfoBean info = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        Map<String, String> pubQueryMap = Constans.getPubQueryMap();
        // Each field is sent as a string passed through StringUtils.encodeInfo; sex, stature and
        // weight are turned into strings with String.valueOf first.
        pubQueryMap.put("birthday", StringUtils.encodeInfo(info.getBirthday()));
        pubQueryMap.put("nickname", StringUtils.encodeInfo(info.getNickname()));
        pubQueryMap.put("sex", StringUtils.encodeInfo(String.valueOf(info.getSex())));
        pubQueryMap.put("stature", StringUtils.encodeInfo(String.valueOf(info.getStature())));
        pubQueryMap.put("weight", StringUtils.encodeInfo(String.valueOf(info.getWeight())));
        // The sign is computed from the map after all fields are added, so a field put after this
        // line would not be covered by it.
        pubQueryMap.put("sign", SignUtils.getSign(pubQueryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(pubQueryMap), response -> {
            // On success the profile is saved again and the update helper runs; task 2 is set to 1
            // if it was received, and the profile is written to the watch.
            SpUtils.saveJsonData("key_user_info", info);
            LogUtils.d("3UserInfoBean: " + JsonUtils.toJson(info));
            UpdateInfoUtils.init().updateUserInfo();
            if (AppConfig.getInstance().isTaskReceive("2")) {
                AppConfig.getInstance().setTask("2", "1");
            }
            //同步个人资料到手环
            byte[] bytes = SettingIssuedUtils.setProfile();
            NotifyWriteUtils.getInstance().write(bytes);
            //同步昵称到手环
            if (BleDataUtils.isSupportUserName) {
                byte[] bytesUserName = SettingIssuedUtils.settingUserName(info.getNickname());
                NotifyWriteUtils.getInstance().write(bytesUserName);
            }
        }, throwable -> {
            layoutContent.setVisibility(View.VISIBLE);
            layoutFinish.setVisibility(View.GONE);
            ApiException e = (ApiException) throwable;
            // Error code 1002 shows the generic network error string; any other code shows the
            // exception's own display message.
            ToastTool.showNormalLong(this, "1002".equals(e.getCode()) ? getString(R.string.net_error) : e.getDisplayMessage());
        });
    }
}
