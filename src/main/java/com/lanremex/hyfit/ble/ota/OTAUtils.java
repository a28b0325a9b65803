package com.lanremex.hyfit.ble.ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanremex.hyfit.BleConstants;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.bean.ByteBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends one file to the watch over its transfer channel (OTANotifyWriteUtils, or the 5610 channel
 * when the watch is in that chip's update mode). The type byte says what the file is (e.g. 2 a
 * face background, 4 the contacts); the sub byte is passed on with it. The transfer starts once the
 * constructor has returned, so setCallback can still be called; callbacks come on the main thread.
 * <p>
 * Packets, each one write of at most 20 bytes:
 * <pre>
 *  start  01 | type | sub | flags (bit 0: 8-byte face codes) | size (4) | sum of all bytes (4)
 *  data   02 | packet number (2) | up to 17 bytes of the file
 *  end    03
 * </pre>
 * The file goes in blocks of 4096 bytes; no data packet runs over the end of a block. The watch
 * answers on the notify characteristic: 01 | status after the start, 02 | block number (2) |
 * status after each block, and
 * 03 | status after the end, when it has checked size and sum. Status 1 is success; anything else
 * ends the transfer with OTAError, as does a failed write or a lost link.
 */
public class OTAUtils {

    private static final byte PACKET_START = 0x01;
    private static final byte PACKET_DATA = 0x02;
    private static final byte PACKET_END = 0x03;
    private static final int BLOCK_SIZE = 4096;
    private static final int PAYLOAD_SIZE = 17;

    public interface Callback {
        void progress(int progress);

        void OTAFinish();

        void OTAError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final byte type;
    private final byte sub;
    private final boolean is8Bytes;
    private QMUITipDialog tipDialog;
    private Callback callback;
    private OTANotifyWriteUtils channel;

    private byte[] data;
    private final List<ByteBean> packets = new ArrayList<>();
    private int next;
    private int sentBytes;
    private boolean running;
    private boolean begun;
    private boolean awaitingWrite;
    private boolean awaitingAnswer;

    public OTAUtils(Context context, byte type, byte sub, String filePath, String tip, boolean showDialog) {
        this(context, type, sub, filePath, tip, showDialog, false);
    }

    public OTAUtils(Context context, byte type, byte sub, String filePath, String tip, boolean showDialog, boolean is8Bytes) {
        this(context, type, sub, readFile(filePath), tip, showDialog, is8Bytes);
    }

    public OTAUtils(Context context, byte type, byte sub, byte[] data, String tip, boolean showDialog) {
        this(context, type, sub, data, tip, showDialog, false);
    }

    private OTAUtils(Context context, byte type, byte sub, byte[] data, String tip, boolean showDialog, boolean is8Bytes) {
        this.type = type;
        this.sub = sub;
        this.data = data;
        this.is8Bytes = is8Bytes;
        if (showDialog) {
            tipDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(tip)
                    .create();
        }
        handler.post(this::start);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private static byte[] readFile(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return read == bytes.length ? bytes : null;
        } catch (IOException e) {
            LogUtils.e("cannot read " + path + ": " + e.getMessage());
            return null;
        }
    }

    private void start() {
        if (data == null || !MBleManager.getInstance().isConnect()) {
            fail(data == null ? "no file" : "not connected");
            return;
        }
        for (int offset = 0; offset < data.length; ) {
            int blockEnd = Math.min(data.length, (offset / BLOCK_SIZE + 1) * BLOCK_SIZE);
            int length = Math.min(PAYLOAD_SIZE, blockEnd - offset);
            int number = packets.size();
            byte[] packet = new byte[3 + length];
            packet[0] = PACKET_DATA;
            packet[1] = (byte) (number >> 8);
            packet[2] = (byte) number;
            System.arraycopy(data, offset, packet, 3, length);
            offset += length;
            packets.add(new ByteBean(packet, number, offset == blockEnd));
        }
        if (tipDialog != null) tipDialog.show();
        running = true;
        boolean update5610 = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
        channel = update5610 ? Cus5610OTANotifyWriteUtils.getInstance() : OTANotifyWriteUtils.getInstance();
        channel.start(this);
    }

    boolean isRunning() {
        return running;
    }

    /**
     * The channel is ready: sends the start packet.
     */
    void begin() {
        if (!running || begun) return;
        begun = true;
        long sum = 0;
        for (byte b : data) sum += b & 0xff;
        int size = data.length;
        byte[] startPacket = {PACKET_START, type, sub, (byte) (is8Bytes ? 1 : 0),
                (byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size,
                (byte) (sum >> 24), (byte) (sum >> 16), (byte) (sum >> 8), (byte) sum};
        send(startPacket, true);
    }

    private void send(byte[] packet, boolean waitForAnswer) {
        awaitingWrite = true;
        awaitingAnswer = waitForAnswer;
        if (!channel.write(packet)) fail("write refused");
    }

    private void sendNext() {
        if (!running || awaitingWrite || awaitingAnswer) return;
        if (next < packets.size()) {
            ByteBean packet = packets.get(next++);
            sentBytes += packet.getBytes().length - 3;
            send(packet.getBytes(), packet.isIs4kEnd());
        } else {
            send(new byte[]{PACKET_END}, true);
        }
    }

    void onWritten(boolean isSuccess) {
        if (!running) return;
        awaitingWrite = false;
        if (!isSuccess) {
            fail("write failed");
            return;
        }
        sendNext();
    }

    void onAnswer(byte[] answer) {
        if (!running || answer == null || answer.length < 2) return;
        int status = answer[answer.length - 1];
        if (status != 1) {
            fail("watch answered " + answer[0] + " with status " + status);
            return;
        }
        awaitingAnswer = false;
        switch (answer[0]) {
            case PACKET_DATA:
                if (callback != null) callback.progress(data.length == 0 ? 100 : (int) (sentBytes * 100L / data.length));
                sendNext();
                break;
            case PACKET_END:
                running = false;
                channel.finished(this);
                dismiss();
                if (callback != null) callback.OTAFinish();
                break;
            default:
                sendNext();
                break;
        }
    }

    void fail(String reason) {
        LogUtils.e("file transfer failed: " + reason);
        running = false;
        if (channel != null) channel.finished(this);
        dismiss();
        if (callback != null) callback.OTAError();
    }

    private void dismiss() {
        if (tipDialog != null) tipDialog.dismiss();
    }
}
