package com.lanremex.hyfit.base.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.callback.BleInfoCallback;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.listener.BleStateListener;
import com.lanremex.hyfit.ble.utils.SoundPlayUtil;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.ys.module.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the screen that keeps the watch linked (MainActivity). On init it registers the screen
 * with EventBus, with BleDataUtils (when it is a BleInfoCallback) and as a link listener, and
 * connects the bound watch if it is not linked. Link changes reach statusChange.
 */
public abstract class BaseReconnectBlueActivity extends BaseActivity implements BleStateListener {

    /**
     * Message of mHandler that silences the find-phone alert.
     */
    private static final int MSG_STOP_FIND_SOUND = 101;

    /**
     * True while the app is in the foreground: only then does a finished link start the live
     * steps and the history sync.
     */
    public static boolean isNeedSync = false;

    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_STOP_FIND_SOUND) {
                SoundPlayUtil.getLostPlayUtil().stop();
            }
        }
    };

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        if (this instanceof BleInfoCallback) BleDataUtils.addCallBack((BleInfoCallback) this);
        MBleManager.getInstance().addConnectStateListener(this);
        connectBoundDevice();
    }

    /**
     * Links the bound watch unless a link is up or being made.
     */
    private void connectBoundDevice() {
        MBleManager manager = MBleManager.getInstance();
        if (manager.isConnect() || manager.isConnecting() || !manager.isBluetoothEnabled()) return;
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(this);
        if (deviceBean != null && deviceBean.isBandle() && deviceBean.getmMac() != null && !deviceBean.getmMac().isEmpty()) {
            LogUtils.d("connect the bound watch " + deviceBean.getmMac());
            manager.connect(deviceBean.getmMac());
        }
    }

    /**
     * The watch was linked (true) or lost (false).
     */
    protected void statusChange(boolean isConnect) {
        LogUtils.d("watch linked: " + isConnect);
    }

    @Override
    public void onStartConnect() {
    }

    @Override
    public void onConnectFail(String reason) {
    }

    @Override
    public void onConnectSuccess() {
        statusChange(true);
    }

    @Override
    public void onNotifyFail(String reason) {
    }

    @Override
    public void onNotifySuccess(String uuid) {
    }

    @Override
    public void onDisConnected(String reason) {
        statusChange(false);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        MBleManager.getInstance().removeConnectStateListener(this);
        if (this instanceof BleInfoCallback) BleDataUtils.removeCallBack((BleInfoCallback) this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
