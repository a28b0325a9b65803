/*
 * Builds the profile tab and keeps it current: the user's nickname and avatar, the daily step
 * goal, and a card for the bound watch showing its name, connection state and battery level. It
 * also sends taps to the account, watch face, theme, points, manual, feedback and device screens.
 * init hooks the fragment into EventBus, a broadcast receiver for the unbind action, MBleManager's
 * state and data listeners, UpdateInfoUtils and TargetHelper. From then on each connection
 * callback funnels into setConnect, which rebuilds the device card on the UI thread. The two
 * chooser dialogs share itemMyFragmentDatas and report the chosen index back through the
 * main-thread handler, keyed by message code. A tap on the device row may first show an
 * interstitial ad, with a 5 s load timeout handled by loadAdRun.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.brirolor.skin.SkinChangeHelper;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.BleConstants;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.advert.AdHelper;
import com.lanremex.hyfit.advert.InterstitialAdManager;
import com.lanremex.hyfit.base.activity.AppInstructionsActivity;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.listener.BleDataListener;
import com.lanremex.hyfit.ble.listener.BleStateListener;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.event.BindSuccessEvent;
import com.lanremex.hyfit.feedback.FeedBackSubmitActivity;
import com.lanremex.hyfit.function.device.BleScanActivity;
import com.lanremex.hyfit.function.device.CallReminderActivity;
import com.lanremex.hyfit.function.device.DeviceSettingActivity;
import com.lanremex.hyfit.function.device.utils.BatteryUtils;
import com.lanremex.hyfit.function.dial.activity.NewDialActivity;
import com.lanremex.hyfit.function.home.activity.SetUnitActivity;
import com.lanremex.hyfit.function.points.activity.MyPointsActivity;
import com.lanremex.hyfit.function.setting.activity.PermissionActivity;
import com.lanremex.hyfit.function.setting.activity.SettingActivity;
import com.lanremex.hyfit.function.userinfo.activity.AccountActivity;
import com.lanremex.hyfit.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.hyfit.function.userinfo.update.UserListener;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.FirmwareConfigBean;
import com.lanremex.hyfit.network.bean.GeneralBean;
import com.lanremex.hyfit.network.bean.MemberCashBean;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.network.feedback.FBRequestUtils;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.network.request.listener.RequestCallbackListener;
import com.lanremex.hyfit.observerModule.TargetHelper;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.ChooserUtils;
import com.lanremex.hyfit.utils.PhoneDeviceUtil;
import com.lanremex.hyfit.utils.SignUtils;
import com.lanremex.hyfit.utils.Utils;
import com.lanremex.hyfit.view.MsgBottomDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DisplayUtils;
import com.ys.module.utils.ImageUtils;
import com.ys.module.utils.StringUtils;
import com.ys.module.view.MarqueeTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment implements UserListener, BleDataListener, TargetHelper.TargetListener, BleStateListener {
    /**
     * Message code that ChooserUtils passes back through handler for the step-goal dialog; it must
     * stay distinct from SELECT_SKIN_CODE so handleMessage can tell which dialog answered.
     */
    private final int SELECT_STEP_TARGET_CODE = 1002;
    private final int SELECT_SKIN_CODE = 1003;
    /**
     * Evaluated once, when the instance is constructed, from the skin active at that moment;
     * setLayoutId just returns this stored value, so a light/dark switch does not change the
     * layout of an existing instance.
     */
    private int layoutId = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.layout.fragment_my : R.layout.fragment_my_dark;

    private SketchImageView headImg;
    private TextView tv_nick_name;

    private TextView item_tv_step_target;

    private ImageView batteryImg;
    private TextView deviceTv;

    private RelativeLayout watchFaceRl;

    private RelativeLayout addDeviceRl;
    private TextView searchTv;

    private LinearLayout deviceInfoLl;
    private TextView connectStatusTv;

    private RelativeLayout callReminderRl;
    private RelativeLayout permissionRl;
    private View decorationView;
    private RelativeLayout earnPointsRl;
    private LinearLayout pointsLl;

    private ImageView deviceIconImg;
    private ImageView connectStatesImg;
    private TextView connectStatesTv;

    private MarqueeTextView tvGoldBean;
    private MarqueeTextView tvWatchFace;

    private MarqueeTextView tvMyPoint;

    /**
     * Shared backing list for both chooser dialogs. It is cleared and refilled right before each
     * dialog opens, and handler indexes into it with the chosen position, so its contents at
     * selection time must still be those of the dialog that answered.
     */
    private final List<String> itemMyFragmentDatas = new ArrayList<>();

    /**
     * Step goal kept as text. It defaults to "5000", is replaced from SpUtils in init, from
     * TargetHelper in onCurrentTarget and from the chooser in handler. It is passed to the chooser
     * as the preselected entry and parsed with Integer.parseInt before being written to the watch.
     */
    private String strTargetValue = "5000";

    private View mFragmentMyUserRl;
    private View mFragmentMySetStepTarget;
    private View mFragmentMyAboutRl;
    private View mRlDeviceState;
    private View mMyNotificationRl;


    private View mFragmentMyScanDeviceRl;
    private View mMyWatchFaceRl;

    private View mFragmentMyAddDeviceRl;
    private View mFragmentMySkinSettingRl;
    private View mFragmentMyCallReminderRl;
    private View mMyPermissionRl;
    private View mFragmentMyEarnPointsImg;
    private View mFragmentMyUnitSettingRl;
    private View unReadView;

    // Manual
    private RelativeLayout rlManual;
    private EditText etInput;

    /**
     * Becomes true only after the manual request succeeds; until then every onResume repeats the
     * request. init resets it, so a new view setup fetches again.
     */
    private boolean isManual;
    /**
     * Time in ms of the last battery read request, used to allow at most one read per 10 s.
     * Starting at 0 lets the first check pass.
     */
    private long lastBattery = 0L;
    /**
     * Visibility of the manual banner, flipped by the ivClose tap; it starts true, so init shows
     * the banner on each new instance.
     */
    private boolean isShowManual = true;
    /**
     * Non-cancelable loading dialog shown while the device-row tap waits on an ad decision. It is
     * created in init, so that tap path depends on init having run.
     */
    private QMUITipDialog tipDialog;

    @Override
    protected int setLayoutId() {
        return layoutId;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        isManual = false;
        // The stored value is cast to String, so key_step_aim must hold text; handler saves
        // strTargetValue, which is a String, under this key.
        strTargetValue = (String) SpUtils.getData("key_step_aim", "5000");
        item_tv_step_target.setText(strTargetValue + getResources().getString(R.string.unit_step));

        initView();

        // On O and later the flags overload registers the receiver as exported; older versions use
        // the two-argument form. In both cases only the unbind action reaches the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().registerReceiver(receiver,new IntentFilter("com.lanremex.hyfit.unbandle_device"), Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(receiver,new IntentFilter("com.lanremex.hyfit.unbandle_device"));
        }
        MBleManager.getInstance().addConnectStateListener(this);
        MBleManager.getInstance().addBleDataListener(this);

        UpdateInfoUtils.init().addListener(this);
        TargetHelper.getInstance().registerListener(this);
        // Called after the listeners are registered so the card shows the current state at once
        // rather than waiting for the next connection callback.
        setConnect();
        tipDialog = new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);


        permissionRl.setVisibility(View.VISIBLE);

        rlManual.setVisibility(isShowManual ? View.VISIBLE : View.GONE);
        // The field cannot be edited here; the tvGoSee tap falls back to the stored manual
        // whenever the field's trimmed text is empty.
        etInput.setEnabled(false);
    }

    private void getManual() {
        // Caches the server's GeneralBean as JSON under key_user_manual_url, where showUserManual
        // reads it back. isManual is set only on success, so a failed request leaves onResume
        // retrying.
        RequestUtils.getManual(new RequestCallbackListener<GeneralBean>() {
            @Override
            public void success(GeneralBean result) {
                SpUtils.saveJsonData("key_user_manual_url", result);
                isManual = true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("MyFragment ------ onResume");

        if (!isManual) {
            getManual();
        }

        // A read is scheduled only when the watch is connected and idle (status GENERAL). The
        // reply arrives in onChange. The 10 s throttle is checked when the runnable runs, not when
        // it is posted. Example: a resume at t=0 s reads at t=1 s and stores that time; a second
        // resume at t=4 s runs at t=5 s, sees 4 s elapsed, and skips. In every other case the last
        // known BleConstants.battery value is drawn.
        if (mActivity.isConnectForNull() && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
            handler.postDelayed(() -> {
                if (System.currentTimeMillis() - lastBattery > 10 * 1000L) {
                    lastBattery = System.currentTimeMillis();
                    NotifyWriteUtils.getInstance().readData("0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB");
                }
            }, 1 * 1000);
        } else {
            initBattery();
        }

        watchFaceRl.setVisibility(BleDataUtils.isSupportWatchFaceSet ? View.VISIBLE : View.GONE);
        // && binds tighter than ||, so the row is hidden when disconnected, or when the watch is
        // BLE3 without push-call support. Example: connected, isBLE3 true, isPushCall false gives
        // GONE; connected with isBLE3 false gives VISIBLE.
        callReminderRl.setVisibility(!MBleManager.getInstance().isConnect() || BleDataUtils.isBLE3 && !BleDataUtils.isPushCall ? View.GONE : View.VISIBLE);
        setPointsView();

        getFeedBackUnreadCount();
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps that from stopping the listener removal below.
        try {
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UpdateInfoUtils.init().removeListener(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        MBleManager.getInstance().removeBleDataListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFirmwareConfig(FirmwareConfigBean configBean) {
        setPointsView();
    }

    /**
     * Points UI appears only when the watch supports watch face push and the firmware config does
     * not list "1" in its off list; a null config counts as not switched off. The decoration view
     * is shown exactly when the points views are hidden, so one of the two always fills that
     * space.
     */
    private void setPointsView() {
        if (BleDataUtils.isSupportWatchFacePush) {
            if (AppConfig.getInstance().getFirmwareConfigBean() != null && AppConfig.getInstance().getFirmwareConfigBean().getOffList().contains("1")) {
                pointsLl.setVisibility(View.GONE);
                earnPointsRl.setVisibility(View.GONE);
                decorationView.setVisibility(View.VISIBLE);
            } else {
                pointsLl.setVisibility(View.VISIBLE);
                earnPointsRl.setVisibility(View.VISIBLE);
                decorationView.setVisibility(View.GONE);
                // The balance is fetched only in the visible case. On success the bean is reposted
                // on EventBus so other subscribers get the same balance without a second request.
                getMemberCash(memberCashBean -> {
                    // The (int) cast truncates the cash value, so 12.9 is displayed as 12.
                    tvMyPoint.setText(getContext().getResources().getString(R.string.text_points) + (int) memberCashBean.getCashMoney());
                    EventBus.getDefault().post(memberCashBean);
                });
            }
        } else {
            pointsLl.setVisibility(View.GONE);
            earnPointsRl.setVisibility(View.GONE);
            decorationView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // With no stored user info, the nickname and avatar stay as they are. An empty nickname
        // also keeps the current text. The head path defaults to "", and the default portrait
        // mipmap is passed for ImageUtils to use.
        UserInfoBean userInfo = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfo == null) return;
        if (!StringUtils.isEmpty(userInfo.getNickname())) {
            tv_nick_name.setText(userInfo.getNickname());
        }

        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        ImageUtils.loadHead(headPath, headImg, R.mipmap.icon_default_head_portrait);
    }

    @Override
    public void update() {
        mActivity.runOnUiThread(() -> initView());
    }

    @Override
    public void onCurrentTarget(String value) {
        // Guards against a detached fragment or unbound view. The value is stored so the next
        // chooser preselects it; the view gets the localized step unit appended.
        if (getActivity() == null) return;
        if (item_tv_step_target == null) return;
        strTargetValue = value;
        getActivity().runOnUiThread(() -> item_tv_step_target.setText(value + getResources().getString(R.string.unit_step)));
    }

    private boolean isSync() {
        // Returns false and shows a toast while either a general or a sport sync is running;
        // returns true otherwise. Callers proceed only on true.
        if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS || NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS_SPORT) {
            ToastTool.showNormalShort(mActivity, R.string.wait_sync_finish_text);
            return false;
        }
        return true;
    }

    /**
     * 设备连接状态
     */
    private void setConnect() {
        // Everything runs inside runOnUiThread, so BLE state callbacks, EventBus posts and the
        // broadcast receiver can call this from any thread. The bound flag comes from the stored
        // DeviceBean, not from the live connection.
        mActivity.runOnUiThread(() -> {
            DeviceBean mDeviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
            if (mDeviceBean != null && mDeviceBean.isBandle()) {
                searchTv.setVisibility(View.GONE);
                deviceInfoLl.setVisibility(View.VISIBLE);
                // Prefers the live name and the stored MAC, each falling back to the other source.
                // Only the last five characters of the address are shown: "AA:BB:CC:DD:EE:FF"
                // gives "name | EE:FF"; an empty address gives "name | ".
                String name = TextUtils.isEmpty(MBleManager.getInstance().getDeviceName()) ? (String) SpUtils.getData("key_device_name", "") : MBleManager.getInstance().getDeviceName();
                String address = TextUtils.isEmpty(mDeviceBean.getmMac()) ? MBleManager.getInstance().getDeviceAddress() : mDeviceBean.getmMac();
                deviceTv.setText(String.format("%s | %s", name, TextUtils.isEmpty(address) ? "" : address.substring(address.length() - 5)));

                // The add-device row appears only when a watch is bound but disconnected, and the
                // battery icon only while connected. The status text's left icon is set only under
                // the light skin; under dark the layout's own drawable is left in place.
                if (MBleManager.getInstance().isConnect()) {
                    addDeviceRl.setVisibility(View.GONE);
                    batteryImg.setVisibility(View.VISIBLE);
                    connectStatesTv.setText(R.string.connected_text);
                    deviceIconImg.setImageResource(R.mipmap.icon_fragment_my_device);
                    connectStatesImg.setImageResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_fragment_my_states_connect : R.mipmap.icon_fragment_my_states_connect_dark);
                    if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
                        Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_fragment_my_connected);
                        if(drawable != null) {
                            // setCompoundDrawables draws nothing unless the drawable has bounds,
                            // so they are set to its minimum size first.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            connectStatusTv.setCompoundDrawables(drawable, null, null,null);
                        }
                    }
                    connectStatusTv.setText(R.string.connected_text);
                } else {
                    addDeviceRl.setVisibility(View.VISIBLE);
                    batteryImg.setVisibility(View.GONE);
                    connectStatesTv.setText(R.string.disconnect_text);
                    deviceIconImg.setImageResource(R.mipmap.icon_fragment_my_device_disconnect);
                    connectStatesImg.setImageResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_fragment_my_states_disconnect : R.mipmap.icon_fragment_my_states_disconnect_dark);
                    if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
                        Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_fragment_my_disconnect);
                        if(drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            connectStatusTv.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                    connectStatusTv.setText(R.string.disconnect_text);
                }
            } else {
                // No bound watch: only the search prompt is shown, and the status reads
                // disconnected.
                searchTv.setVisibility(View.VISIBLE);
                addDeviceRl.setVisibility(View.GONE);
                batteryImg.setVisibility(View.GONE);
                deviceInfoLl.setVisibility(View.GONE);
                if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
                    Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_fragment_my_disconnect);
                    if(drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        connectStatusTv.setCompoundDrawables(drawable, null, null, null);
                    }
                }
                connectStatusTv.setText(R.string.disconnect_text);
            }
        });
    }

    @Subscribe
    public void receiveEvent(BindSuccessEvent event) {
        setConnect();
    }

    private void initBattery() {
        // Draws the shared static BleConstants.battery, written by onChange, into batteryImg.
        BatteryUtils.setBattery(batteryImg, BleConstants.battery);
    }

    @Override
    public void onChange(String readUUID, byte[] data) {
        // Only the battery characteristic read in onResume is handled. Its first byte is masked to
        // an unsigned 0–255 value, so byte -1 becomes 255 and 0x50 becomes 80, and the icon is
        // redrawn.
        mActivity.runOnUiThread(() -> {
            if (readUUID.equals("00002A19-0000-1000-8000-00805F9B34FB")) {
                BleConstants.battery = data[0] & 0xff;
                initBattery();
            }
        });
    }

    @Override
    public void onStartConnect() {
        setConnect();
    }

    @Override
    public void onConnectSuccess() {
        setConnect();
    }

    @Override
    public void onConnectFail(String error) {
        setConnect();
    }

    @Override
    public void onDisConnected(String error) {
        setConnect();
    }

    @Override
    public void onNotifySuccess(String notifyUUID) {
        // Waits 1.5 s, then re-evaluates the same rows as onResume. The BleDataUtils capability
        // flags are read when the runnable fires, not when the notify succeeds.
        handler.postDelayed(() -> {
            watchFaceRl.setVisibility(BleDataUtils.isSupportWatchFaceSet ? View.VISIBLE : View.GONE);
            callReminderRl.setVisibility(!MBleManager.getInstance().isConnect() || BleDataUtils.isBLE3 && !BleDataUtils.isPushCall ? View.GONE : View.VISIBLE);
            setPointsView();
        }, 1500);
    }

    @Override
    public void onNotifyFail(String notifyUUID) {

    }

    @Override
    public void onWrite(String writeUUID, boolean writeSuccess) {

    }

    /**
     * 开始搜索扫描
     */
    private void startSearch() {
        // Refuses with a toast while a connection attempt is running. When a watch is already
        // connected, it does nothing. Otherwise it turns off automatic reconnect and disconnects
        // before opening the scan screen.
        if (MBleManager.getInstance().isConnecting()) {
            ToastTool.showNormalShort(getActivity(), getString(R.string.connectting_text));
            return;
        }
        if (!MBleManager.getInstance().isConnect()) {
            MBleManager.getInstance().setReconnect(false);
            MBleManager.getInstance().disconnect();
            showActivity(BleScanActivity.class);
        }
    }

    private void click(View v) {
        // Single dispatcher for every clickable view wired in bindView.
        switch (v.getId()) {
            case R.id.fragment_my_user_rl:
                showActivity(AccountActivity.class);
                break;
            case R.id.fragment_my_set_step_target:
                //设置步数目标
                if (mActivity.isConnect()) {
                    if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
                        itemMyFragmentDatas.clear();
                        for (int i = 1; i <= 20; i++) {
                            itemMyFragmentDatas.add((i * 1000) + "");
                        }
                        ChooserUtils.showSingleDialog(getActivity(), getString(R.string.step_target_text), SELECT_STEP_TARGET_CODE, handler, strTargetValue, itemMyFragmentDatas);
                    } else {
                        ToastTool.showNormalShort(getActivity(), getString(R.string.device_synchronous_text));
                    }

                }
                break;
            case R.id.fragment_my_unit_setting_rl:
                showActivity(SetUnitActivity.class);
                break;
            case R.id.fragment_my_skin_setting_rl:
                // ---- 皮肤切换
                itemMyFragmentDatas.clear();
                itemMyFragmentDatas.add(getString(R.string.text_theme_one));
                itemMyFragmentDatas.add(getString(R.string.text_theme_two));
                ChooserUtils.showSingleDialog(getActivity(), getString(R.string.setting_switch_theme), SELECT_SKIN_CODE, handler, itemMyFragmentDatas.get(SkinManager.getInstance().getCurSkinType().getAttrType()), itemMyFragmentDatas);
                break;

            case R.id.fragment_my_feedback_rl:
                mActivity.showActivity(FeedBackSubmitActivity.class);
                break;
            case R.id.fragment_my_about_rl:
                mActivity.showActivity(SettingActivity.class);
                break;
            case R.id.rl_device_state:
                // 是否在进入设备设置前展示插屏广告
                if (AdHelper.getInstance().isShowSettingInterstitial()) {
                    tipDialog.show();
                    if (InterstitialAdManager.getInstance().isAdAvailable() && !AdHelper.getInstance().isSettingInterstitialLimit()) {
                        tipDialog.dismiss();
                        showInterstitialAd();
                    } else if (AdHelper.getInstance().isSettingInterstitialLimit()) {
                        tipDialog.dismiss();
                        showActivity(DeviceSettingActivity.class);
                    } else {
                        // 加载插屏广告开关
                        if (AppConfig.getInstance().getAdvertConfigBean() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig_item() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$8() != null) {
                            // Any earlier pending timeout is removed before a new one is posted,
                            // so repeated taps keep only one loadAdRun queued.
                            handler.removeCallbacks(loadAdRun);
                            handler.postDelayed(loadAdRun, 5 * 1000);
                            InterstitialAdManager.getInstance().loadAd(mActivity, AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$8(), new InterstitialAdManager.InterstitialAdLoadListener() {
                                @Override
                                public void onLoaded() {
                                    handler.removeCallbacks(loadAdRun);
                                    tipDialog.dismiss();
                                    showInterstitialAd();
                                }

                                @Override
                                public void onFailed() {
                                    handler.removeCallbacks(loadAdRun);
                                    tipDialog.dismiss();
                                    showActivity(DeviceSettingActivity.class);
                                }
                            });
                        } else {
                            // When the config item exists but get_$8 is null, the advert config is
                            // fetched again, but only once the current time passes the stored
                            // advert_config_interval_8; the default of -1 means it always
                            // refetches. Either way the user goes on to device settings.
                            if (AppConfig.getInstance().getAdvertConfigBean() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig_item() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$8() == null) {
                                long lastTime = (Long) SpUtils.getData("advert_config_interval_8", -1L);
                                if (System.currentTimeMillis() > lastTime) {
                                    RequestUtils.getAdvertConfig();
                                }
                            }
                            tipDialog.dismiss();
                            showActivity(DeviceSettingActivity.class);
                        }
                    }
                } else {
                    showActivity(DeviceSettingActivity.class);
                }
                break;
            case R.id.fragment_my_scan_device_rl:
                // Does nothing when a watch is already bound. Fine location is always required,
                // and from S onward BLUETOOTH_SCAN and BLUETOOTH_CONNECT are too. Request code
                // 1001 is the one onRequestPermissionsResult handles.
                DeviceBean mDeviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
                if (mDeviceBean != null && mDeviceBean.isBandle()) {
                    return;
                }
                boolean isLocationGranted = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                boolean hasLocationPerm;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    boolean isSanGranted = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
                    boolean isConnectGranted = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                    hasLocationPerm = isLocationGranted && isSanGranted && isConnectGranted;
                } else {
                    hasLocationPerm = isLocationGranted;
                }
                if (hasLocationPerm) {
                    startSearch();
                } else {
                    // The system prompt is always shown; a denial gets the dialog that leads to app
                    // settings.
                    List<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                        permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                    }
                    requestPermissions(permissions.toArray(new String[permissions.size()]), 1001);
                }
                break;
            case R.id.my_notification_rl:
                // Opens a web page titled with the keep-alive string; the host depends on
                // Utils.isRuLanguageStatus, and the query carries the system language and sys
                // code.
                mActivity.showActivityForWebView(getString(R.string.keep_alive_title),
                        (Utils.isRuLanguageStatus() ? "https://app.regional-service.example/web/runset/index?lang=" : "https://dial.vendor-service.example/web/runset/index?lang=") + PhoneDeviceUtil.getSystemLanguage() + "&sys_code=" + Utils.getSysCode());
                break;
            case R.id.fragment_my_add_device_rl:
                // 获取地址权限
                boolean hasLocationPerm2;
                // Same permission set as the scan row, but there is no bound-device check here,
                // and with permissions granted it skips startSearch's connecting check. After a
                // permission grant, though, onRequestPermissionsResult goes through startSearch.
                boolean isLocationGranted2 = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    boolean isSanGranted = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
                    boolean isConnectGranted = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                    hasLocationPerm2 = isLocationGranted2 && isSanGranted && isConnectGranted;
                } else {
                    hasLocationPerm2 = isLocationGranted2;
                }

                if (hasLocationPerm2) {
                    MBleManager.getInstance().setReconnect(false);
                    MBleManager.getInstance().disconnect();
                    showActivity(BleScanActivity.class);
                } else {
                    List<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                        permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                    }
                    requestPermissions(permissions.toArray(new String[permissions.size()]), 1001);
                }
                break;
            case R.id.my_watch_face_rl:
                // Opens the watch face screen only when connected and no sync is running; isSync
                // shows its own toast when a sync blocks the tap.
                if (mActivity.isConnect() && isSync()) {
                    showActivity(NewDialActivity.class);
                }
                break;
            case R.id.fragment_my_earn_points_img:
                showActivity(MyPointsActivity.class);
                break;
            case R.id.fragment_my_call_reminder_rl:
                showActivity(CallReminderActivity.class);
                break;
            case R.id.my_permission_rl:
                showActivity(PermissionActivity.class);
                break;
            case R.id.rlUserManual:
                showUserManual();
                break;
            case R.id.ivClose:
                // The toggle lives only in this field, so a new fragment instance starts with the
                // banner shown again.
                isShowManual = !isShowManual;
                rlManual.setVisibility(isShowManual ? View.VISIBLE : View.GONE);
                break;
            case R.id.tvGoSee:
                // Trimmed input text is opened in AppInstructionsActivity as the url extra; empty
                // input opens the stored manual instead.
                String strManualUrl = etInput.getText().toString().trim();
                if (!TextUtils.isEmpty(strManualUrl)) {
                    Intent intentURL = new Intent(mActivity, AppInstructionsActivity.class);
                    intentURL.putExtra("url", strManualUrl);
                    startActivity(intentURL);
                } else {
                    showUserManual();
                }
                break;
        }
    }

    private void showInterstitialAd() {
        // Uses the cached ad directly, so callers reach this only after a load succeeded or the
        // cache reported an ad available. The callbacks route each outcome to device settings:
        // both dismissal and show failure open it.
        InterstitialAd interstitialAd = InterstitialAdManager.getInstance().getInterstitialAd();
        AdHelper.getInstance().setAdShow(false);
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AdHelper.getInstance().setAdShow(false);
                showActivity(DeviceSettingActivity.class);
                InterstitialAdManager.getInstance().setInterstitialAd(null);
                // After dismissal the cached ad is cleared. A new one is preloaded only when the
                // limit is not reached and the config's onLoad entry for get$8 has isPreload equal
                // to 1; the null listener means the preload result opens nothing.
                if (!AdHelper.getInstance().isSettingInterstitialLimit() && AppConfig.getInstance().getAdvertConfigBean().getConfig() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$8() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$8().getIsPreload() == 1) {
                    InterstitialAdManager.getInstance().loadAd(mActivity, AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$8(), null);
                }

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdHelper.getInstance().setAdShow(false);
                showActivity(DeviceSettingActivity.class);
                // Reports the error with the time elapsed since the load started, in ms: now minus
                // getStartLoadTime.
                RequestUtils.postAdvertError(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$8(), System.currentTimeMillis() - InterstitialAdManager.getInstance().getStartLoadTime(), adError.getMessage());
                InterstitialAdManager.getInstance().setInterstitialAd(null);
                if (!AdHelper.getInstance().isSettingInterstitialLimit() && AppConfig.getInstance().getAdvertConfigBean().getConfig() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$8() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$8().getIsPreload() == 1) {
                    InterstitialAdManager.getInstance().loadAd(mActivity, AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$8(), null);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Marks the ad as showing, reports the impression, and sets the next allowed time
                // from the onShow limit when one is configured.
                AdHelper.getInstance().setAdShow(true);
                RequestUtils.postAdvertShow(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$8());
                if (AppConfig.getInstance().getAdvertConfigBean().getConfig() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow().get$8() != null) {
                    AdHelper.getInstance().setNextTime(AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow().get$8());
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Reports the click, and sets the next allowed time from the onClick limit when
                // one is configured.
                RequestUtils.postAdvertClick(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$8());
                if (AppConfig.getInstance().getAdvertConfigBean().getConfig() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick().get$8() != null) {
                    AdHelper.getInstance().setNextTime(AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick().get$8());
                }
            }
        });
        interstitialAd.show(mActivity);
    }

    private void showUserManual() {
        // Reads the bean cached by getManual; with no bean or an empty URL nothing opens.
        // open_method 2 hands the URL to an external viewer through ACTION_VIEW, and failures such
        // as no matching app are caught. Any other value opens it in AppInstructionsActivity.
        GeneralBean manual = SpUtils.getShareData("key_user_manual_url", GeneralBean.class);
        if (manual == null) return;
        String url = manual.getManual_url();
        if (!TextUtils.isEmpty(url)) {
            if (manual.getOpen_method() == 2) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent intentURL = new Intent(mActivity, AppInstructionsActivity.class);
                intentURL.putExtra("url", url);
                startActivity(intentURL);
            }
        }
    }

    private void goSetPermission() {
        // Opens the system app-details settings page for this package, where the user can grant
        // the denied permissions.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        startActivity(localIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1001 is handled. An empty result array, as when the request is interrupted,
        // counts as a denial. All granted leads to startSearch; otherwise the dialog explains why,
        // using the S-specific message on S and later.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {// 蓝牙
            boolean hasAllGranted;
            if (grantResults.length > 0) {
                hasAllGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        hasAllGranted = false;
                    }
                }
            } else {
                hasAllGranted = false;
            }
            if (hasAllGranted) {
                startSearch();
            } else {
                String message = getString(R.string.dialog_msg_permission_ble);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    message = getString(R.string.dialog_msg_permission_ble_android12);
                }
                showPermissionDlg(message);
            }
        }
    }

    private void showPermissionDlg(String message) {
        // Deny just closes the dialog (null listener); confirm dismisses it first and then opens
        // app settings.
        new MsgBottomDialog.Builder(getActivity()).setTitle(getString(R.string.dialog_title_permission))
                .setMsg(message)
                .setDes(getString(R.string.dialog_des_permission))
                .setOnCancelClickListener(getString(R.string.text_deny), null)
                .setOnConfirmClickListener(getString(R.string.go_set), dialog -> {
                    dialog.dismiss();
                    goSetPermission();
                })
                .build().show();
    }

    private void getMemberCash(Consumer<MemberCashBean> consumer) {
        // Signs the shared public query map with SignUtils before sending it. Errors are
        // swallowed, so on failure the points text keeps its previous value.
        Map map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(map), consumer, throwable -> {

        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each change builds fresh LayoutParams: a 180 dp left margin in landscape and 100 dp in
        // portrait. Any other orientation value leaves the views untouched.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.setMargins((int) DisplayUtils.dp2px(180f, getActivity()), 0, 0, 0);
            tvGoldBean.setLayoutParams(params);
            params2.setMargins((int) DisplayUtils.dp2px(180f, getActivity()), 0, 0, 0);
            tvWatchFace.setLayoutParams(params);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.setMargins((int) DisplayUtils.dp2px(100f, getActivity()), 0, 0, 0);
            tvGoldBean.setLayoutParams(params);
            params2.setMargins((int) DisplayUtils.dp2px(100f, getActivity()), 0, 0, 0);
            tvWatchFace.setLayoutParams(params);
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Rebuilds the device card when the unbind action arrives; a null, empty or other action
        // is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("com.lanremex.hyfit.unbandle_device")) {
                    setConnect();
                }
            }
        }
    };

    /**
     * Bound to the main looper so dialog results can update views directly; msg.obj carries the
     * chosen list position as an Integer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SELECT_STEP_TARGET_CODE) {
                //设置步数目标
                int position = (int) msg.obj;
                // Positions past the end of the current list are dropped.
                if(position >= itemMyFragmentDatas.size()) return;
                strTargetValue = itemMyFragmentDatas.get(position);
                item_tv_step_target.setText(strTargetValue);
                if (mActivity.isConnectForNull()) {
                    // The goal is written to the watch only while connected, but it is always
                    // saved and broadcast to TargetHelper. Example: "8000" is parsed to 8000 for
                    // SettingIssuedUtils.setSportTarget.
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setSportTarget(Integer.parseInt(strTargetValue)));
                }
                SpUtils.saveData("key_step_aim", strTargetValue);
                TargetHelper.getInstance().notify(strTargetValue);
            } else if (msg.what == SELECT_SKIN_CODE) {
                // Choosing the current skin does nothing. Otherwise the attr type is saved under
                // key_skin_code, the skin type is set, changeSkin is called with entry "dark" for
                // dark or "" for light, and other listeners are notified.
                SkinType skinType = SkinType.valueOf((int) msg.obj);
                if (SkinManager.getInstance().getCurSkinType() != skinType) {
                    SpUtils.saveData("key_skin_code", skinType.getAttrType());
                    String skinEntry = "";
                    if (skinType == SkinType.SKIN_LIST_DARK) {
                        SkinManager.getInstance().setCurSkinType(SkinType.SKIN_LIST_DARK);
                        skinEntry = "dark";
                    } else {
                        SkinManager.getInstance().setCurSkinType(SkinType.SKIN_LIST_LIGHT);
                    }
                    SkinManager.getInstance().changeSkin(getActivity(), skinEntry);
                    SkinChangeHelper.getInstance().notifySkinChange();
                }
            }
        }
    };

    private void getFeedBackUnreadCount() {
        // The badge appears only when the unread count is above 0. Errors are ignored, so the
        // badge keeps its last state, which starts as GONE from bindView.
        NetWorkManager.toSubscribe(FBRequestUtils.getUnreadCount(), bean -> {
            unReadView.setVisibility(bean.getUnread_count() > 0 ? View.VISIBLE : View.GONE);
        }, e -> {

        });
    }

    // 广告加载超时后的处理：有可用广告则展示，否则直接进入设备设置
    private final Runnable loadAdRun = () -> {
        // Clearing the load listener means a late onLoaded or onFailed cannot open a second screen
        // after this runnable has already chosen one.
        InterstitialAdManager.getInstance().setAdLoadListener(null);
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (InterstitialAdManager.getInstance().isAdAvailable()) {
            showInterstitialAd();
        } else {
            showActivity(DeviceSettingActivity.class);
        }
    };

    @Override
    protected void bindView() {
        headImg = (SketchImageView) mView.findViewById(R.id.fragment_my_head_img);
        tv_nick_name = (TextView) mView.findViewById(R.id.fragment_my_nickname_tv);
        item_tv_step_target = (TextView) mView.findViewById(R.id.fragment_my_step_target_tv);
        batteryImg = (ImageView) mView.findViewById(R.id.fragment_my_device_battery_img);
        deviceTv = (TextView) mView.findViewById(R.id.fragment_my_device_info_tv);
        watchFaceRl = mView.findViewById(R.id.my_watch_face_rl);
        addDeviceRl = (RelativeLayout) mView.findViewById(R.id.fragment_my_add_device_rl);
        searchTv = (TextView) mView.findViewById(R.id.fragment_my_device_search_tv);
        deviceInfoLl = (LinearLayout) mView.findViewById(R.id.fragment_my_device_info_ll);
        connectStatusTv = mView.findViewById(R.id.fragment_my_connect_status_tv);
        callReminderRl = (RelativeLayout) mView.findViewById(R.id.fragment_my_call_reminder_rl);
        permissionRl = mView.findViewById(R.id.my_permission_rl);
        decorationView = mView.findViewById(R.id.fragment_my_top_decoration_view);
        earnPointsRl = mView.findViewById(R.id.fragment_my_earn_points_rl);
        pointsLl = mView.findViewById(R.id.fragment_my_points_ll);

        deviceIconImg = mView.findViewById(R.id.fragment_my_device_icon_img);
        connectStatesImg = mView.findViewById(R.id.fragment_my_device_connect_states_img);
        connectStatesTv = (TextView) mView.findViewById(R.id.fragment_my_device_connect_states_tv);

        tvGoldBean = mView.findViewById(R.id.tvGoldBean);
        tvWatchFace = mView.findViewById(R.id.tvWatchFace);

        tvMyPoint = mView.findViewById(R.id.fragment_my_points_tv);

        mFragmentMyUserRl = mView.findViewById(R.id.fragment_my_user_rl);
        mFragmentMySetStepTarget = mView.findViewById(R.id.fragment_my_set_step_target);
        mFragmentMyAboutRl = mView.findViewById(R.id.fragment_my_about_rl);
        mRlDeviceState = mView.findViewById(R.id.rl_device_state);
        mMyNotificationRl = mView.findViewById(R.id.my_notification_rl);
        mFragmentMyScanDeviceRl = mView.findViewById(R.id.fragment_my_scan_device_rl);
        mMyWatchFaceRl = mView.findViewById(R.id.my_watch_face_rl);
        mFragmentMyAddDeviceRl = mView.findViewById(R.id.fragment_my_add_device_rl);
        mFragmentMySkinSettingRl = mView.findViewById(R.id.fragment_my_skin_setting_rl);
        mFragmentMyCallReminderRl = mView.findViewById(R.id.fragment_my_call_reminder_rl);
        mMyPermissionRl = mView.findViewById(R.id.my_permission_rl);
        mFragmentMyEarnPointsImg = mView.findViewById(R.id.fragment_my_earn_points_img);
        mFragmentMyUnitSettingRl = mView.findViewById(R.id.fragment_my_unit_setting_rl);
        unReadView = mView.findViewById(R.id.un_read_view);
        unReadView.setVisibility(View.GONE);

        rlManual = mView.findViewById(R.id.rlManual);
        etInput = mView.findViewById(R.id.teInput);

        mFragmentMyUserRl.setOnClickListener(view -> click(view));
        mFragmentMySetStepTarget.setOnClickListener(view -> click(view));
        mFragmentMyAboutRl.setOnClickListener(view -> click(view));
        mRlDeviceState.setOnClickListener(view -> click(view));
        mMyNotificationRl.setOnClickListener(view -> click(view));
        mFragmentMyScanDeviceRl.setOnClickListener(view -> click(view));
        mMyWatchFaceRl.setOnClickListener(view -> click(view));
        mFragmentMyAddDeviceRl.setOnClickListener(view -> click(view));
        mFragmentMySkinSettingRl.setOnClickListener(view -> click(view));
        mFragmentMyCallReminderRl.setOnClickListener(view -> click(view));
        mMyPermissionRl.setOnClickListener(view -> click(view));
        mFragmentMyEarnPointsImg.setOnClickListener(view -> click(view));
        mFragmentMyUnitSettingRl.setOnClickListener(view -> click(view));
        mView.findViewById(R.id.fragment_my_feedback_rl).setOnClickListener(this::click);
        mView.findViewById(R.id.rlUserManual).setOnClickListener(this::click);
        mView.findViewById(R.id.ivClose).setOnClickListener(this::click);
        mView.findViewById(R.id.tvGoSee).setOnClickListener(this::click);
    }

}
