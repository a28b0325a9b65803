package com.lanremex.hyfit.ble.ota;

import com.lanremex.hyfit.BleConstants;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.listener.BleStateListener;
import com.ys.module.log.LogUtils;

/**
 * The watch's file-transfer channel (BleConstants.OTAWriteUuid / OTANotifyUuid), which carries
 * the files OTAUtils sends. It writes one packet at a time and hands the write results and the
 * watch's answers, which NotifyWriteUtils routes here, to the transfer in progress. A transfer
 * given before the channel's notifications are on waits for setOTAReady (a watch that restarts in
 * its update mode brings the channel up again after reconnecting).
 */
public class OTANotifyWriteUtils implements BleStateListener {

    private static OTANotifyWriteUtils mInstance;

    private final String writeUuid;
    private final boolean alwaysReady;
    private boolean ready;
    private OTAUtils transfer;

    OTANotifyWriteUtils(String writeUuid, boolean alwaysReady) {
        this.writeUuid = writeUuid;
        this.alwaysReady = alwaysReady;
        this.ready = alwaysReady;
        MBleManager.getInstance().addConnectStateListener(this);
    }

    public static synchronized OTANotifyWriteUtils getInstance() {
        if (mInstance == null) mInstance = new OTANotifyWriteUtils(BleConstants.OTAWriteUuid, false);
        return mInstance;
    }

    /**
     * The channel's notifications are on: a waiting transfer starts.
     */
    public void setOTAReady() {
        ready = true;
        if (transfer != null) transfer.begin();
    }

    void start(OTAUtils transfer) {
        this.transfer = transfer;
        if (ready) transfer.begin();
        else LogUtils.d("file transfer waits for the channel");
    }

    void finished(OTAUtils transfer) {
        if (this.transfer == transfer) this.transfer = null;
    }

    boolean write(byte[] packet) {
        return MBleManager.getInstance().writeData(writeUuid, packet);
    }

    public void onChange(byte[] data) {
        if (transfer != null) transfer.onAnswer(data);
    }

    public void onWrite(boolean isSuccess) {
        if (transfer != null) transfer.onWritten(isSuccess);
    }

    @Override
    public void onDisConnected(String reason) {
        ready = alwaysReady;
        OTAUtils current = transfer;
        if (current != null && current.isRunning()) current.fail("link lost");
    }

    @Override
    public void onStartConnect() {
    }

    @Override
    public void onConnectFail(String reason) {
    }

    @Override
    public void onConnectSuccess() {
    }

    @Override
    public void onNotifyFail(String reason) {
    }

    @Override
    public void onNotifySuccess(String uuid) {
    }
}
