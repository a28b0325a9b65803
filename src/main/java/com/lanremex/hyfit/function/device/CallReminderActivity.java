package com.lanremex.hyfit.function.device;

import android.Manifest;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.aider.PushAiderHelper;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.GeneralUtils;
import com.lanremex.hyfit.ble.MsgPushHelper;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.bean.NotifyBean;
import com.lanremex.hyfit.ble.callback.BleInfoCallback;
import com.lanremex.hyfit.ble.enums.DeviceContro;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceNotify;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Incoming call reminders on the watch: the call bit of the watch's notification settings
 * (BleDataUtils.notifyBean). Switching it on asks for the phone permission first, because calls
 * are only seen with it. The whole notification setting is sent back with the new bit, in the
 * watch's old or new format.
 */
public class CallReminderActivity extends BaseActivity implements BleInfoCallback {

    private TitleBar titleBar;
    private LinearLayout rootLl;
    private CheckBox callCb;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_call_reminder;
    }

    /** The dark skin's theme draws the check box's outline light on the dark page. */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_DARK) {
            setTheme(R.style.MyTheme);
        }
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        rootLl = findViewById(R.id.call_reminder_root_ll);
        callCb = findViewById(R.id.call_reminder_cb);
    }

    @Override
    protected void init() {
        boolean isLight = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        titleBar.setTitle(R.string.call_reminder_title, isLight ? 0xff000000 : 0xffffffff);
        titleBar.setTitleBg(isLight ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        titleBar.setLeftImage(isLight ? R.mipmap.icon_title_back_light : com.ys.module.R.mipmap.ico_title_back);
        rootLl.setBackgroundResource(isLight ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        callCb.setTextColor(isLight ? 0xff000000 : 0xffffffff);

        EventBus.getDefault().register(this);
        BleDataUtils.addCallBack(this);
        showSetting();
        // A watch with the new settings format is asked for its current settings, so the other
        // apps' bits sent back with the call bit are the watch's own.
        if (BleDataUtils.isNewMsgPushSetting && isConnectForNull()) {
            NotifyWriteUtils.getInstance().write(GeneralUtils.requestNewMessageRemindSetting());
        }

        callCb.setOnClickListener(v -> {
            if (!isConnect()) {
                showSetting();
                return;
            }
            if (callCb.isChecked()) {
                // The switch stays on only once the permission is granted (okPermissions).
                callCb.setChecked(false);
                requestPermission(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG});
            } else {
                sendSetting(false);
            }
        });
    }

    private void showSetting() {
        callCb.setChecked(BleDataUtils.notifyBean.getTelNotify() == 1);
    }

    private void sendSetting(boolean on) {
        NotifyBean bean = BleDataUtils.notifyBean;
        bean.setTelNotify(on ? 1 : 0);
        if (BleDataUtils.isNewMsgPushSetting) {
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingNewNotify(bean));
        } else {
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingNotify(bean));
        }
        SharePreferenceNotify.saveShareNotify(this, bean);
        showSetting();
    }

    @Override
    public void okPermissions() {
        // Calls are watched from now on, not only after the next start.
        PushAiderHelper.getAiderHelper().register(getApplicationContext(), MsgPushHelper.getMsgPushHelper());
        if (isConnectForNull()) sendSetting(true);
    }

    @Override
    public void notPermissions() {
        showSetting();
    }

    /**
     * The watch's settings came in (new format): show its call bit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotify(NotifyBean bean) {
        showSetting();
    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
        if (settingSuccess != SettingSuccess.SUCCESS_KEY_SETTING_NOTIFY_REMIND && settingSuccess != SettingSuccess.SUCCESS_KEY_SETTING_NEW_NOTIFY_REMIND) {
            return;
        }
        runOnUiThread(() -> ToastTool.showNormalShort(this, isSuccess ? R.string.setting_success_text : R.string.setting_fail_text));
    }

    @Override
    public void callUserUpdate() {
    }

    @Override
    public void callSettingUpdate() {
    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> alarmClockBeans) {
    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {
    }

    @Override
    protected void onDestroy() {
        BleDataUtils.removeCallBack(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
