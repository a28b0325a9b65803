/*
 * Stand-in watch for tests and the start: a watch that speaks the app's BLE protocol through
 * Robolectric's Bluetooth shadows. It shows up in a scan, serves the GATT services the app uses
 * (device information, battery, the data channel, the file-transfer channel), acknowledges every
 * frame, answers queries from the data it is given, takes files, and sends watch-side commands.
 * Everything the app sends is recorded.
 */
package com.lanremex.hyfit.stubwatch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class StandInWatch {

    public static final String DEFAULT_NAME = "Stand-in Watch";
    public static final String DEFAULT_MAC = "C0:FF:EE:12:34:56";

    static final String DATA_SERVICE = "6E400001-B5A3-F393-E0A9-E50E24DCCA9F";
    static final String DATA_WRITE = "6E400002-B5A3-F393-E0A9-E50E24DCCA9F";
    static final String DATA_NOTIFY = "6E400003-B5A3-F393-E0A9-E50E24DCCA9F";
    static final String FILE_SERVICE = "0000FEE0-0000-1000-8000-00805F9B34FB";
    static final String FILE_WRITE = "0000FEE1-0000-1000-8000-00805F9B34FB";
    static final String FILE_NOTIFY = "0000FEE2-0000-1000-8000-00805F9B34FB";
    static final String CCCD = "00002902-0000-1000-8000-00805F9B34FB";

    /** Keys of watch-side control commands (0x0C) for sendControl. */
    public static final int CONTROL_FIND_PHONE = 1;
    public static final int CONTROL_TAKE_PHOTO = 2;
    public static final int CONTROL_OPEN_CAMERA = 3;
    public static final int CONTROL_CLOSE_CAMERA = 4;
    public static final int CONTROL_PLAY = 10;
    public static final int CONTROL_PAUSE = 11;
    public static final int CONTROL_PREVIOUS = 12;
    public static final int CONTROL_NEXT = 13;
    public static final int CONTROL_STOP_FIND_PHONE = 15;
    public static final int CONTROL_CREATE_BOND = 19;

    /** A file the app sent over the transfer channel. */
    public static class ReceivedFile {
        public final int type;
        public final int sub;
        public final int flags;
        public final byte[] data;

        ReceivedFile(int type, int sub, int flags, byte[] data) {
            this.type = type;
            this.sub = sub;
            this.flags = flags;
            this.data = data;
        }
    }

    private final String name;
    private final String mac;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic dataNotify;
    private BluetoothGattCharacteristic fileNotify;
    private BluetoothGattCharacteristic firmwareNotify;
    private final FirmwarePeer firmwarePeer = new FirmwarePeer();

    // what the watch reports
    private byte[] features = defaultFeatures();
    private int battery = 80;
    private String protocolVersion = "V1.0";
    private String firmwareRevision = "1.0.0";
    private String platformCode = "10000002";
    private boolean bindAgree = true;
    private boolean firstBind = true;
    private final int[] measurement = {72, 118, 78, 98};
    private int[] todayTotal = {0, 0, 0};

    // state the app set
    private final Map<Integer, byte[]> settings = new TreeMap<>();
    private byte[] currentFace = {0x00, 0x01};
    private int paperRoom = 118784;
    private int dialRoom = 266240;
    private byte[] customFace = {0x00, 0x01, 0, 60, 0, 80, (byte) 0xFF, (byte) 0xFF, 0, 1, 0};
    private boolean settingsValid = false;
    private volatile boolean answering = true;

    // history by date ("yyyy-MM-dd"), each a list of records in packet layout
    private final Map<String, List<byte[]>> hourSteps = new TreeMap<>();
    private final Map<String, List<byte[]>> heartRates = new TreeMap<>();
    private final Map<String, List<byte[]>> bloodPressures = new TreeMap<>();
    private final Map<String, List<byte[]>> sleeps = new TreeMap<>();
    private final Map<String, List<byte[]>> temperatures = new TreeMap<>();
    private final Map<String, List<byte[]>> spo2s = new TreeMap<>();
    private final Map<String, List<byte[]>> sportModes = new TreeMap<>();
    private final Map<String, List<byte[]>> workouts = new TreeMap<>();

    // what the app sent
    private final List<byte[]> frames = Collections.synchronizedList(new ArrayList<>());
    private final List<byte[]> acks = Collections.synchronizedList(new ArrayList<>());
    private final List<ReceivedFile> files = Collections.synchronizedList(new ArrayList<>());
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private ByteArrayOutputStream file;
    private int[] fileHeader;
    private long fileSum;

    public StandInWatch() {
        this(DEFAULT_NAME, DEFAULT_MAC);
    }

    public StandInWatch(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    /**
     * Turns Bluetooth on, puts the watch in scan results and answers the app's connect calls.
     */
    public StandInWatch install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        // The scan result has no scan record (null), a fixed RSSI of -50 and a timestamp of 0, so
        // getScanRecord() gives null here, unlike a real advertising device, whose results carry
        // its advertisement data.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        return this;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public boolean isLinked() {
        return app != null;
    }

    // ------------------------------------------------------------------------------ what it reports

    /** Feature bytes served from 0x2A28 (first byte 0xAA, layout as NotifyWriteUtils.readFeatures). */
    public StandInWatch setFeatures(byte... features) {
        this.features = features.clone();
        return this;
    }

    /** Room for a custom face's background and for a face, in bytes (reported with the faces). */
    public StandInWatch setFaceRoom(int paper, int dial) {
        this.paperRoom = paper;
        this.dialRoom = dial;
        return this;
    }

    public StandInWatch setBattery(int level) {
        this.battery = level;
        return this;
    }

    /** How the watch answers a bind: agree (as a first bind or not) or refuse. */
    public StandInWatch setBindAnswer(boolean agree, boolean firstBind) {
        this.bindAgree = agree;
        this.firstBind = firstBind;
        return this;
    }

    /** The values a measurement started from the phone gives: heart rate, blood pressure, SpO2. */
    public StandInWatch setMeasurement(int heartRate, int systolic, int diastolic, int spo2) {
        measurement[0] = heartRate;
        measurement[1] = systolic;
        measurement[2] = diastolic;
        measurement[3] = spo2;
        return this;
    }

    /** Today's live totals: steps, metres, kilocalories. */
    public StandInWatch setTodayTotal(int steps, int distance, int kcal) {
        todayTotal = new int[]{steps, distance, kcal};
        return this;
    }

    /** Steps of one hour of a day ("yyyy-MM-dd"), with metres and small calories. */
    public StandInWatch addHourSteps(String date, int hour, int steps, int distance, int calorie) {
        int quarter = hour * 4;
        return add(hourSteps, date, new byte[]{(byte) (steps >> 4), (byte) ((steps & 0xf) << 4 | (steps > 0 ? 15 : 0)),
                (byte) (distance >> 8), (byte) distance, (byte) (quarter >> 3), (byte) ((quarter & 7) << 5 | (calorie >> 16) & 7),
                (byte) (calorie >> 8), (byte) calorie});
    }

    /** A heart rate at a second of the day. */
    public StandInWatch addHeartRate(String date, int second, int bpm) {
        return add(heartRates, date, concat(int32(second), new byte[]{0, 0, 0, (byte) bpm}));
    }

    public StandInWatch addBloodPressure(String date, int second, int systolic, int diastolic) {
        return add(bloodPressures, date, concat(int32(second), new byte[]{0, 0, (byte) systolic, (byte) diastolic}));
    }

    /** One night's sleep, in minutes. */
    public StandInWatch addSleep(String date, int deep, int light, int awake) {
        add(sleeps, date, new byte[]{(byte) (deep >> 8), (byte) deep, 0, 1});
        add(sleeps, date, new byte[]{(byte) (light >> 8), (byte) light, 0, 2});
        return add(sleeps, date, new byte[]{(byte) (awake >> 8), (byte) awake, 0, 3});
    }

    /** A body temperature in degrees Celsius (one decimal). */
    public StandInWatch addTemperature(String date, int second, double celsius) {
        int tenths = (int) Math.round(celsius * 10);
        return add(temperatures, date, concat(int32(second), new byte[]{0, 0, (byte) (tenths / 10), (byte) (tenths % 10)}));
    }

    public StandInWatch addSpo2(String date, int second, int percent) {
        return add(spo2s, date, concat(int32(second), new byte[]{0, 0, 0, (byte) percent}));
    }

    /** A sport-mode record: start and end as seconds of the day, mode, heart rate, calories. */
    public StandInWatch addSportMode(String date, int start, int end, int mode, int heartRate, int calorie) {
        return add(sportModes, date, concat(int32(start), int32(end), int32(end - start), new byte[]{(byte) mode, (byte) heartRate},
                int32(calorie), int32(0), int32(0), int32(0)));
    }

    /** A workout: start (seconds of the day), duration in seconds, mode, calories, metres, steps. */
    public StandInWatch addWorkout(String date, int start, int duration, int mode, int calorie, int distance, int steps) {
        return add(workouts, date, concat(int32(start), int32(duration), new byte[]{(byte) mode, 0, 90, 100, 110, 120, (byte) 130},
                int32(calorie), int32(distance), int32(steps)));
    }

    private StandInWatch add(Map<String, List<byte[]>> map, String date, byte[] record) {
        synchronized (this) {
            map.computeIfAbsent(date, d -> new ArrayList<>()).add(record);
        }
        return this;
    }

    // ------------------------------------------------------------------------------ what it received

    /** Every DF frame the app wrote, whole and as sent (with its checksum). */
    public List<byte[]> getFrames() {
        synchronized (frames) {
            return new ArrayList<>(frames);
        }
    }

    /** The DF frames of one command and key. */
    public List<byte[]> getFrames(int command, int key) {
        List<byte[]> list = new ArrayList<>();
        for (byte[] f : getFrames()) {
            if ((f[4] & 0xff) == command && (f[6] & 0xff) == key) list.add(f);
        }
        return list;
    }

    /** The content (from byte 9) of the last frame of this command and key, or null. */
    public byte[] lastContent(int command, int key) {
        List<byte[]> list = getFrames(command, key);
        if (list.isEmpty()) return null;
        byte[] f = list.get(list.size() - 1);
        byte[] content = new byte[f.length - 9];
        System.arraycopy(f, 9, content, 0, content.length);
        return content;
    }

    /** The FD acknowledgements the app wrote. */
    public List<byte[]> getAcks() {
        synchronized (acks) {
            return new ArrayList<>(acks);
        }
    }

    public List<ReceivedFile> getFiles() {
        synchronized (files) {
            return new ArrayList<>(files);
        }
    }

    // ------------------------------------------------------------------------------ what it sends

    /** A watch-side control command (0x0C), e.g. CONTROL_FIND_PHONE. */
    public void sendControl(int key) {
        send(0x0C, key);
    }

    /** A watch-side control command with its one-byte parameter. */
    public void sendControl(int key, int param) {
        send(0x0C, key, (byte) param);
    }

    /** Any DF frame to the app. */
    public void send(int command, int key, byte... content) {
        sendRaw(frame(command, key, content));
    }

    /** Bytes as they are (e.g. a damaged frame or an acknowledgement), in 20-byte notifications. */
    public void sendRaw(byte... bytes) {
        // Notifications reach the app's callback through posts to the main looper. Android's own
        // BluetoothGatt calls the callback on a binder thread unless connectGatt was given a
        // Handler.
        main.post(() -> notifyApp(dataNotify, bytes));
    }

    /** Whether the watch acknowledges and answers what it receives (on by default). */
    public StandInWatch setAnswering(boolean answering) {
        this.answering = answering;
        return this;
    }

    // ------------------------------------------------------------------------------ GATT

    private void onConnect(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService info = service("0000180A-0000-1000-8000-00805F9B34FB");
        // These values are read from the fields once, when the app connects. A later setFeatures
        // or setBattery is seen only after a new connection, while a real Battery Level read gives
        // the current charge.
        info.addCharacteristic(readable("00002A27-0000-1000-8000-00805F9B34FB", protocolVersion.getBytes(StandardCharsets.US_ASCII)));
        info.addCharacteristic(readable("00002A26-0000-1000-8000-00805F9B34FB", firmwareRevision.getBytes(StandardCharsets.US_ASCII)));
        info.addCharacteristic(readable("00002A28-0000-1000-8000-00805F9B34FB", features));
        info.addCharacteristic(readable("00002A25-0000-1000-8000-00805F9B34FB", platformCode.getBytes(StandardCharsets.US_ASCII)));
        BluetoothGattService batteryService = service("0000180F-0000-1000-8000-00805F9B34FB");
        batteryService.addCharacteristic(readable("00002A19-0000-1000-8000-00805F9B34FB", new byte[]{(byte) battery}));
        BluetoothGattService data = service(DATA_SERVICE);
        data.addCharacteristic(writable(DATA_WRITE));
        dataNotify = notifying(DATA_NOTIFY);
        data.addCharacteristic(dataNotify);
        BluetoothGattService fileService = service(FILE_SERVICE);
        fileService.addCharacteristic(writable(FILE_WRITE));
        fileNotify = notifying(FILE_NOTIFY);
        fileService.addCharacteristic(fileNotify);
        BluetoothGattService firmwareService = service(FirmwarePeer.SERVICE);
        firmwareService.addCharacteristic(writable(FirmwarePeer.WRITE));
        firmwareNotify = notifying(FirmwarePeer.NOTIFY);
        firmwareService.addCharacteristic(firmwareNotify);
        shadow.allowCharacteristicNotification(firmwareNotify);
        for (BluetoothGattService s : new BluetoothGattService[]{info, batteryService, data, fileService, firmwareService}) {
            shadow.addDiscoverableService(s);
        }
        shadow.allowCharacteristicNotification(dataNotify);
        shadow.allowCharacteristicNotification(fileNotify);
        BluetoothGattCallback appCallback = shadow.getGattCallback();
        shadow.setGattCallback(new Relay(appCallback));
        main.post(() -> {
            gatt = newGatt;
            app = appCallback;
            synchronized (incoming) {
                incoming.reset();
            }
            newGatt.connect();
        });
    }

    /** Passes every call on to the app's callback, reading each written value on the way. */
    private class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback target;

        Relay(BluetoothGattCallback target) {
            this.target = target;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) app = null;
            target.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            target.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            target.onCharacteristicRead(g, c, value, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            target.onCharacteristicRead(g, c, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            String uuid = c.getUuid().toString().toUpperCase(Locale.US);
            if (uuid.equals(DATA_WRITE)) onDataWritten(c.getValue());
            else if (uuid.equals(FILE_WRITE)) onFileWritten(c.getValue());
            else if (uuid.equals(FirmwarePeer.WRITE)) onFirmwareWritten(c.getValue());
            target.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            target.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            target.onMtuChanged(g, mtu, status);
        }
    }

    private static BluetoothGattService service(String uuid) {
        return new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    }

    @SuppressWarnings("deprecation")
    private static BluetoothGattCharacteristic readable(String uuid, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(value);
        return c;
    }

    private static BluetoothGattCharacteristic writable(String uuid) {
        return new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    private static BluetoothGattCharacteristic notifying(String uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(CCCD),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    /** Sends a whole frame in notifications of at most 20 bytes, back to back. */
    @SuppressWarnings("deprecation")
    private void notifyApp(BluetoothGattCharacteristic c, byte[] bytes) {
        BluetoothGattCallback target = app;
        if (target == null) return;
        // Chunks stay at 20 bytes, the payload of the default 23-byte ATT MTU, even after
        // onMtuChanged reports a larger MTU. On a real link, notifications may carry up to the MTU
        // minus 3 bytes.
        for (int offset = 0; offset < bytes.length; offset += 20) {
            byte[] chunk = new byte[Math.min(20, bytes.length - offset)];
            System.arraycopy(bytes, offset, chunk, 0, chunk.length);
            c.setValue(chunk);
            if (Build.VERSION.SDK_INT >= 33) target.onCharacteristicChanged(gatt, c, chunk);
            else target.onCharacteristicChanged(gatt, c);
        }
    }

    // ------------------------------------------------------------------------------ data channel

    private void onDataWritten(byte[] chunk) {
        byte[] whole = null;
        synchronized (incoming) {
            if (incoming.size() == 0 && chunk[0] == (byte) 0xFD) {
                acks.add(chunk.clone());
                return;
            }
            if (incoming.size() == 0 && chunk[0] != (byte) 0xDF) return;
            incoming.write(chunk, 0, chunk.length);
            byte[] sofar = incoming.toByteArray();
            int total = ((sofar[1] & 0xff) << 8 | (sofar[2] & 0xff)) + 4;
            if (sofar.length >= total) {
                whole = sofar;
                incoming.reset();
            }
        }
        if (whole != null) {
            frames.add(whole);
            byte[] frame = whole;
            if (answering) main.post(() -> answer(frame));
        }
    }

    static boolean checksumOk(byte[] frame) {
        int sum = 0;
        for (int i = 0; i < frame.length; i++) {
            if (i != 3) sum += frame[i];
        }
        return frame[3] == (byte) sum;
    }

    private void answer(byte[] f) {
        int cmd = f[4] & 0xff;
        int key = f[6] & 0xff;
        byte[] content = new byte[f.length - 9];
        System.arraycopy(f, 9, content, 0, content.length);
        boolean good = checksumOk(f);
        notifyApp(dataNotify, ack(cmd, key, good ? 1 : 0));
        if (!good) return;
        switch (cmd) {
            case 0x02:
                onSetting(key, content);
                break;
            case 0x03:
                reply(0x0C, bindAgree ? 8 : 9, bindAgree ? new byte[]{(byte) (firstBind ? 1 : 0)} : new byte[0]);
                break;
            case 0x05:
                if (key == 0x01 || key == 0x0A) sendHistory(key == 0x0A);
                if (key == 0x06 && content.length > 0 && content[0] == 1) reply(0x05, 0x0C, totalPacket());
                break;
            case 0x08:
            case 0x10:
                byte[] alarms = settings.get(cmd == 0x08 ? 0x02 : 0x20);
                reply(cmd, 0x00, alarms == null ? new byte[]{0} : alarms);
                break;
            case 0x09:
                reply(0x09, 0x00, settingsPacket());
                break;
            case 0x0D:
                settings.clear();
                settingsValid = false;
                break;
            case 0x04:
                settingsValid = false;
                break;
            case 0x0F:
                onWatchFace(key, content);
                break;
            case 0x0E:
                if (key == 0x03) {
                    reply(0x0E, 0x01, macBytes());
                    reply(0x0E, 0x04, new byte[16]);
                }
                break;
            case 0x13:
                if (key == 0x01) reply(0x13, 0x01, concat(new byte[]{0x12, 0x34, 0x56, 0x78}, lengthPrefixed(firmwareRevision), lengthPrefixed(name)));
                if (key == 0x02) reply(0x13, 0x02, new byte[]{1});
                break;
            case 0x20:
                reply(0x20, 0x00, (name + "-" + mac).getBytes(StandardCharsets.UTF_8));
                break;
            case 0x11:
                reply(0x11, 0x00, orDefault(0x21, new byte[]{0, 0, 1, 8, 22, 0x7f}));
                break;
            case 0x12:
                reply(0x12, 0x00, orDefault(0x1E, new byte[14]));
                break;
            case 0x14:
                reply(0x14, 0x00, orDefault(0x05, new byte[]{0, 0, 0, 15, 1, 8, 22, 0x7f}));
                break;
            case 0x1A:
                if (key == 0x07) reply(0x1A, 0x08, new byte[]{orDefault(0x08, new byte[]{0})[0]});
                if (key == 0x03) reply(0x1A, 0x04, new byte[]{0, 0, 0x01, (byte) 0xFF});
                if (key == 0x05) reply(0x1A, 0x06, new byte[]{0, 0, 0, 0x1F});
                break;
            case 0x1F:
                if (key == 0x02 && content.length > 0) reply(0x1F, 0x01, new byte[]{content[0]});
                break;
            case 0xF0: {
                int code = 0;
                for (byte b : content) code += (b ^ 0xff);
                reply(0xF0, 0x00, new byte[]{0, (byte) code});
                break;
            }
            case 0xF1:
                reply(0xF1, 0x00, new byte[]{1});
                break;
            case 0xF3:
                reply(0xF3, 0x00, concat(lengthPrefixed(firmwareRevision), lengthPrefixed(name)));
                break;
            default:
                break;
        }
    }

    private void reply(int cmd, int key, byte[] content) {
        notifyApp(dataNotify, frame(cmd, key, content));
    }

    private byte[] orDefault(int settingKey, byte[] value) {
        byte[] set = settings.get(settingKey);
        return set == null ? value : set;
    }

    private void onSetting(int key, byte[] content) {
        settings.put(key, content);
        if (key == 0x04) settingsValid = true;
        // a measurement started from the phone gives one reading at once
        if (content.length == 1 && content[0] == 1) {
            String today = today();
            int second = secondOfDay();
            if (key == 0x0D) reply(0x05, 0x04, packet(today, Collections.singletonList(
                    concat(int32(second), new byte[]{0, 0, 0, (byte) measurement[0]}))));
            if (key == 0x0E) reply(0x05, 0x05, packet(today, Collections.singletonList(
                    concat(int32(second), new byte[]{0, 0, (byte) measurement[1], (byte) measurement[2]}))));
            if (key == 0x18) reply(0x05, 0x0E, concat(date(today), new byte[]{0, 0}, int32(second), new byte[]{0, 0, 0, (byte) measurement[3]}));
        }
    }

    private void onWatchFace(int key, byte[] content) {
        if (key == 0x01) {
            byte[] faces = concat(new byte[]{2}, currentFace, new byte[]{0x00, 0x01, 0x00, 0x02});
            reply(0x0F, 0x02, concat(faces, int32(paperRoom), int32(dialRoom)));
        } else if (key == 0x03) {
            currentFace = content;
        } else if (key == 0x04) {
            reply(0x0F, 0x05, customFace);
        } else if (key == 0x05) {
            customFace = content;
            if (content.length > 0 && content[content.length - 1] == 1) reply(0x0F, 0x06, new byte[]{1});
        }
    }

    /** The 0x09 reply: see UserInfoAndRemindUtils for the layout. */
    private byte[] settingsPacket() {
        byte[] p = new byte[37];
        p[0] = (byte) (settingsValid ? 1 : 0);
        copy(settings.get(0x04), p, 1, 4);
        copy(settings.get(0x03), p, 5, 4);
        p[9] = 1;
        p[10] = 1;
        copy(settings.get(0x06), p, 9, 1);
        copy(settings.get(0x10), p, 10, 1);
        copy(settings.get(0x15), p, 11, 1);
        copy(settings.get(0x17), p, 12, 1);
        copy(settings.get(0x1B), p, 13, 1);
        copy(settings.get(0x1C), p, 14, 1);
        copy(settings.get(0x09), p, 15, 5);
        copy(settings.get(0x14), p, 20, 5);
        copy(settings.get(0x0F), p, 25, 5);
        copy(settings.get(0x16), p, 30, 7);
        return p;
    }

    private static void copy(byte[] from, byte[] to, int offset, int length) {
        if (from != null) System.arraycopy(from, 0, to, offset, Math.min(length, from.length));
    }

    private void sendHistory(boolean todayOnly) {
        String today = today();
        reply(0x05, 0x07, new byte[0]);
        synchronized (this) {
            sendDays(0x02, hourSteps, todayOnly, today);
            sendDays(0x04, heartRates, todayOnly, today);
            sendDays(0x05, bloodPressures, todayOnly, today);
            sendDays(0x09, sleeps, todayOnly, today);
            sendDays(0x0D, temperatures, todayOnly, today);
            sendDays(0x0F, sportModes, todayOnly, today);
            for (Map.Entry<String, List<byte[]>> day : spo2s.entrySet()) {
                if (todayOnly && !day.getKey().equals(today)) continue;
                for (byte[] r : day.getValue()) reply(0x05, 0x0E, concat(date(day.getKey()), new byte[]{0, 0}, r));
            }
            for (Map.Entry<String, List<byte[]>> day : workouts.entrySet()) {
                if (todayOnly && !day.getKey().equals(today)) continue;
                for (byte[] r : day.getValue()) reply(0x05, 0x10, concat(date(day.getKey()), r));
            }
        }
        reply(0x05, 0x08, new byte[0]);
    }

    private void sendDays(int key, Map<String, List<byte[]>> map, boolean todayOnly, String today) {
        for (Map.Entry<String, List<byte[]>> day : map.entrySet()) {
            if (todayOnly && !day.getKey().equals(today)) continue;
            reply(0x05, key, packet(day.getKey(), day.getValue()));
        }
    }

    /** Date (2 bytes), 0, record count, records. */
    private static byte[] packet(String date, List<byte[]> records) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] d = date(date);
        out.write(d, 0, 2);
        out.write(0);
        out.write(records.size());
        for (byte[] r : records) out.write(r, 0, r.length);
        return out.toByteArray();
    }

    private byte[] totalPacket() {
        return concat(date(today()), int32(todayTotal[0]), int32(todayTotal[1]), new byte[]{(byte) (todayTotal[2] >> 8), (byte) todayTotal[2]});
    }

    // ------------------------------------------------------------------------------ file channel

    private void onFileWritten(byte[] packet) {
        byte[] reply = null;
        synchronized (incoming) {
            switch (packet[0]) {
                case 0x01:
                    fileHeader = new int[]{packet[1] & 0xff, packet[2] & 0xff, packet[3] & 0xff,
                            (packet[4] & 0xff) << 24 | (packet[5] & 0xff) << 16 | (packet[6] & 0xff) << 8 | (packet[7] & 0xff)};
                    fileSum = ((long) (packet[8] & 0xff) << 24) | (packet[9] & 0xff) << 16 | (packet[10] & 0xff) << 8 | (packet[11] & 0xff);
                    file = new ByteArrayOutputStream();
                    reply = new byte[]{0x01, 1};
                    break;
                case 0x02:
                    if (file == null) break;
                    file.write(packet, 3, packet.length - 3);
                    int size = file.size();
                    if (size % 4096 == 0 || size == fileHeader[3]) {
                        int block = (size - 1) / 4096;
                        reply = new byte[]{0x02, (byte) (block >> 8), (byte) block, 1};
                    }
                    break;
                case 0x03:
                    if (file == null) break;
                    byte[] data = file.toByteArray();
                    long sum = 0;
                    for (byte b : data) sum += b & 0xff;
                    boolean ok = data.length == fileHeader[3] && (sum & 0xffffffffL) == fileSum;
                    if (ok) files.add(new ReceivedFile(fileHeader[0], fileHeader[1], fileHeader[2], data));
                    file = null;
                    reply = new byte[]{0x03, (byte) (ok ? 1 : 0)};
                    break;
                default:
                    break;
            }
        }
        if (reply != null) {
            byte[] r = reply;
            main.post(() -> notifyApp(fileNotify, r));
        }
    }

    // ------------------------------------------------------------------------------ firmware update

    /** The firmware image the app installed through the update service, or null. */
    public byte[] getInstalledFirmware() {
        return firmwarePeer.installed();
    }

    private void onFirmwareWritten(byte[] frame) {
        byte[] answer = firmwarePeer.onWritten(frame);
        if (answer != null) main.post(() -> notifyApp(firmwareNotify, answer));
    }

    // ------------------------------------------------------------------------------ frames

    /** DF | length (2) | checksum | command | version | key | content length (2) | content. */
    static byte[] frame(int cmd, int key, byte[] content) {
        byte[] f = new byte[9 + content.length];
        f[0] = (byte) 0xDF;
        f[1] = (byte) ((5 + content.length) >> 8);
        f[2] = (byte) (5 + content.length);
        f[4] = (byte) cmd;
        f[5] = 1;
        f[6] = (byte) key;
        f[7] = (byte) (content.length >> 8);
        f[8] = (byte) content.length;
        System.arraycopy(content, 0, f, 9, content.length);
        f[3] = sum(f);
        return f;
    }

    /** FD | 00 05 | checksum | command | key | 00 00 | status. */
    static byte[] ack(int cmd, int key, int status) {
        byte[] a = {(byte) 0xFD, 0, 5, 0, (byte) cmd, (byte) key, 0, 0, (byte) status};
        a[3] = sum(a);
        return a;
    }

    private static byte sum(byte[] f) {
        int sum = 0;
        for (int i = 0; i < f.length; i++) {
            if (i != 3) sum += f[i];
        }
        return (byte) sum;
    }

    /** Year since 2000 in bits 6..1 of the first byte, month split over both, day in bits 4..0. */
    static byte[] date(String date) {
        int year = Integer.parseInt(date.substring(0, 4)) - 2000;
        int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8, 10));
        return new byte[]{(byte) (year << 1 | month >> 3), (byte) ((month & 7) << 5 | day)};
    }

    private static String today() {
        Calendar c = Calendar.getInstance();
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static int secondOfDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }

    private byte[] macBytes() {
        String[] parts = mac.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        return bytes;
    }

    private static byte[] lengthPrefixed(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        return concat(new byte[]{(byte) b.length}, b);
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    /**
     * 29 feature bytes: temperature and SpO2 shown, workouts, 12-hour flag; nothing that needs
     * the backend during the link (device-info query) or a user's answer (pair code).
     */
    private static byte[] defaultFeatures() {
        byte[] f = new byte[29];
        f[0] = (byte) 0xAA;
        f[1] = 0x11;
        f[13] = 4;
        f[15] = 0x01;
        f[19] = 0x02;
        return f;
    }
}
