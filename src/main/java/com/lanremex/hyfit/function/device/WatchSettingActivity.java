package com.lanremex.hyfit.function.device;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.callback.BleInfoCallback;
import com.lanremex.hyfit.ble.enums.DeviceContro;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.ys.module.toast.ToastTool;

import java.util.List;

/**
 * A watch-settings screen that edits a copy of one setting the watch reported. Confirm sends it;
 * once the watch acknowledges, the screen keeps it (with its command, for the sync to send again)
 * and shows the watch's setting again.
 */
public abstract class WatchSettingActivity extends BaseActivity implements BleInfoCallback {

    /** A setting was sent and its acknowledgement is awaited. */
    protected boolean sent;

    /** The command of the setting the screen shows. */
    protected abstract byte[] command();

    /** The acknowledgement of that command. */
    protected abstract SettingSuccess acknowledgement();

    /** Keeps the acknowledged setting where the app reads it, with its command as hex. */
    protected abstract void keep(String commandHex);

    /** Shows a copy of the watch's setting. */
    protected abstract void load();

    protected void confirm() {
        if (!isConnect() || !isSync()) {
            return;
        }
        sent = true;
        NotifyWriteUtils.getInstance().write(command());
        dialog.show();
    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
        if (settingSuccess != acknowledgement() || !sent) {
            return;
        }
        runOnUiThread(() -> {
            sent = false;
            dialog.cancel();
            if (isSuccess) {
                keep(HexUtil.encodeHexStr(command()));
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                load();
            } else {
                ToastTool.showNormalShort(this, R.string.setting_fail_text);
            }
        });
    }

    @Override
    public void callUserUpdate() {
    }

    @Override
    public void callSettingUpdate() {
    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {
    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {
    }

    @Override
    protected void onDestroy() {
        BleDataUtils.removeCallBack(this);
        super.onDestroy();
    }
}
