/*
 * startScan clears the list and scans. onDiscoverDevice adds each new named address, and a row tap
 * calls connect, which stops the scan and shows a modal dialog. The outcome arrives by two routes:
 * EventBus brings BindSuccessEvent or the refusal string, and BleStateListener reports failed or
 * lost links. A showing dialog is how the screen knows a connection of its own is waiting. Every
 * registration made in init is undone in onDestroy.
 */
package com.lanremex.hyfit.function.device;

import android.bluetooth.le.ScanResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.listener.BleScanListener;
import com.lanremex.hyfit.ble.listener.BleStateListener;
import com.lanremex.hyfit.event.BindSuccessEvent;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.welie.blessed.BluetoothPeripheral;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds watches nearby and links one: the scan lists each named device once, a tap connects to
 * it, and the screen closes when the watch agrees to the bind (BindSuccessEvent). A refusal, a
 * failed connection or a lost link while waiting leaves the list for another try.
 */
public class BleScanActivity extends BaseActivity implements BleScanListener, BleStateListener {

    private TitleBar titleBar;
    private LinearLayout rootLl;
    private TextView stateTv;
    private RecyclerView recyclerView;
    /**
     * Each entry holds the name at index 0 and the address at index 1.
     */
    private final List<String[]> devices = new ArrayList<>();
    private DeviceAdapter adapter;
    private QMUITipDialog connectingDialog;
    /**
     * Set once in init from the skin, then used for the title and every row's name.
     */
    private int textColor;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ble_scan;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        rootLl = findViewById(R.id.ble_scan_root_ll);
        stateTv = findViewById(R.id.ble_scan_state_tv);
        recyclerView = findViewById(R.id.ble_scan_recycler);
    }

    @Override
    protected void init() {
        boolean isLight = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        // Opaque black text on the light skin and opaque white on the dark one.
        textColor = isLight ? 0xff000000 : 0xffffffff;
        titleBar.setTitle(R.string.ble_scan_title, textColor);
        titleBar.setTitleBg(isLight ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        titleBar.setLeftImage(isLight ? R.mipmap.icon_title_back_light : com.ys.module.R.mipmap.ico_title_back);
        titleBar.setRightBtnText(R.string.ble_scan_again, textColor);
        titleBar.setRightCallback(view -> startScan());
        rootLl.setBackgroundResource(isLight ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);

        adapter = new DeviceAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        connectingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.connectting_text))
                .create();
        connectingDialog.setCancelable(false);

        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);
        startScan();
    }

    private void startScan() {
        // A rescan is refused while a connection is in progress, so the list is not wiped under a
        // pending bind.
        if (MBleManager.getInstance().isConnecting()) return;
        devices.clear();
        adapter.notifyDataSetChanged();
        stateTv.setVisibility(View.VISIBLE);
        stateTv.setText(R.string.ble_scan_searching);
        MBleManager.getInstance().startScan(this);
    }

    /**
     * Stopping the scan first means no more rows arrive while the dialog covers the list.
     */
    private void connect(String mac) {
        MBleManager.getInstance().stopScan();
        AppConfig.getInstance().setPerformUnbind(false);
        AppConfig.getInstance().setMaxMtu(28);
        // The dialog cannot be cancelled, so it stays until a bind, a refusal or a failure
        // dismisses it.
        connectingDialog.show();
        MBleManager.getInstance().connect(mac);
    }

    private void connectFail() {
        // Acts only while a connection started here is waiting. A link lost at any other time, or
        // a second failure report, is ignored and brings no second toast.
        if (!connectingDialog.isShowing()) return;
        connectingDialog.dismiss();
        ToastTool.showNormalShort(this, R.string.connect_fail_text);
    }

    @Override
    public void onScanStart() {
    }

    @Override
    public void onDiscoverDevice(BluetoothPeripheral device, ScanResult result) {
        // Uses the advertised name if present and the system's name otherwise. Devices with
        // neither are left out of the list.
        String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        if (TextUtils.isEmpty(name)) name = result.getDevice().getName();
        if (TextUtils.isEmpty(name)) return;
        // Addresses are compared ignoring case, so the same device is never listed twice.
        for (String[] d : devices) {
            if (d[1].equalsIgnoreCase(device.getAddress())) return;
        }
        devices.add(new String[]{name, device.getAddress()});
        // The new row is always last; the searching text is hidden once anything is found.
        adapter.notifyItemInserted(devices.size() - 1);
        stateTv.setVisibility(View.GONE);
    }

    @Override
    public void onScanStop() {
        // The list stays as it was; the not-found text appears only if the scan found nothing.
        if (devices.isEmpty()) stateTv.setText(R.string.ble_scan_none_found);
    }

    @Override
    public void onScanFail() {
        stateTv.setText(R.string.ble_scan_none_found);
        ToastTool.showNormalShort(this, R.string.msg_open_ble);
    }

    /**
     * MAIN delivery lets the dialog and finish run directly on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BindSuccessEvent event) {
        if (connectingDialog.isShowing()) connectingDialog.dismiss();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(String msg) {
        // Any other string event is ignored.
        if ("com.lanremex.hyfit.bind_refuse".equals(msg)) connectFail();
    }

    @Override
    public void onStartConnect() {
    }

    @Override
    public void onConnectSuccess() {
    }

    @Override
    public void onConnectFail(String reason) {
        // connectFail touches views, so state callbacks are moved to the UI thread.
        runOnUiThread(this::connectFail);
    }

    @Override
    public void onDisConnected(String reason) {
        runOnUiThread(this::connectFail);
    }

    @Override
    public void onNotifySuccess(String uuid) {
    }

    @Override
    public void onNotifyFail(String uuid) {
    }

    @Override
    protected void onDestroy() {
        MBleManager.getInstance().stopScan();
        MBleManager.getInstance().removeConnectStateListener(this);
        EventBus.getDefault().unregister(this);
        // A dialog still showing when the activity is destroyed would leak its window.
        if (connectingDialog.isShowing()) connectingDialog.dismiss();
        super.onDestroy();
    }

    private class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ble_scan_device, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            String[] device = devices.get(position);
            holder.nameTv.setText(device[0]);
            holder.nameTv.setTextColor(textColor);
            holder.macTv.setText(device[1]);
            // The row keeps the address captured at bind, so a tap connects to the device shown in
            // that row.
            holder.itemView.setOnClickListener(v -> connect(device[1]));
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView nameTv;
            final TextView macTv;

            Holder(View itemView) {
                super(itemView);
                nameTv = itemView.findViewById(R.id.item_ble_scan_name_tv);
                macTv = itemView.findViewById(R.id.item_ble_scan_mac_tv);
            }
        }
    }
}
