/*
 * Updates a watch's firmware over Bluetooth LE. The screen downloads the firmware image described
 * by the FirmwareEntity extra and saves it under external storage. It then drops the app's usual
 * watch connection, opens its own through BluetoothLeClass, and streams the image to the watch
 * from a worker thread. The worker and the Bluetooth callbacks share two volatile flags: recv_data
 * goes to 1 (with the payload in baseaddr) when the watch notifies, and writeStatus goes true when
 * a characteristic write succeeds. Progress and every outcome are posted to the main-thread
 * handler, which updates the views or finishes the screen. The call order is init, getOTAInfo,
 * downFile, initOTA, OTAStart, then doSendFileByBluetooth.
 */
package com.lanremex.hyfit.function.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirolor.blelib.BleManager;
import com.lanremex.hyfit.BleConstans;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.function.device.ota.BluetoothLeClass;
import com.lanremex.hyfit.function.device.ota.WriterOperation;
import com.lanremex.hyfit.net.newEntity.FirmwareEntity;
import com.lanremex.hyfit.viewModule.ProgressView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DeviceOTAActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    /**
     * When true, onPause calls ActivityCollectorUtils.finishAll(). Each planned exit (low battery,
     * download failure, update failure or success) sets it false first, so only this screen
     * closes.
     */
    private boolean isNeedExit = true;
    /**
     * Path of the saved firmware image; the download thread sets it, and OTAStart and the send
     * thread read it later.
     */
    File file = null;
    /**
     * OTA 模式相关
     */
    private boolean isOTA = false;
    /**
     * Worker that runs doSendFileByBluetooth; the failure case of the handler interrupts it and
     * drops the reference.
     */
    private Thread my_ota_thread = null;
    private final int MSG_FILE_DOWN_FINISH = 1;
    private final int PROGRESS_UPDATE_MSG_WHAT = 2;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages posted from the HTTP, download and send threads are handled on the main thread,
     * where views can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FILE_DOWN_FINISH:
                    // Waits five seconds after the file is saved before closing the loading dialog
                    // and starting the Bluetooth link.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (tipDialog.isShowing()) {
                                tipDialog.dismiss();
                            }
                            progressTv.setText("0%");
                            initOTA();
                        }
                    }, 5000);
                    break;
                case PROGRESS_UPDATE_MSG_WHAT:
                    // The send thread writes writePercent just before posting this message; for
                    // example, 47 shows "47%" and fills the progress view to 0.47.
                    progressTv.setText(writePercent + "%");
                    ota_progress_view.updateProgress(Float.valueOf(writePercent) / 100);
                    break;

                case OTA_FAIL_MSG_WHAT:
                    // This exit is planned, so onPause must not close the other activities; the
                    // send thread, if there is one, is interrupted and released.
                    isNeedExit = false;
                    if (my_ota_thread != null) {
                        my_ota_thread.interrupt();
                        my_ota_thread = null;
                    }
                    ToastTool.showNormalLong(DeviceOTAActivity.this, getString(R.string.ota_update_error));
                    finish();
                    break;

                case OTA_SUCCESS_MSG_WHAT:
                    isNeedExit = false;
                    ToastTool.showNormalLong(DeviceOTAActivity.this, getString(R.string.ota_success));
                    finish();
                    break;
            }
        }
    };

    @BindView(R.id.ota_progress_view)
    ProgressView ota_progress_view;
    @BindView(R.id.progress_tv)
    TextView progressTv;
    @Override
    protected void onPause() {
        super.onPause();
        if (!isNeedExit) return;
        ActivityCollectorUtils.finishAll();
    }

    @Override
    protected void onDestroy() {
        // The update's own link to the watch is released with the screen.
        if (bleclass != null) {
            bleclass.close();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_ota;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.ota);
        tb_title.setVis(false);
        // A battery level at or below 20 is refused before anything is downloaded or disconnected;
        // for example, 20 aborts and 21 goes on.
        if (BleConstans.battery <= 20) {
            ToastTool.showNormalLong(this, R.string.low_battery_cant_ota);
            isNeedExit = false;
            finish();
            return;
        }
        // This non-cancelable loading dialog stays up through the download and the five-second
        // wait, and whichever path ends that stage dismisses it.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord((String) getString(R.string.download_ota_file))
                .create();
        tipDialog.setCancelable(false);
        tipDialog.show();

        // The watch address is taken from the app's current connection before that connection is
        // destroyed, because initOTA reconnects to the same address through its own
        // BluetoothLeClass.
        mac = BleManager.getInstance().getBleBluetooth().getDevice().getMac();
        LogUtils.e("BaseReconnectBlueActivity  == disConnect");
        BleManager.getInstance().getBleBluetooth().destroy();
        // The firmware description arrives in the intent extra "data"; its URL is fetched, and its
        // name and versions form the saved file name.
        firmwareEntity = (FirmwareEntity) getIntent().getSerializableExtra("data");
        LogUtils.e("debug--固件信息:" + new Gson().toJson(firmwareEntity));
        getOTAInfo();
    }

    private void getOTAInfo() {
        // The whole response body is read into memory and handed to downFile. A transport failure,
        // or any status other than 200, shows an error and closes only this screen.
        getHttp().basePost(firmwareEntity.getUrl(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastTool.showNormalLong(MyApp.getApplication(), R.string.net_conn_error);
                tipDialog.dismiss();
                isNeedExit = false;
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    downFile(firmwareEntity, response.body().bytes());
                } else {
                    LogUtils.e("OTA response error ------------------");
                    ToastTool.showNormalLong(MyApp.getApplication(), R.string.ota_update_error);
                    tipDialog.dismiss();
                    isNeedExit = false;
                    finish();
                }
            }
        });
    }



    /**
     * Tapping start downloads the image again and repeats the chain from the save step onward.
     */
    @OnClick(R.id.ota_start_btn)
    void click() {
        getOTAInfo();
    }
    /**
     * 下载文件
     */
    private void downFile(final FirmwareEntity firmwareEntity, final byte[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For example, name "X", firmware version "10" and soft version "2" give
                // HryFine/ota/X_10_2.bin under the external storage root.
                String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HryFine/ota/";//设置保存路径
                File f = new File(sdDir);

                file = new File(f, firmwareEntity.getFirmWareName() + "_"
                        + firmwareEntity.getFirmWareVersion() + "_"
                        + firmwareEntity.getSoftVersion() + ".bin");
                // The name parts come from server data, so the canonical path must still sit
                // inside the ota folder; a name that resolves elsewhere, such as one holding
                // "../", aborts the update.
                if (!isInsideFolder(f, file)) {
                    LogUtils.e("OTA file download fail ------------------");
                    tipDialog.dismiss();
                    ToastTool.showNormalLong(MyApp.getApplication(), R.string.ota_update_error);
                    isNeedExit = false;
                    finish();
                    return;
                }
                // An earlier copy longer than 10 bytes is deleted before writing.
                if (file.exists()) {
                    if (file.length() > 10) {
                        LogUtils.e("debug==文件已经存在了");
                        file.delete();
                    }
                }
                if (!f.exists()) {
                    f.mkdirs();
                }
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    outputStream.write(data);
                    outputStream.flush();
                    LogUtils.e("debug==文件下载完成");
                    // Only a complete write posts MSG_FILE_DOWN_FINISH; any exception ends the
                    // screen with an error instead.
                    handler.sendEmptyMessage(MSG_FILE_DOWN_FINISH);
                } catch (Exception e) {
                    LogUtils.e("OTA file download fail ------------------");
                    tipDialog.dismiss();
                    ToastTool.showNormalLong(MyApp.getApplication(), R.string.ota_update_error);
                    isNeedExit = false;
                    finish();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns true only when child's canonical path starts with dir's canonical path plus a
     * separator. The separator stops a sibling such as /x/ota2/a.bin from passing for /x/ota, and
     * a canonicalization IOException counts as outside.
     */
    private static boolean isInsideFolder(File dir, File child) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void startOTA() {
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        progressTv.setText("0%");
    }


    private BluetoothLeClass bleclass;
    private WriterOperation woperation;
    private FirmwareEntity firmwareEntity;
    /**
     * Characteristic that the update commands are written to.
     */
    private final String UUID_SEND_DATA = "0000ff01-0000-1000-8000-00805f9b34fb";
    /**
     * Characteristic whose notifications carry the watch's replies.
     */
    private final String UUID_RECV_DATA = "0000ff02-0000-1000-8000-00805f9b34fb";
    /**
     * Standard client characteristic configuration descriptor, written to switch on notifications
     * for the receive characteristic.
     */
    private final String UUID_DES = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Command codes passed to WriterOperation.send_data, which decides how they are packed.
     */
    private final int OTA_CMD_GET_STR_BASE = 1;
    private final int OTA_CMD_PAGE_ERASE = 3;
    private final int OTA_CMD_WRITE_DATA = 5;
    private static final int OTA_CMD_WRITE_CHECKSUM = 10;
    private final int OTA_CMD_REBOOT = 9;
    /**
     * Handler message codes for the final outcome; both finish the screen.
     */
    private final int OTA_FAIL_MSG_WHAT = 1000;
    private final int OTA_SUCCESS_MSG_WHAT = 1001;
    private List<BluetoothGattCharacteristic> gattCharacteristics;
    private BluetoothGattCharacteristic mgattCharacteristic;
    private BluetoothGattDescriptor descriptor;

    /**
     * Opens the update link. If BluetoothLeClass cannot initialize, the update fails at once;
     * otherwise it connects to the saved address and arms a 15-second failure message that only
     * service discovery cancels.
     */
    private void initOTA() {
        bleclass = new BluetoothLeClass(this);
        woperation = new WriterOperation();
        if (!bleclass.initialize()) {
            handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
            return;
        }
        bleclass.connect(mac);
        handler.sendEmptyMessageDelayed(OTA_FAIL_MSG_WHAT, 15000);
        bleclass.setOnServiceDiscoverListener(new BluetoothLeClass.OnServiceDiscoverListener() {
            @Override
            public void onServiceDiscover(BluetoothGatt gatt) {
                if (gatt == null) {
                    handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                    return;
                }
                // Scans every service: the send characteristic is kept for writes, and for the
                // receive characteristic, notifications are enabled locally and on the watch by
                // writing the descriptor.
                for (BluetoothGattService bluetoothGattService :
                        bleclass.getSupportedGattServices()) {
                    gattCharacteristics = bluetoothGattService.getCharacteristics();
                    for (BluetoothGattCharacteristic bluetoothGattCharacteristic :
                            gattCharacteristics) {
                        if (bluetoothGattCharacteristic.getUuid().toString().equals(UUID_SEND_DATA)) {
                            mgattCharacteristic = bluetoothGattCharacteristic;
                        } else if (bluetoothGattCharacteristic.getUuid().toString().equals(UUID_RECV_DATA)) {
                            descriptor = bluetoothGattCharacteristic.getDescriptor(UUID.fromString(UUID_DES));
                            if (descriptor != null) {
                                bleclass.setCharacteristicNotification(bluetoothGattCharacteristic, true);
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                bleclass.writeDescriptor(descriptor);
                            }
                        }
                    }
                }
                // Discovery has been reached, so the connect timeout is cancelled; sending starts
                // one second later.
                handler.removeMessages(OTA_FAIL_MSG_WHAT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OTAStart();
                    }
                }, 1000);
            }
        });
        bleclass.setOnRecvDataListener(new BluetoothLeClass.OnRecvDataListerner() {
            @Override
            public void OnCharacteristicRecv(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Each notification stores its payload in baseaddr before raising the volatile
                // recv_data, so a poller that sees 1 also sees the matching payload.
                baseaddr = characteristic.getValue();
                setRecv_data(1);
            }
        });
        bleclass.setOnWriteDataListener(new BluetoothLeClass.OnWriteDataListener() {
            @Override
            public void OnCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                // Only a successful write raises writeStatus; the send loop waits for it after
                // each data packet and then clears it.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    writeStatus = true;
                }
            }
        });
    }

    /**
     * The two flash start addresses the image can go to: the send thread writes to sencondaddr
     * when the watch reports firstaddr, and to firstaddr for any other reply.
     */
    private int firstaddr = 0x00000;
    private int sencondaddr = 0x14000;
    /**
     * Latest notification payload, decoded through WriterOperation.bytetoint.
     */
    private byte[] baseaddr = null;

    /**
     * Checks the saved file before sending: four bytes read at offset 359 must match a fixed
     * pattern, and the file must be at least 100 bytes. If the file cannot be opened, the buffer
     * stays zero and the pattern check fails; a disconnected link fails at once.
     */
    private void OTAStart() {
        InputStream in;
        byte[] buffer = new byte[4];
        if (bleclass.isDisconnected) {
            handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
            return;
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                fis.skip(359);
            } catch (IOException e) {
                e.printStackTrace();
            }
            in = new BufferedInputStream(fis);
            try {
                in.read(buffer, 0, 4);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(in);
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        /*判断选择的文件是否正确*/
        LogUtils.e("buffer: " + buffer[0] + " " + buffer[1]);
        if (buffer[0] == (byte) 0x52 && buffer[1] == (byte) 0x51
                && buffer[2] == (byte) 0x51 && buffer[3] == (byte) 0x52) {
            if (file.length() < 100) {
                LogUtils.e("请选择有效的配置文件");
                handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                return;
            }
            my_ota_thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        doSendFileByBluetooth(file.getPath());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });
            my_ota_thread.start();

        } else {
            LogUtils.e("请选择正确的文件");
            handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
        }


    }

    /**
     * Progress in whole percent, written by the send thread and shown by the handler.
     */
    private int writePercent;
    /**
     * Volatile because the Bluetooth write callback sets it while the send thread polls it.
     */
    private volatile boolean writeStatus = false;

    /**
     * Closes the stream and only prints an IOException, so cleanup never throws into the caller.
     */
    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the update protocol on the worker thread. Each wait below polls every 100 ms and gives
     * up after 200 tries, about 20 seconds, posting OTA_FAIL_MSG_WHAT.
     */
    private void doSendFileByBluetooth(String path) throws FileNotFoundException {
        int i = 0;
        int delay_num;
        int file_addr_ini = sencondaddr;
        int checksum;
        if (!path.equals(null)) {
            byte[] buffer;
            buffer = new byte[235];
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            long s_len = file.length();
            long cont = s_len / 300;
            long rem = s_len % 300;
            InputStream in = new BufferedInputStream(fis);

            // read eeprom base addr
            setRecv_data(0);
            // Asks the watch for its current base address; the reply lands in baseaddr.
            woperation.send_data(OTA_CMD_GET_STR_BASE, firstaddr, null, 0, mgattCharacteristic, bleclass);
            System.out.println("fr8010....00001");
            delay_num = 0;
            while (getRecv_data() != 1) {
                delay_num++;
                if (checkDisconnect() || delay_num > 200) {
                    System.out.println("fr8010:checkDisconnect:001:delay_num=" + delay_num);
                    // When the link is down, checkDisconnect has already posted the failure, so
                    // the message is posted here only for a timeout.
                    if (!bleclass.isDisconnected) handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                    closeQuietly(in);
                    return;
                }
                try {
                    Thread.currentThread().sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // write to the bank the device is not currently running from
            file_addr_ini = firstaddr;
            // For example, if the watch reports 0x00000, the image goes to 0x14000; any other
            // reply sends it to 0x00000.
            if (woperation.bytetoint(baseaddr) == firstaddr) {
                file_addr_ini = sencondaddr;
            }
            setRecv_data(0);
            // Erases enough 4096-byte pages from the chosen address to hold the whole file before
            // any data is written.
            if (page_erase(file_addr_ini, s_len, mgattCharacteristic, bleclass) != 0) {
                handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                closeQuietly(in);
                return;
            }
            checksum = 0;
            try {
                int rlen = 0;
                int total_len = 0;
                int times = 0;
                int last_len = 0;
                // The image is sent in chunks of at most 235 bytes; the last chunk holds the
                // remainder.
                while ((i = in.read(buffer, 0, 235)) != -1) {
                    // The checksum is skipped only when the firmware version is exactly "10", and
                    // then no checksum command is sent either.
                    if (!firmwareEntity.getFirmWareVersion().equals("10")) {
                        //计算checksum  start
                        for (int j = 0; j < i; j++) {
                            // Masking with 0xff adds each byte as 0 to 255; for example, bytes
                            // 0xFF and 0x01 add 255 + 1 = 256.
                            int t = (int) (buffer[j] & 0xff);
                            if (t < 0) {
                                t = 256 - t;
                                System.out.println("fr8010:checksum neg:" + t);
                            }
                            checksum += t;
                        }//计算checksum  end
                    }
                    // Each chunk is written at the running flash address, which advances by the
                    // chunk length only when the send is accepted.
                    boolean sent = woperation.send_data(OTA_CMD_WRITE_DATA, file_addr_ini, buffer, i, mgattCharacteristic, bleclass);
                    total_len += i;
                    if (sent) {
                        file_addr_ini += i;
                        rlen += i;
                        times++;
                        // For example, 470 of 1000 bytes sent gives 470 / 1000 × 100 = 47. The
                        // cast truncates, so 100 appears only once every byte is sent.
                        writePercent = (int) ((float) rlen / (float) s_len * 100);
                        System.out.println("fr8010 times" + times + ":" + i + ":" + writePercent);
                        handler.sendEmptyMessage(PROGRESS_UPDATE_MSG_WHAT);
                        delay_num = 0;
                        // Two acknowledgements are awaited per chunk, in order: the local write
                        // callback, then a notification from the watch, before recv_data is
                        // cleared for the next chunk.
                        while (!writeStatus) {
                            delay_num++;
                            if (delay_num > 200) {
                                System.out.println("fr8010:exit:002:delay_num=" + delay_num);
                                handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                                return;
                            }
                            try {
                                Thread.currentThread().sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        writeStatus = false;
                        delay_num = 0;
                        while (getRecv_data() != 1) {
                            delay_num++;
                            if (checkDisconnect() || delay_num > 200) {
                                System.out.println("fr8010:checkDisconnect:002:delay_num=" + delay_num);
                                if (!bleclass.isDisconnected) handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                                return;
                            }
                            try {
                                Thread.currentThread().sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        setRecv_data(0);
                    } else {
                        System.out.println("fr8010....woperation.send_data error");
                        i = last_len;
                        handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                        return;
                    }
                    // Keeps the length of the latest chunk for the final address check.
                    last_len = i;
                }

                // wait until the device reports the address of the last written block
                delay_num = 0;
                // For example, 500 bytes from 0x14000 go as chunks of 235, 235 and 30, so the
                // address ends at 0x14000 + 500 and the loop waits for the watch to report 0x14000
                // + 470.
                while (woperation.bytetoint(baseaddr) != file_addr_ini - last_len) {
                    delay_num++;
                    if (checkDisconnect() || delay_num > 200) {
                        System.out.println("fr8010:checkDisconnect:003:delay_num=" + delay_num);
                        if (!bleclass.isDisconnected) handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                        return;
                    }
                    try {
                        Thread.currentThread().sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (!firmwareEntity.getFirmWareVersion().equals("10")) {
                    // The checksum command carries the byte sum and the total length, packed by
                    // cmd_operation_checksum.
                    byte[] checksumCmd = woperation.cmd_operation_checksum(OTA_CMD_WRITE_CHECKSUM, 0, checksum, total_len);
                    woperation.send_data(OTA_CMD_WRITE_CHECKSUM, 0, checksumCmd, checksumCmd.length, mgattCharacteristic, bleclass);
                    delay_num = 0;
                    while (getRecv_data() != 1) {
                        delay_num++;
                        if (checkDisconnect() || delay_num > 200) {
                            handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                            return;
                        }
                        try {
                            Thread.currentThread().sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    setRecv_data(0);
                    // The watch's reply must have a zero first byte and, decoded whole, must equal
                    // the local sum; either mismatch fails the update.
                    if (baseaddr[0] != 0) {
                        System.out.println("fr8010:Checksum error: checksum:" + checksum + "file length:" + total_len);
                        handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                        return;
                    }
                    if (woperation.bytetoint(baseaddr) != checksum) {
                        System.out.println("fr8010:Checksum error1: checksum:" + checksum + "file length:" + total_len);
                        handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                        return;
                    }
                }
                // Reboot is sent without waiting for a reply, and success is posted straight
                // after.
                woperation.send_data(OTA_CMD_REBOOT, 0, null, 0, mgattCharacteristic, bleclass);
                System.out.println("fr8010....00008.\u3002\u3002reboot");
                handler.sendEmptyMessage(OTA_SUCCESS_MSG_WHAT);
            } catch (IOException e) {
                System.out.println("fr8010....000010.\u3002\u3002error" + e);
                e.printStackTrace();
            } finally {
                closeQuietly(in);
            }
        } else {
            handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
        }
    }

    /**
     * When the link is down, this posts the failure itself and returns true, so callers post only
     * for timeouts.
     */
    private boolean checkDisconnect() {
        if (bleclass.isDisconnected) {
            handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
            return true;
        }
        return false;
    }

    /**
     * Sends one erase command per 4096-byte page and waits for a notification after each; returns
     * 1 on the first 20-second timeout and 0 when all pages are done. For example, a 10000-byte
     * file needs 2 full pages plus a remainder, so 3 erases at base, base + 4096 and base + 8192.
     */
    private int page_erase(int file_addr_ini, long s_len, BluetoothGattCharacteristic mCharacteristic, BluetoothLeClass blc) {
        int time = (int) (s_len / 4096);
        if (s_len % 4096 != 0) time += 1;
        int i = 0;
        while (i < time) {
            woperation.send_data(OTA_CMD_PAGE_ERASE, file_addr_ini, null, 0, mCharacteristic, blc);
            int delay_num = 0;
            while (getRecv_data() != 1) {
                delay_num++;
                if (delay_num > 200) {
                    System.out.println("fr8010:page_erase:delay_num=" + delay_num);
                    return 1;
                }
                try {
                    Thread.currentThread().sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            setRecv_data(0);
            System.out.println("fr8010:page_erase:addr=" + file_addr_ini);
            file_addr_ini += 4096;
            i++;

        }
        return 0;
    }


    /**
     * Watch address captured in init and used by initOTA to reconnect.
     */
    private String mac;
    /**
     * Handshake flag: 1 when a notification has arrived; the send thread resets it to 0 before
     * each wait.
     */
    private volatile int recv_data;

    public int getRecv_data() {
        return recv_data;
    }

    public void setRecv_data(int recv_data) {
        this.recv_data = recv_data;
    }

    private QMUITipDialog tipDialog;

    /**
     * Returning false for other keys also skips the superclass's key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key is swallowed while the update runs
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;

        } else {
            return false;
        }
    }
}
