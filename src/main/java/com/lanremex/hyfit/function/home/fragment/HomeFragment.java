/*
 * Drives the home screen of a wearable-band app: today's step totals with a goal ring, an ordered
 * list of health cards, a weather line, a game banner, and shortcuts to pair a band by search or
 * by QR code. init registers the fragment with the BLE manager and several app-wide helpers, seeds
 * the goal list, loads cached game and weather data and then starts network requests; onDestroy
 * undoes each of those registrations and clears the shared main-thread handler. That one handler
 * carries all timed work: goal changes, scroll-stop events, banner hiding, weather retries,
 * weather pushes to the band, the connect timeout and the ad-load timeout. Weather goes from
 * location to geocoder to a network request to the screen and then to the connected band. Step
 * totals come from the local database or from sync callbacks into updateStepDataAndProgress, which
 * posts its redraw to the UI thread.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.reflect.TypeToken;
import com.brirolor.skin.SkinChangeHelper;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.SportConfigure;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.BleConstants;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.advert.AdHelper;
import com.lanremex.hyfit.advert.GameCenterInterstitialAdManager;
import com.lanremex.hyfit.advert.InterstitialAdManager;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.bean.WeatherBean;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.SportIssuedUtil;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.listener.BleScanListener;
import com.lanremex.hyfit.ble.listener.BleStateListener;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepDataHelper;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.event.HomeScrollStopEvent;
import com.lanremex.hyfit.function.device.BleScanActivity;
import com.lanremex.hyfit.function.device.ScanCodeActivity;
import com.lanremex.hyfit.function.device.SportModeActivity;
import com.lanremex.hyfit.function.home.activity.BoMeasureActivity;
import com.lanremex.hyfit.function.home.activity.BpMeasureActivity;
import com.lanremex.hyfit.function.home.activity.EditCardActivity;
import com.lanremex.hyfit.function.home.activity.HrMeasureActivity;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.home.activity.TempMeasureActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.DeviceSportRecordActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryGluActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.HomeBottomTabAdapter;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.ImageBannerAdapter;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.ImgBannerAdapter;
import com.lanremex.hyfit.function.points.activity.MyPointsActivity;
import com.lanremex.hyfit.function.sport.SportRecordActivity;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.GpGameBeanV2;
import com.lanremex.hyfit.network.bean.NetWeatherBean;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.observerModule.DataSyncHelper;
import com.lanremex.hyfit.observerModule.TargetHelper;
import com.lanremex.hyfit.observerModule.UnitChangeHelper;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.JsonUtils;
import com.lanremex.hyfit.utils.PhoneDeviceUtil;
import com.lanremex.hyfit.utils.SignUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.lanremex.hyfit.utils.Utils;
import com.lanremex.hyfit.view.CircleProgressView;
import com.lanremex.hyfit.view.MsgBottomDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.welie.blessed.BluetoothPeripheral;
import com.youth.banner.Banner;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements BleStateListener, DataSyncHelper.DataSyncListener, TargetHelper.TargetListener, StepDataHelper.StepDataCallback, SwipeRefreshLayout.OnRefreshListener, UnitChangeHelper.UnitChangeListener, SkinChangeHelper.SkinChangeListener, SportEndHelper.SportEndListener {
    /**
     * 目标步数选择 的code
     */
    private final int SELECT_STEP_TARGET_CODE = 10002;
    /**
     * 滑动结束后的code
     */
    private final int SCROLL_STOP_CODE = 10003;
    /**
     * 设置横幅消失的code
     */
    private final int SET_BANNER_DISMISS_CODE = 10004;
    /**
     * 请求扫码连接的code
     */
    private final int REQUEST_SCAN_QRCODE = 10005;

    private SwipeRefreshLayout refreshLayout;//刷新
    private TextView tvTotalStep;//步数显示
    private TextView tvStepDistance;//距离显示
    private TextView distanceUnitTv;//距离单位显示
    private TextView tvStepCalorie;//卡路里显示
    private CircleProgressView stepProgressBar;//进度条显示
    private TextView targetTv;//目标显示
    private RecyclerView bottomTabRecycler;//下方列表

    private LinearLayout homeRootSkinLayout;

    /**
     * Shared step service; queryData uses it to total today's per-minute records into one
     * DayStepEntity.
     */
    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    private ImageView deviceStatusImg;//设备状态
    private ImageView weatherIconImg;//天气icon

    private TextView weatherTv;
    private NestedScrollView scrollView;
    private int displayStyle;//游戏展示样式
    /**
     * Latest game entries from getGpGameConfigV2, replaced on each successful response.
     */
    private List<GpGameBeanV2.Entity> games;
    private String gameUrl;//游戏地址
    private String gameLink;//游戏链接
    private String videoLink;//视频地址
    private String contentIds;//游戏 appId
    private int gamesId;//游戏ID
    /**
     * Kept only to attach click handlers in bindView; the edit-card tap opens EditCardActivity and
     * the close tap hides the watch-face banner.
     */
    private View mHomeBannerCloseImg, mHomeEditCardTv;

    private LinearLayout weatherContainerLl;

    private ImageView home_scan_connect_img;

    /**
     * Index of the banner image group that onResume loads. onPause advances it and onResume wraps
     * it back to 0 once it passes 5, so six groups take turns.
     */
    private int game2;

    private final DecimalFormat fnum = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * Cached totals for today. queryData computes them only while this is null, so clearing it
     * forces a fresh database total; the target and total-data callbacks update or replace it
     * directly.
     */
    private DayStepEntity todayTotalStepData = null;

    /**
     * Throttle flag for onRefresh: it stays false for 5 seconds after a today-history request is
     * written, so repeated pulls in that window send nothing to the band.
     */
    private boolean isRefreshTime = true;

    //banner相关
    private RelativeLayout bannerRl;
    private ImgBannerAdapter bannerAdapter;


    //----------------------v2 gpGame 相关-----------------------------
    private Banner banner2;
    /**
     * Backs banner2. Its items come first from the cached game_list and are replaced when
     * getGpGameConfigV2 returns personal games.
     */
    private ImageBannerAdapter imageBannerAdapter;
    //----------------------v2 gpGame 相关end-----------------------------

    /**
     * 底部卡片列表适配器
     */
    private HomeBottomTabAdapter homeBottomTabAdapter;

    /**
     * 存放 当前有哪些设置目标
     */
    private List<String> itemTargetList = new ArrayList<>();

    /**
     * Kept as a string because it is saved and passed to listeners as text; it is parsed with
     * Integer.parseInt only when written to the band.
     */
    private String strTargetValue = "5000";//默认目标

    /**
     * Non-cancelable loading dialog built once in init, shown while the game-center interstitial
     * is checked or loaded.
     */
    private QMUITipDialog qmuiTipDialog;

    //位置管理器
    private LocationManager locationManager;
    /**
     * Sent as the city parameter of the weather request and shown before the temperature range;
     * stays empty when the geocoder has no locality.
     */
    private String cityName = "";
    /**
     * Coordinates stay empty until getAddress gets a geocoder result; getWeatherRun keeps retrying
     * every minute while either is empty.
     */
    private String positionLon = "";
    private String positionLat = "";
    /**
     * Last day of weather shown. sendWeatherRun pushes it to the band and onUnitChange redraws it.
     */
    private NetWeatherBean.DayWeatherBean weatherBean = null;

    /**
     * Last scroll offsets, posted in a HomeScrollStopEvent once scrolling pauses.
     */
    private int scrollX = 0;
    private int scrollY = 0;

    private boolean isMetric = true;

    /**
     * Runs on the main looper, so message branches and posted runnables may touch views directly.
     * Every delayed job of this fragment goes through this one handler, which is why onDestroy can
     * cancel them all with a single call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SELECT_STEP_TARGET_CODE) {
                // msg.obj must be an Integer index into itemTargetList; index 4 picks "5000"
                // because the list holds 1000 to 20000 in steps of 1000, and indexes at or past
                // the list size are ignored.
                int pos = (int) msg.obj;
                if (pos >= itemTargetList.size()) return;
                strTargetValue = itemTargetList.get(pos);
                if (mActivity.isConnectForNull()) {//当目标值发生改变，如果当前连接的规则，则立即下发目标
                    //发送目标
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setSportTarget(Integer.parseInt(strTargetValue)));
                }
                // The new goal is saved under key_step_aim and then handed to TargetHelper,
                // whichever way the band check went.
                SpUtils.saveData("key_step_aim", strTargetValue);
                TargetHelper.getInstance().notify(strTargetValue);
            } else if (msg.what == SCROLL_STOP_CODE) {
                // Carries the offsets saved by the scroll listener in init.
                EventBus.getDefault().post(new HomeScrollStopEvent(scrollX, scrollY));
            } else if (msg.what == SET_BANNER_DISMISS_CODE) {
                // Arrives 950 ms after the close tap, giving the dismiss animation time to play
                // before the view is removed from layout.
                bannerRl.setVisibility(View.GONE);
            }
        }
    };

    public HomeFragment() {
    }

    /**
     * Appid of the banner item last tapped, or of the first personal game after a config load;
     * null before either.
     */
    public String getContentIds() {
        return contentIds;
    }

    /**
     * Set only when a banner item is tapped.
     */
    public String getGameLink() {
        return gameLink;
    }

    /**
     * Set from the config's sort-2 entry and again from a tapped banner item, so it holds
     * whichever happened last.
     */
    public int getGamesId() {
        return gamesId;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home2;
    }

    /**
     * Lottie view inside the QR-connect dialog. It stays null until initConnectStatesDialog runs
     * on the first valid QR scan, and showSuccessAnt and connectFail check for that.
     */
    private LottieAnimationView connectStateView;

    private TextView connectStateTv;

    /**
     * States of the QR-connect dialog. Only CONNECT_SUCCESS and CONNECT_FAIL make the end of an
     * animation close it; CONNECTING plays a loop that never ends on its own.
     */
    private final int CONNECTING = 1003;
    private final int CONNECT_SUCCESS = 1004;
    private final int CONNECT_FAIL = 1005;
    private int connectState = CONNECTING;

    /**
     * QR-connect progress dialog, created in the same call as connectStateView.
     */
    private Dialog mTipDialog;
    /**
     * MAC taken from the last valid QR code. The scan listener stops the scan when it sees this
     * address, and onScanStop connects to it whenever scanning stops while it is set.
     */
    private String scanMac;


    /**
     * Image resource ids of the current banner group, refilled in onResume.
     */
    private List<Integer> mDatas = new ArrayList<>();

    /**
     * Reads the view fields, so bindView must have assigned them first. Each listener registered
     * here has a matching unregister in onDestroy; keep the two lists in step.
     */
    @Override
    protected void init() {
        // Needed for onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Built once and reused for every interstitial check.
        qmuiTipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        qmuiTipDialog.setCancelable(false);

        // The icon has three states: unbound when no saved device is marked bound, otherwise
        // connected or unconnected from the BLE manager's state at this moment.
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(mActivity);
        if (deviceBean != null && deviceBean.isBandle()) {
            if (MBleManager.getInstance().isConnect()) {
                deviceStatusImg.setImageResource(R.mipmap.icon_device_connect);
            } else {
                deviceStatusImg.setImageResource(R.mipmap.icon_device_unconnect);
            }
        } else {
            deviceStatusImg.setImageResource(R.mipmap.icon_device_unbind);
        }
        // Sets both the image and the visibility, which depend on the skin and the saved firmware
        // name.
        setScanConnectImgRes();

        MBleManager.getInstance().addConnectStateListener(this);//连接监听
        DataSyncHelper.getInstance().registerListener(this);//数据同步监听
        StepDataHelper.getInstance().registerCallback(this);
        TargetHelper.getInstance().registerListener(this);//目标数据同步监听
        UnitChangeHelper.getInstance().registerListener(this);//单位改变监听
        SkinChangeHelper.getInstance().registerListener(this);
        SportEndHelper.getInstance().registerListener(this);

        refreshLayout.setOnRefreshListener(this);
        bottomTabRecycler.setFocusable(false);
        // Creates the card adapter before the delayed updateSelect runs, because queryData calls
        // refreshData on homeBottomTabAdapter.
        setBottomGrid();


        // Goal choices 1000 through 20000 in steps of 1000, twenty entries;
        // SELECT_STEP_TARGET_CODE indexes into this list.
        itemTargetList.clear();
        for (int i = 1; i <= 20; i++) {
            itemTargetList.add("" + i * 1000);
        }
        // Loads today's totals 500 ms later instead of during init.
        handler.postDelayed(this::updateSelect, 500);//延时获取初始数据

        //检测蓝牙打开情况
        if (Build.VERSION.SDK_INT >= 31 && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            // On API 31 and above the enable request is made only when BLUETOOTH_CONNECT is
            // already granted; below 31 it is made without any check.
            enableBluetooth();
        } else if (Build.VERSION.SDK_INT < 31) {
            enableBluetooth();
        }

        // Debounces scrolling: each change cancels the pending SCROLL_STOP_CODE and re-arms it for
        // 200 ms, so one event fires 200 ms after the last movement.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            this.scrollX = scrollX;
            this.scrollY = scrollY;
            handler.removeMessages(SCROLL_STOP_CODE);
            handler.sendEmptyMessageDelayed(SCROLL_STOP_CODE, 200);
        });


        // Colors follow the current skin; onSkinChange repeats this call.
        setProgressColor();

        // Shows cached weather when it is recent enough, otherwise starts a location lookup.
        getWeatherInfo();

        // Starts empty and is filled from the cache below or from the network config.
        imageBannerAdapter = new ImageBannerAdapter(new ArrayList<>());
        // The banner follows this fragment's lifecycle and loops on its own unless setGameStyle
        // turns that off. A tap records the item's link, games id and appid before the
        // interstitial flow starts.
        banner2.addBannerLifecycleObserver(this)
                .setAdapter(imageBannerAdapter)
                .isAutoLoop(true)//开启/关闭轮播翻页
                .setOnBannerListener((data, position) -> {
                    gameLink = imageBannerAdapter.getData(position).getLink();
                    gamesId = imageBannerAdapter.getData(position).getGamesId();
                    contentIds = imageBannerAdapter.getData(position).getAppid();
                    showGameCenterInterstitial();
                });

        // A cached game list lets the banner show before the network answers. A parse failure is
        // printed and leaves list null, so the banner stays empty.
        List<GpGameBeanV2.PersonalGameItemBean> list = null;
        try {
            list = SpUtils.getShareData("game_list", new com.google.gson.reflect.TypeToken<List<GpGameBeanV2.PersonalGameItemBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list != null && !list.isEmpty()) {
            imageBannerAdapter.setDatas(list);
            // The style comes from the first item, since getGpGameConfigV2 writes the same style
            // into every item it saves.
            setGameStyle(imageBannerAdapter.getData(0).getDisplay_style());
        }
        // Called on every init, whether or not the cache had items.
        getGpGameConfigV2();
    }


    /**
     * Only styles 1, 2 and 4 change the banner; any other style leaves its height and looping as
     * they were. Heights are dp scaled by density, so 100 at density 3.0 gives 300 px.
     */
    private void setGameStyle(int style) {

        if (style == 2) {
            ViewGroup.LayoutParams params = banner2.getLayoutParams();
            //按手机密度换算高度
            params.height = (int) (getResources().getDisplayMetrics().density * 100);
            banner2.setLayoutParams(params);
            // The gallery effect is applied in a post so it runs after the new layout params have
            // been set.
            banner2.post(() -> {
                banner2.setBannerGalleryEffect(80, 20, 0.0f);
                banner2.requestLayout();
            });
        } else if (style == 1 || style == 4) {
            ViewGroup.LayoutParams params = banner2.getLayoutParams();
            //按手机密度换算高度
            params.height = (int) (getResources().getDisplayMetrics().density * 280);
            // Styles 1 and 4 hold a single item, so auto loop is turned off.
            banner2.isAutoLoop(false);
            banner2.setLayoutParams(params);
        }
    }

    /**
     * Requests the game configuration for this phone's brand, model, country and supported
     * language. On success the entry with sort 1 controls the game tab and the entry with sort 2
     * controls banner2; on failure only the saved game url is restored.
     */
    private void getGpGameConfigV2() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("brand", Build.BRAND);
        map.put("mode", Build.MODEL);

        map.put("country_code", this.getResources().getConfiguration().locale.getCountry());
        String language = PhoneDeviceUtil.getSystemLanguage();
        language = AppConfig.getInstance().getSupportLanguage(language);
        map.put("language", language);
        // The sign is computed from the map as it stands here, so every other parameter has to be
        // added before this line.
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGpGameConfigV2(map), bean -> {
            //刷新数据

            games = bean.getGames();
            // With no games, the banner is hidden and the cached list is overwritten with an empty
            // string.
            if (games == null || games.isEmpty()) {
                //未配置则隐藏
                banner2.setVisibility(View.GONE);
                SpUtils.saveJsonData("game_list", "");//不显示就清除
                return;
            }
            LogUtils.d("Games: " + JsonUtils.toJson(games));

            // The first entry with sort 1, if any, sets the game tab; when none exists the tab is
            // left as it was.
            GpGameBeanV2.Entity gameEntry1 = null;
            for (GpGameBeanV2.Entity entry : games) {
                if (entry.getSort() == 1) {
                    gameEntry1 = entry;
                    break;
                }
            }
            if (gameEntry1 != null) {
                //游戏关闭时隐藏入口
                if (TextUtils.equals("off", gameEntry1.getVisible())) {
                    SpUtils.saveData("key_tab_game_thumb", "off");
                    // The cast requires the host activity to be MainActivity.
                    MainActivity activity = (MainActivity) mActivity;
                    activity.setTabGameVisible(false);
                } else {
                    SpUtils.saveData("key_tab_game_thumb", "on");
                    MainActivity activity = (MainActivity) mActivity;
                    activity.setTabGameVisible(true);
                }
            }

            GpGameBeanV2.Entity gameEntry2 = null;
            for (GpGameBeanV2.Entity entry : games) {
                if (entry.getSort() == 2) {
                    gameEntry2 = entry;
                    break;
                }
            }

            // Without a sort-2 entry the banner is hidden and the cache cleared, as with an empty
            // list.
            if (gameEntry2 == null) {
                banner2.setVisibility(View.GONE);
                SpUtils.saveJsonData("game_list", "");//不显示就清除
                return;
            }

            // A visible value of "off" hides the banner but keeps the cached list.
            if (TextUtils.equals("off", gameEntry2.getVisible())) {
                //游戏显示开关关闭的情况下 修改banner广告显示
                banner2.setVisibility(View.GONE);
            } else {
                banner2.setVisibility(View.VISIBLE);
                LogUtils.d("loadUrl: " + gameEntry2.getUrl());

                // Url and id are saved so the error path can restore the url later.
                gameUrl = gameEntry2.getUrl();
                gamesId = gameEntry2.getGames_id();

                //保存游戏地址
                SpUtils.saveData("key_tab_game_url2", gameUrl);
                SpUtils.saveData("key_tab_game_id2", gamesId);

                // Non-personalized entries or missing personal games stop here with the banner
                // visible and its items unchanged.
                if (gameEntry2.getIs_personalized() != 1 || gameEntry2.getPersonal_games() == null) {
                    return;
                }

                displayStyle = gameEntry2.getPersonal_games().getDisplay_style();
                List<GpGameBeanV2.PersonalGameItemBean> list = new ArrayList<>();

                // An empty or missing item list also stops here, before contentIds is touched.
                if (gameEntry2.getPersonal_games().getItems() == null || gameEntry2.getPersonal_games().getItems().size() <= 0) {
                    return;
                }
                //保存第一个游戏的 appid
                contentIds = gameEntry2.getPersonal_games().getItems().get(0).getAppid();

                // Styles 1 and 4 keep only the first item and take its video link; other styles
                // keep every item. Each kept item gets the style and games id, so items read back
                // from the cache or tapped later carry them.
                if (displayStyle == 1 || displayStyle == 4) {
                    GpGameBeanV2.PersonalGameItemBean itemBean = gameEntry2.getPersonal_games().getItems().get(0);
                    itemBean.setDisplay_style(displayStyle);
                    itemBean.setGamesId(gamesId);
                    list.add(itemBean);
                    videoLink = itemBean.getVideo();
                } else {
                    for (GpGameBeanV2.PersonalGameItemBean item : gameEntry2.getPersonal_games().getItems()) {
                        item.setDisplay_style(displayStyle);
                        item.setGamesId(gamesId);
                        list.add(item);
                    }
                }
                // Adapter, cache and layout are updated together, then a "show" report is sent for
                // the first item's appid.
                imageBannerAdapter.setDatas(list);
                //保存到本地
                SpUtils.saveJsonData("game_list", list);
                setGameStyle(displayStyle);
                RequestUtils.gameReport(gamesId, gameEntry2.getPersonal_games().getItems().get(0).getAppid(), "show");
            }
        }, error -> {
            // Only the game url is restored; banner contents and visibility stay as they were.
            LogUtils.e("getGpGameConfigV2: " + error.toString());

            //加载本地保存的url
            String saveUrl2 = (String) SpUtils.getData("key_tab_game_url2", "");
            if (!TextUtils.isEmpty(saveUrl2)) {
                LogUtils.d("saveUrl loadUrl: " + saveUrl2);
                gameUrl = saveUrl2;
            }
        });
    }

    /**
     * 开启蓝牙
     */
    private void enableBluetooth() {
        // Does nothing when Bluetooth is on; otherwise asks the system to enable it with request
        // code 0. Failures to start that request are printed and ignored.
        if (!MBleManager.getInstance().isBluetoothEnabled()) {
            try {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dark skin gets the light scan icon. The icon is hidden, keeping its space, when the last
     * saved firmware name equals one exact string; any other name, or none, shows it.
     */
    private void setScanConnectImgRes() {
        boolean isDrak = (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_DARK);
        home_scan_connect_img.setImageResource(isDrak ? R.mipmap.icon_home_scan_light : R.mipmap.icon_home_scan);

        //Fit me 5 隐藏扫码连接（固件标识）
        String lastFirmwareName = (String) SpUtils.getData("KEY_LAST_FIRMWARE_NAME", "");
        boolean isF5 = "BZ01_M8_DMD[Fit me 5]_SS1_80x160_HryFine".equals(lastFirmwareName);
        home_scan_connect_img.setVisibility(isF5 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Chooses between a location lookup and cached weather. With no cache, or whenever now is past
     * key_limit_time_newday (true with the default 0), it locates. Otherwise, more than 4 hours
     * after the app limit time, a cache under an hour old is shown and an older one triggers
     * location; within 4 hours the cache is shown. Example: limit time 5 hours ago and cache saved
     * 30 minutes ago shows the cache, while cache saved 2 hours ago locates.
     */
    private void getWeatherInfo() {
        WeatherBean weatherBean = SpUtils.getShareData("key_last_weather", WeatherBean.class);
        //隔天则重新定位
        long newDayTime = (long) SpUtils.getData("key_limit_time_newday", 0L);
        long interval = System.currentTimeMillis() - newDayTime;
        boolean isNewDay = interval > 0;
        LogUtils.d("getWeatherInfo isNewDay: " + isNewDay);

        if (isNewDay || weatherBean == null) {
            getLocation();
        } else {
            long interval2 = System.currentTimeMillis() - AppConfig.getInstance().getLimitTime();
            if (interval2 > 4 * 60 * 60 * 1000L) {
                //更新位置

                if (weatherBean != null) {
                    long savePosInterval = System.currentTimeMillis() - weatherBean.getTimeMillis();
                    boolean isLessHour = savePosInterval <= 60 * 60 * 1000L;
                    if (!isLessHour) {
                        getLocation();
                    } else {
                        cityName = weatherBean.getCityName();
                        showWeatherInfo(weatherBean.getWeatherBean());
                    }
                } else {
                    getLocation();
                }
            } else if (weatherBean != null) {
                cityName = weatherBean.getCityName();
                showWeatherInfo(weatherBean.getWeatherBean());
            }
        }
    }

    /**
     * While a connection is in progress, or when already connected, only a toast appears.
     * Otherwise reconnect is turned off and the link dropped before the scan screen opens.
     */
    private void startSearch() {
        if (MBleManager.getInstance().isConnecting()) {
            ToastTool.showNormalShort(getActivity(), getString(R.string.connectting_text));
        } else if (!MBleManager.getInstance().isConnect()) {
            MBleManager.getInstance().setReconnect(false);
            MBleManager.getInstance().disconnect();
            showActivity(BleScanActivity.class);
        } else {
            ToastTool.showNormalShort(getActivity(), getString(R.string.text_bracelet_connect));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // allResult is true only when every entry is granted; an empty array, as when the request
        // is interrupted, counts as denied.
        boolean allResult = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allResult = false;
                break;
            }
        }
        // For 1001 the order matches click: index 0 is ACCESS_FINE_LOCATION, then BLUETOOTH_SCAN
        // and BLUETOOTH_CONNECT on API 31+. A granted location refreshes the weather; the search
        // starts once every permission is granted.
        if (requestCode == 1001) {//定位权限请求回调
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getWeatherInfo();
                if (allResult) {
                    startSearch();
                }
            } else {
                String tips;
                if (Build.VERSION.SDK_INT >= 31) {
                    tips = getString(R.string.dialog_msg_permission_ble_android12);
                } else {
                    tips = getString(R.string.dialog_msg_permission_ble);
                }
                showPermissionDlg(tips);
            }
        } else if (requestCode == 1002) {//扫码连接权限
            // Request 1002 comes from the scan-connect tap; the scanner opens only when every
            // requested permission is granted.
            if (allResult) {
                goScanCodeActivity();
            } else {

                String tips;
                if (Build.VERSION.SDK_INT >= 31) {
                    tips = getString(R.string.permission_no_scan_connect12);
                } else {
                    tips = getString(R.string.permission_no_scan_connect);
                }
                showPermissionDlg(tips);
            }
        }
    }

    /**
     * Deny only closes the dialog; confirm dismisses it and opens this app's system details page,
     * where permissions can be granted by hand.
     */
    private void showPermissionDlg(String tips) {
        new MsgBottomDialog.Builder(getActivity()).setTitle(getString(R.string.permission_not_obtained)).setMsg(tips).setDes(getString(R.string.dialog_des_permission)).setOnCancelClickListener(getString(R.string.text_deny), null).setOnConfirmClickListener(getString(R.string.go_set), new MsgBottomDialog.OnButtonClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                goSettingAct();
            }
        }).build().show();
    }

    private void goSettingAct() {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        startActivity(intent);
    }

    /**
     * 获取位置信息
     */
    private void getLocation() {
        // Returns silently without fine location; the result for request 1001 calls getWeatherInfo
        // again once it is granted. The network provider is preferred over GPS, and with neither
        // enabled nothing happens.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //获取位置管理服务
        locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        String locationProvider;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            return;
        }
        //根据已有的记录获取Location
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            LogUtils.e("经度: " + location.getLongitude() + " 纬度: " + location.getLatitude());
            getAddress(location);
        } else {
            //监视地理位置变化 ，第二个和第三个参数分别为更新的最短时间minTime和最短距离minDistace
            locationManager.requestLocationUpdates(locationProvider, 1000, 1.0f, locationListener, Looper.getMainLooper());
        }
    }

    /**
     * Takes only the first fix: updates are removed before the address lookup, so later fixes do
     * not repeat it.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LogUtils.e("onLocationChanged 经度: " + location.getLongitude() + " 纬度: " + location.getLatitude());
            //移除位置更新
            locationManager.removeUpdates(locationListener);
            getAddress(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * 获取地址
     */
    private void getAddress(Location location) {
        // Reverse-geocodes one address with the blocking call, on the thread that called it. An
        // empty result leaves the position fields untouched and schedules nothing, so no weather
        // request follows that fix; an IOException is only logged.
        Geocoder gc = new Geocoder(mActivity);
        LogUtils.e("Geocoder.isPresent: " + Geocoder.isPresent());

        try {
            List<Address> addresses = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            LogUtils.e("address size: " + addresses.size());
            if (addresses.size() > 0) {
                Address addr = addresses.get(0);
                // An empty locality stores an empty city, which is still saved and sent with the
                // weather request.
                if (!TextUtils.isEmpty(addr.getLocality())) {
                    cityName = addr.getLocality();
                } else {
                    cityName = "";
                }

                SpUtils.saveData("key_location_city", cityName);

                positionLon = String.valueOf(location.getLongitude());
                positionLat = String.valueOf(location.getLatitude());
                // Any pending weather run is replaced by one 5 seconds out.
                handler.removeCallbacks(getWeatherRun);
                handler.postDelayed(getWeatherRun, 5000);
            }
        } catch (IOException e) {
            LogUtils.e("getAddress Exception: " + e.toString());
        }
    }

    /**
     * Retry entry point for weather. With no position yet it reschedules itself every minute and
     * makes no request.
     */
    private final Runnable getWeatherRun = new Runnable() {
        @Override
        public void run() {
            LogUtils.d("getWeatherRun: " + positionLon + " " + positionLat);
            if (TextUtils.isEmpty(positionLon) || TextUtils.isEmpty(positionLat)) {
                handler.removeCallbacks(getWeatherRun);
                handler.postDelayed(getWeatherRun, 1000 * 60);
                return;
            }
            getWeather(positionLon, positionLat);
        }
    };

    /**
     * Picks one of three paths. If it is a new day or more than 4 hours have passed since the
     * limit time, it fetches the 7-day forecast when it is a new day, no forecast is cached, or
     * the last fetch is at least 12 hours old, and otherwise reuses the cached forecast. If
     * neither holds, it fetches today's weather alone.
     */
    private void getWeather(String lon, String lat) {
        LogUtils.d("getWeather: " + lon + " " + lat + " " + cityName);
        if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)) {
            return;
        }
        this.positionLon = lon;
        this.positionLat = lat;


        // The query holds coordinates and city, and the sign is computed over these entries.
        Map<String, String> map = Constans.getQueryMap("YOUR_WEATHER_APP_ID");
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("city", cityName);
        map.put("sign", SignUtils.getSign(map, false, "YOUR_WEATHER_SIGN_SECRET"));

        //隔天则重新定位
        long newDayTime = (long) SpUtils.getData("key_limit_time_newday", 0L);
        long interval = System.currentTimeMillis() - newDayTime;
        boolean isNewDay = interval > 0;
        LogUtils.d("isNewDay: " + isNewDay);

        long interval2 = System.currentTimeMillis() - AppConfig.getInstance().getLimitTime();
        boolean is5Interval = interval2 > 4 * 60 * 60 * 1000L;
        if (isNewDay || is5Interval) {
            if (isNewDay || AppConfig.getInstance().getNetWeatherBean() == null || System.currentTimeMillis() - AppConfig.getInstance().getLimitTime7Days() >= 12 * 60 * 60 * 1000L) {
                // A non-empty list is cached three ways and shown; an empty list retries in 1
                // minute and a failed request in 3 minutes.
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().get7DayWeather(map), bean -> {
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        // Only the 7-day timestamp is set here, not the limit time used by the
                        // 4-hour check.
                        AppConfig.getInstance().setLimitTime7Days(System.currentTimeMillis());
                        SpUtils.saveJsonData("key_last_weather", new WeatherBean(System.currentTimeMillis(), cityName, bean.getList().get(0)));
                        SpUtils.saveJsonData("key_7_days_weather", bean);

                        AppConfig.getInstance().setNetWeatherBean(bean);

                        showWeatherInfo(bean.getList().get(0));
                    } else {
                        handler.removeCallbacks(getWeatherRun);
                        handler.postDelayed(getWeatherRun, 1000 * 60);
                    }
                }, error -> {
                    handler.removeCallbacks(getWeatherRun);
                    handler.postDelayed(getWeatherRun, 1000 * 60 * 3);
                });
            } else {
                // Reuse path: shows the first cached day, then runs the band push now if connected
                // or in 10 seconds if not.
                List<NetWeatherBean.DayWeatherBean> list = AppConfig.getInstance().getNetWeatherBean().getList();
                if (list != null && list.size() > 0) {

                    showWeatherInfo(list.get(0));
                }

                //向手环推送全天天气数据
                if (MBleManager.getInstance().isConnect()) {
                    handler.removeCallbacks(sendWeatherRun);
                    handler.post(sendWeatherRun);
                } else {
                    handler.removeCallbacks(sendWeatherRun);
                    handler.postDelayed(sendWeatherRun, 1000 * 10);
                }
            }
        } else {
            // Today-only path: success resets the limit time and caches the day; failure retries
            // in 5 minutes.
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().getWeather(map), bean -> {
                AppConfig.getInstance().setLimitTime(System.currentTimeMillis());
                SpUtils.saveJsonData("key_last_weather", new WeatherBean(System.currentTimeMillis(), cityName, bean));
                showWeatherInfo(bean);
            }, error -> {
                //获取天气失败，5分钟后再次获取
                handler.removeCallbacks(getWeatherRun);
                handler.postDelayed(getWeatherRun, 1000 * 60 * 5);
            });
        }
    }

    /**
     * 显示天气信息
     */
    private void showWeatherInfo(NetWeatherBean.DayWeatherBean bean) {
        // A null bean is ignored. Each day/night pair of icon codes maps to one image, and any
        // other code keeps the default icon.
        if (bean != null) {
            weatherContainerLl.setVisibility(View.VISIBLE);
            weatherBean = bean;
            int imgIcon = R.mipmap.icon_weather_default;
            switch (bean.getIcon()) {
                case "01d":
                case "01n":
                    imgIcon = R.mipmap.icon_weather_clear;
                    break;
                case "02d":
                case "02n":
                    imgIcon = R.mipmap.icon_weather_few_clouds;
                    break;
                case "03d":
                case "03n":
                    imgIcon = R.mipmap.icon_weather_scattered_clouds;
                    break;
                case "04d":
                case "04n":
                    imgIcon = R.mipmap.icon_weather_broken_clouds;
                    break;
                case "09d":
                case "09n":
                    imgIcon = R.mipmap.icon_weather_shower_rain;
                    break;
                case "10d":
                case "10n":
                    imgIcon = R.mipmap.icon_weather_rain;
                    break;
                case "11d":
                case "11n":
                    imgIcon = R.mipmap.icon_weather_thunderstorm;
                    break;
                case "13d":
                case "13n":
                    imgIcon = R.mipmap.icon_weather_snow;
                    break;
                case "50d":
                case "50n":
                    imgIcon = R.mipmap.icon_weather_mist;
                    break;
            }
            weatherIconImg.setImageResource(imgIcon);
            // Min is floored and max ceiled so the range covers both; if they meet, min drops by
            // one, so 20.0 and 20.0 show as 19~20.
            int min = (int) Math.floor(bean.getTempMin());
            int max = (int) Math.ceil(bean.getTempMax());
            if (max == min) {
                min = min - 1;
            }

            // The day bean is also posted on EventBus for other subscribers.
            EventBus.getDefault().post(bean);

            // temperatureUnit 0 shows Celsius; any other value converts each end with C × 1.8 +
            // 32, so 19 becomes 66.2 before removeDecimal.
            if (BleDataUtils.temperatureUnit == 0) {
                String weatherResult = cityName + " " + StringUtils.removeDecimal(String.valueOf(min)) + "~" + StringUtils.removeDecimal(String.valueOf(max)) + "\u2103";
                weatherTv.setText(weatherResult);
            } else {
                String weatherResult = cityName + " " + StringUtils.removeDecimal(String.valueOf((double) min * 1.8 + 32)) + "~" + StringUtils.removeDecimal(String.valueOf((double) max * 1.8 + 32)) + "\u2109";
                weatherTv.setText(weatherResult);
            }

            // Each display re-arms an hourly weather refresh and a band push 2 seconds later,
            // replacing any pending ones.
            handler.removeCallbacks(getWeatherRun);
            handler.postDelayed(getWeatherRun, 1000 * 60 * 60);
            handler.removeCallbacks(sendWeatherRun);
            handler.postDelayed(sendWeatherRun, 2000);
        }
    }

    /**
     * Pushes weather to the band. It stops when a saved device is missing or not bound, when not
     * connected, or when the OTA read check returns true, and retries every 15 seconds while a
     * data sync is running. Otherwise it writes the 7-day forecast when the band supports it and
     * one is cached, then today's weather with the city.
     */
    private final Runnable sendWeatherRun = new Runnable() {
        @Override
        public void run() {
            //向手环推送全天天气数据
            if (mActivity != null) {
                DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(mActivity);
                if (deviceBean == null || !deviceBean.isBandle()) {
                    return;
                }
            }
            if (MBleManager.getInstance().isConnect()) {
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) { //数据同步时暂时不能操作
                    //向手环推送全天天气数据
                    if (MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610)) {//连接ota设备时不向手环发送天气数据
                        return;
                    }

                    if (BleDataUtils.isSupport7Weather && AppConfig.getInstance().getNetWeatherBean() != null) {
                        NotifyWriteUtils
                                .getInstance()
                                .write(SettingIssuedUtils.sendWeather7(AppConfig.getInstance().getNetWeatherBean().getList()));
                        LogUtils.d("sendWeather7: " + JsonUtils.toJson(AppConfig.getInstance().getNetWeatherBean()));
                    }
                    if (weatherBean != null) {
                        NotifyWriteUtils
                                .getInstance()
                                .write(SettingIssuedUtils.setWeather(weatherBean, cityName));
                        LogUtils.d("setWeather: " + JsonUtils.toJson(weatherBean));
                    }
                } else {
                    handler.removeCallbacks(sendWeatherRun);
                    handler.postDelayed(sendWeatherRun, 1000 * 15);
                }
            }
        }
    };

    /**
     * Single handler for the clickable views set in bindView, chosen by view id.
     */
    private void click(View view) {
        if (view.getId() == R.id.home_edit_card_tv) {
            // Request code 1000 makes onActivityResult rebuild the card list after editing.
            startActivityForResult(new Intent(mActivity, EditCardActivity.class), 1000);//编辑
        } else if (view.getId() == R.id.home_device_status_img) {//搜索设备
            boolean check;
            boolean allResult = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (Build.VERSION.SDK_INT >= 31) {
                check = (allResult && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED);
            } else {
                check = allResult;
            }
            if (check) {
                startSearch();
            } else {
                // The system request is always made; a denial shows the dialog pointing to app
                // settings. Request code 1001 and the permission order must match
                // onRequestPermissionsResult.
                List<String> list = new ArrayList<>();
                list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                if (Build.VERSION.SDK_INT >= 31) {
                    list.add(Manifest.permission.BLUETOOTH_SCAN);
                    list.add(Manifest.permission.BLUETOOTH_CONNECT);
                }
                requestPermissions(list.toArray(new String[list.size()]), 1001);
            }
        } else if (view.getId() == R.id.home_banner_close_img) {
            // The close tap starts the dismiss animation; SET_BANNER_DISMISS_CODE hides the view
            // after 950 ms.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.home_watch_face_dismiss);
            bannerRl.startAnimation(animation);
            handler.sendEmptyMessageDelayed(SET_BANNER_DISMISS_CODE, 950);
        } else if (view.getId() == R.id.home_banner_watch_face_rl) {
            // The watch-face banner opens the points screen only when the band supports watch
            // faces, is connected and has synced; otherwise the tap does nothing.
            if (BleDataUtils.isSupportWatchFaceSet) {
                if (mActivity.isConnect() && mActivity.isSync()) {
                    showActivity(MyPointsActivity.class);
                }
            }
        } else if (view.getId() == R.id.home_scan_connect_img) {
            //扫码连接
            AppConfig.getInstance().setPerformUnbind(false);
            // Scan-connect is refused while connected; setPerformUnbind(false) has already run by
            // this point.
            if (MBleManager.getInstance().isConnect()) {
                ToastTool.showNormalShort(mActivity, R.string.text_bracelet_connect);
                return;
            }
            boolean check;
            // Needs camera and fine location, plus BLUETOOTH_CONNECT on API 31 and above; unlike
            // the search path, BLUETOOTH_SCAN is not checked.
            boolean allResult = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (Build.VERSION.SDK_INT >= 31) {
                check = (allResult
                        && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED);
            } else {
                check = allResult;
            }
            if (check) {
                goScanCodeActivity();
            } else {
                // The system request is always made; a denial shows the dialog pointing to app
                // settings.
                List<String> list = new ArrayList<>();
                list.add(Manifest.permission.CAMERA);
                list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                if (Build.VERSION.SDK_INT >= 31) {
                    list.add(Manifest.permission.BLUETOOTH_CONNECT);
                }
                requestPermissions(list.toArray(new String[list.size()]), 1002);
            }
        }
    }

    /**
     * Opens the scanner only with Bluetooth on; its result returns to onActivityResult under
     * REQUEST_SCAN_QRCODE.
     */
    private void goScanCodeActivity() {
        if (MBleManager.getInstance().isBluetoothEnabled()) {
            Intent intent = new Intent(getContext(), ScanCodeActivity.class);
            startActivityForResult(intent, REQUEST_SCAN_QRCODE);
        } else {
            ToastTool.showNormalLong(mActivity, getString(R.string.msg_open_ble));
        }
    }

    /**
     * Code 1000 rebuilds the card grid. A QR result accepts two forms: text starting with "LE" and
     * longer than 20 characters gives characters 3 to 19, and text containing "?para=" gives
     * everything after it. Only a 17-character value, the length of a MAC written as
     * 12:34:56:78:9A:BC, starts a connection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            setBottomGrid();//设置Bottom Grid
        } else if (requestCode == REQUEST_SCAN_QRCODE && Activity.RESULT_OK == resultCode && data != null) {
            String result = data.getStringExtra("scanResult");
            if (TextUtils.isEmpty(result)) {
                ToastTool.showNormalLong(mActivity, getString(R.string.text_qrcode_cannot_recognize));
                return;
            }
            String deviceMac = null;
            if (result.startsWith("LE") && result.length() > 20) {
                // Example: "LE-12:34:56:78:9A:BC-x" has 22 characters, and substring(3, 20) gives
                // "12:34:56:78:9A:BC".
                deviceMac = result.substring(3, 20);
            } else if (result.contains("?para=")) {
                int index = result.indexOf("?para=");
                deviceMac = result.substring(index + 6);
            }
            LogUtils.e("deviceMac: " + deviceMac);
            if (!TextUtils.isEmpty(deviceMac) && deviceMac.length() == 17) {
                scanMac = deviceMac;
                //连接进度动画
                if (connectStateView == null) {
                    initConnectStatesDialog();
                }
                // State and the looping animation are reset for each attempt.
                connectState = CONNECTING;
                connectStateView.setAnimation("ble_connecting.json");
                connectStateView.setRepeatCount(ValueAnimator.INFINITE);//不停循环播放
                connectStateView.playAnimation();
                connectStateTv.setText(R.string.connectting_text);
                mTipDialog.show();

                // Timeout: after 25 seconds connectRun closes the dialog if connected, or plays
                // the failure animation.
                handler.postDelayed(connectRun, 25 * 1000);

                // Any running scan or pending connection is stopped before the new scan starts
                // with scanListener.
                if (MBleManager.getInstance().isScanning()) {
                    MBleManager.getInstance().stopScan();
                }
                if (MBleManager.getInstance().isConnecting()) {
                    MBleManager.getInstance().disconnect();
                }
                MBleManager.getInstance().startScan(scanListener);
            } else {
                ToastTool.showNormalLong(mActivity, getString(R.string.text_wrong_qrcode));
            }
        }
    }

    /**
     * The scan stops as soon as scanMac is seen, compared without case. The connect happens in
     * onScanStop, so a scan that stops for any other reason also connects while scanMac is set.
     */
    private final BleScanListener scanListener = new BleScanListener() {
        @Override
        public void onScanStart() {

        }

        @Override
        public void onDiscoverDevice(BluetoothPeripheral device, ScanResult result) {
            if (scanMac != null && device.getAddress().equalsIgnoreCase(scanMac)) {
                MBleManager.getInstance().stopScan();
            }
        }

        @Override
        public void onScanStop() {
            if (scanMac != null) {
                AppConfig.getInstance().setMaxMtu(28);
                MBleManager.getInstance().connect(scanMac);
            }
        }

        @Override
        public void onScanFail() {

        }
    };

    /**
     * Also run at once when onEvent receives a bind refusal.
     */
    private final Runnable connectRun = () -> {
        if (MBleManager.getInstance().isConnect()) {
            disTipDlg();
        } else {
            connectFail();
        }
    };

    /**
     * Inflates the connect dialog, makes the end of a non-looping animation close it in the
     * success or fail state, and sizes the window to screen width minus 40 dp; at density 3 a 1080
     * px screen gives 960 px.
     */
    private void initConnectStatesDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_ble_connect, null);
        connectStateTv = view.findViewById(R.id.ble_connect_state_tv);
        connectStateView = view.findViewById(R.id.ble_connect_animation_view);
        connectStateView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (connectState == CONNECT_SUCCESS) {
                    disTipDlg();
                } else if (connectState == CONNECT_FAIL) {
                    disTipDlg();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mTipDialog = new Dialog(getContext());
        mTipDialog.setContentView(view);
        mTipDialog.setCancelable(false);
        Window window = mTipDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = QMUIDisplayHelper.getScreenWidth(getContext()) - QMUIDisplayHelper.dp2px(getContext(), 40);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
    }

    /**
     * Does nothing before the dialog exists. With repeat count 0 the animation plays once, and its
     * end closes the dialog.
     */
    public void showSuccessAnt() {
        if (connectStateView != null && connectStateTv != null) {
            connectState = CONNECT_SUCCESS;
            connectStateView.setAnimation("ble_connect_success.json");
            connectStateView.setRepeatCount(0);
            connectStateView.playAnimation();
            connectStateTv.setText(R.string.text_device_connect);
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void disTipDlg() {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }

    /**
     * Cancels the timeout, then sets the fail state and plays the fail animation on the UI thread;
     * its end closes the dialog. The state is set even when the dialog views are missing.
     */
    private void connectFail() {
        handler.removeCallbacks(connectRun);
        mActivity.runOnUiThread(() -> {
            connectState = CONNECT_FAIL;
            if (connectStateView != null && connectStateTv != null) {
                connectStateView.setAnimation("ble_connect_fail.json");
                connectStateView.setRepeatCount(0);
                connectStateView.playAnimation();
                connectStateTv.setText(R.string.connect_fail_text);
            }
        });
    }

    /**
     * Builds the ordered list of card codes: 0 heart rate, 1 sleep, 2 step record, 3 blood
     * pressure, 4 temperature, 5 blood oxygen, 6 to 9 sport modes, 10 blood glucose, 11 workout. A
     * saved order keeps its sequence; when connected, each supported card missing from it is
     * appended and each unsupported one removed, and when not connected it is used unchanged.
     * Without a saved order the list starts with 2 and, when connected, gets the supported cards.
     */
    public void setBottomGrid() {
        List<Integer> defaultList;

        defaultList = SpUtils.getShareData("key_card_order", new TypeToken<List<Integer>>() {
        }.getType());

        if (defaultList != null) {
            if (MBleManager.getInstance().isConnect()) {

                //心率
                if (BleDataUtils.isShowHeartRate) {
                    if (!defaultList.contains(0)) {
                        defaultList.add(0);
                    }
                } else {
                    // remove(Integer.valueOf(0)) removes the value 0; remove(0) on a List<Integer>
                    // would remove by index instead.
                    defaultList.remove(Integer.valueOf(0));
                }
                //睡眠
                if (BleDataUtils.isShowSleep) {
                    if (!defaultList.contains(1)) {
                        defaultList.add(1);
                    }
                } else {
                    defaultList.remove(Integer.valueOf(1));
                }

                //血压
                if (BleDataUtils.isShowBloodPressure) {
                    if (!defaultList.contains(3)) {
                        defaultList.add(3);
                    }
                } else {
                    defaultList.remove(Integer.valueOf(3));
                }

                //体温
                if (BleDataUtils.isShowTemperature) {
                    if (!defaultList.contains(4)) {
                        defaultList.add(4);
                    }
                } else {
                    defaultList.remove(Integer.valueOf(4));
                }

                //血氧
                if (BleDataUtils.isSupportBloodOxygen) {
                    if (!defaultList.contains(5)) {
                        defaultList.add(5);
                    }
                } else {
                    defaultList.remove(Integer.valueOf(5));
                }

                //运动80
                if ((BleDataUtils.supportSportMode & 128) == 128) {
                    if (!defaultList.contains(6)) {
                        defaultList.add(6);
                    }
                } else {
                    defaultList.remove(Integer.valueOf(6));
                }

                //运动40
                if ((BleDataUtils.supportSportMode & 64) == 64) {
                    if (!defaultList.contains(7)) {
                        defaultList.add(7);
                    }
                } else {
                    defaultList.remove(Integer.valueOf(7));
                }

                //运动20
                if ((BleDataUtils.supportSportMode & 32) == 32) {
                    if (!defaultList.contains(8)) {
                        defaultList.add(8);
                    }
                } else {
                    defaultList.remove(Integer.valueOf(8));
                }

                //运动10
                if ((BleDataUtils.supportSportMode & 16) == 16) {
                    if (!defaultList.contains(9)) {
                        defaultList.add(9);
                    }
                } else {
                    defaultList.remove(Integer.valueOf(9));
                }

                //血糖
                if (BleDataUtils.isShowGlu) {
                    if (!defaultList.contains(10)) {
                        defaultList.add(10);
                    }
                } else {
                    defaultList.remove(Integer.valueOf(10));
                }
                //锻炼
                if (BleDataUtils.isWorkout) {
                    if (!defaultList.contains(11)) {
                        defaultList.add(11);
                    }
                } else {
                    defaultList.remove(Integer.valueOf(11));
                }
            }
        } else {
            defaultList = new ArrayList<>();
            // The step card is the one entry present whatever the connection state.
            defaultList.add(2);//计步增加进来，默认
            if (MBleManager.getInstance().isConnect()) {
                //心率
                if (BleDataUtils.isShowHeartRate) {
                    defaultList.add(0);
                }
                //睡眠
                if (BleDataUtils.isShowSleep) {
                    defaultList.add(1);
                }

                //血压
                if (BleDataUtils.isShowBloodPressure) {
                    defaultList.add(3);
                }

                //体温
                if (BleDataUtils.isShowTemperature) {
                    defaultList.add(4);
                }

                //血氧
                if (BleDataUtils.isSupportBloodOxygen) {
                    defaultList.add(5);
                }

                //运动80
                if ((BleDataUtils.supportSportMode & 128) == 128) {
                    defaultList.add(6);
                }

                //运动40
                if ((BleDataUtils.supportSportMode & 64) == 64) {
                    defaultList.add(7);
                }

                //运动20
                if ((BleDataUtils.supportSportMode & 32) == 32) {
                    defaultList.add(8);
                }

                //运动10
                if ((BleDataUtils.supportSportMode & 16) == 16) {
                    defaultList.add(9);
                }
                //锻炼
                if (BleDataUtils.isWorkout) {
                    // In this path workout comes before glucose, so a fresh list ends 11, 10,
                    // while the saved-order path appends 10 before 11.
                    defaultList.add(11);
                }

                //血糖
                if (BleDataUtils.isShowGlu) {
                    defaultList.add(10);
                }

            }
        }
        // When key_show_hour_step_data is false, card 1 is dropped from the list whichever path
        // built it.
        if (!((Boolean) SpUtils.getData("key_show_hour_step_data", true)) && defaultList.contains(1)) {//不展示小时数据
            defaultList.remove(Integer.valueOf(1));
        }
        SkinType defaultSkinType = SkinManager.getInstance().getCurSkinType();

        // The adapter is recreated, with the layout for the skin, only when none exists or the
        // skin changed; otherwise the existing adapter just gets the new list.
        if (homeBottomTabAdapter == null || defaultSkinType != homeBottomTabAdapter.getType()) {
            switch (defaultSkinType) {
                default:
                    homeBottomTabAdapter = new HomeBottomTabAdapter(R.layout.item_home_bottom_tab_list, defaultList, defaultSkinType);
                    if (bottomTabRecycler != null) {
                        int decorationCount = bottomTabRecycler.getItemDecorationCount();
                        if (decorationCount > 0) {
                            for (int i = 0; i < decorationCount; i++) {
                                bottomTabRecycler.removeItemDecorationAt(i);
                            }
                        }
                    }
                    break;
                case SKIN_LIST_DARK:
                    homeBottomTabAdapter = new HomeBottomTabAdapter(R.layout.item_home_bottom_tab_list_drak, defaultList, defaultSkinType);

                    if (bottomTabRecycler != null) {
                        int decorationCount = bottomTabRecycler.getItemDecorationCount();
                        if (decorationCount > 0) {
                            for (int i = 0; i < decorationCount; i++) {
                                bottomTabRecycler.removeItemDecorationAt(i);
                            }
                        }
                    }
                    break;
            }


            if (bottomTabRecycler != null) {
                bottomTabRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            }
            // Taps route by card code. Heart rate, blood pressure, temperature and blood oxygen
            // open only while connected, and the sport cards open SportModeActivity with a mode
            // argument: 8 gives 0, 6 gives 1, 7 gives 2, 9 gives 3.
            homeBottomTabAdapter.setOnItemClickListener((adapter, view, position) -> {
                int type = (int) homeBottomTabAdapter.getData().get(position);
                switch (type) {
                    case 11://锻炼
                        showActivity(DeviceSportRecordActivity.class);
                        break;
                    case 10://血糖
                        showActivity(HistoryGluActivity.class);
                        break;
                    case 9://运动10
                        showActivity(SportModeActivity.class, 3);
                        break;
                    case 8://运动20
                        showActivity(SportModeActivity.class, 0);
                        break;

                    case 7://运动40
                        showActivity(SportModeActivity.class, 2);
                        break;

                    case 6://运动80
                        showActivity(SportModeActivity.class, 1);
                        break;

                    case 5://血氧
                        if (mActivity.isConnect()) {
                            showActivity(BoMeasureActivity.class);
                        }
                        break;

                    case 4://体温
                        if (mActivity.isConnect()) {
                            showActivity(TempMeasureActivity.class);
                        }
                        break;

                    case 3://血压
                        if (mActivity.isConnect()) {
                            showActivity(BpMeasureActivity.class);
                        }
                        break;
                    case 1://睡眠
                        startActivity(new Intent(getActivity(), HistoryOfSleepActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(mActivity, SportRecordActivity.class));//运动记录
                        break;
                    case 0:
                        if (mActivity.isConnect()) {
                            showActivity(HrMeasureActivity.class);//心率
                        }
                        break;
                    default:
                        //没有处理的
                        break;

                }

            });
            if (bottomTabRecycler != null) {
                bottomTabRecycler.setAdapter(homeBottomTabAdapter);
            }

        }
        // List update, notify and refreshData run on every call, with a new adapter or the
        // existing one.
        homeBottomTabAdapter.setList(defaultList);

        homeBottomTabAdapter.notifyDataSetChanged();
        homeBottomTabAdapter.refreshData();
    }


    private void updateSelect() {
        queryData();
    }


    /**
     * 查询数据库当天的数据
     */
    private void queryData() {
        // The date string selects today's records; a cached total is reused and only a null cache
        // triggers a new total.
        String currentDate = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        if (todayTotalStepData == null) {
            // 这里会计算今天的总数据
            todayTotalStepData = stepService.totalDataByMinuteData(currentDate);
            LogUtils.e("今天的总统计数据:" + JsonUtils.toJson(todayTotalStepData));
        }

        // Refreshes the cards too, so it must not run before setBottomGrid has created the
        // adapter.
        homeBottomTabAdapter.refreshData();
        updateStepDataAndProgress(todayTotalStepData);
    }

    /**
     * Undoes each registration made in init and stops location updates.
     * removeCallbacksAndMessages(null) drops every pending runnable and message on the shared
     * handler, including weather retries, the connect timeout and the ad timeout.
     */
    @Override
    public void onDestroy() {
        MBleManager.getInstance().removeConnectStateListener(this);
        DataSyncHelper.getInstance().unRegisterListener(this);//取消数据同步监听
        StepDataHelper.getInstance().unRegisterCallback(this);
        TargetHelper.getInstance().unRegisterListener(this);//目标数据同步监听
        UnitChangeHelper.getInstance().unRegisterListener(this);//单位改变监听
        SkinChangeHelper.getInstance().unRegisterListener(this);
        SportEndHelper.getInstance().unRegisterListener(this);
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Skips when detached or when tvStepCalorie is null, and moves the view work to the UI thread.
     * Sync type 6 zeroes the display and clears the cache so queryData totals the database again;
     * other types reuse the cached totals.
     */
    @Override
    public void onDataSyncSuccess(int syncType) {
        if (getActivity() == null) {
            return;
        }
        // view 销毁，不会进行刷新
        if (null == tvStepCalorie) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            LogUtils.e("debug==开始通知刷新界面数据了" + syncType);
            if (syncType == 6) {//数据被清除成功，显示0
                stepProgressBar.setProgress(0);
                tvTotalStep.setText("0");
                tvStepDistance.setText("0");
                tvStepCalorie.setText("0");
                todayTotalStepData = null;
            }
            queryData();
        });
    }

    @Override
    public void onCurrentTarget(String target) {
        // An empty target falls back to 5000. The aim is written into the cached totals so the
        // ring percent uses it; with no cache the redraw shows zeros.
        if (getActivity() == null) return;//如果当前宿主上的Activity不存在
        if (TextUtils.isEmpty(target)) {
            strTargetValue = "5000";
            if (todayTotalStepData != null) {
                todayTotalStepData.setAim("5000");
            }
        } else {
            strTargetValue = target;
            if (todayTotalStepData != null) {
                todayTotalStepData.setAim(target);
            }
        }
        updateStepDataAndProgress(todayTotalStepData);
    }

    @Override
    public void onCurrentTotalData(DayStepEntity dayStepEntity) {
        // Replaces the cache with totals from StepDataHelper and redraws with them.
        this.todayTotalStepData = dayStepEntity;
        updateStepDataAndProgress(dayStepEntity);
    }

    /**
     * Pull-to-refresh. It passes the current time to addLimitTime and, when connected and no sync
     * is running, writes a today-history request at most once per 5 seconds. The spinner stops
     * after 500 ms whatever the band replies.
     */
    @Override
    public void onRefresh() {
        AppConfig.getInstance().addLimitTime(System.currentTimeMillis());
        if (mActivity.isConnect()) {//如果连接状态下下发读取历史数据命令
            if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
                if (isRefreshTime) {
                    isRefreshTime = false;
                    NotifyWriteUtils
                            .getInstance()
                            .write(SportIssuedUtil.todayHistory());
                    handler.postDelayed(() -> isRefreshTime = true, 5000);
                }
            }
        }

        handler.postDelayed(() -> {
            refreshLayout.setRefreshing(false);
        }, 500);
    }

    /**
     * 更新UI以及内存数据
     */
    private void updateStepDataAndProgress(DayStepEntity data) {
        // Null data shows zeros. Distance and calorie strings are parsed as floats and divided by
        // 1000; imperial distance is multiplied by 0.621, both shown with two decimals half-up, so
        // "3200" shows 3.20 or 1.99. Zero values print as "0.0". Percent is steps × 100 / aim
        // truncated, so 2500 of 5000 gives 50; the ring gets the raw percent while the label stops
        // at 100%.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            LogUtils.e("显示的数据:" + (data != null) + ";" + JsonUtils.toJson(data));
            if (data != null) {
                tvTotalStep.setText(data.getSteps());
                // The unit is read from preferences on every redraw: 1 is metric, any other value
                // imperial.
                int unit = (int) SpUtils.getData("key_device_unit", 1);
                boolean isMetric = unit == 1;
                float distance = Float.parseFloat(data.getDistance()) / 1000f;
                if (distance == 0f) {
                    tvStepDistance.setText("" + distance);
                } else {
                    tvStepDistance.setText(isMetric ? Utils.getDecimalFormatHalfUp("0.00").format(distance) : Utils.getDecimalFormatHalfUp("0.00").format(distance * 0.621));
                }
                distanceUnitTv.setText(isMetric ? getString(R.string.unit_distance) : getString(R.string.unit_distance_ft));
                float calorie = Float.parseFloat(data.getCalorie()) / 1000f;
                if (calorie == 0f) {
                    tvStepCalorie.setText("" + calorie);
                } else {
                    tvStepCalorie.setText(Utils.getDecimalFormat("0.00").format(calorie));
                }

                if (TextUtils.isEmpty(data.getSteps())) {
                    stepProgressBar.setProgress(0);
                    targetTv.setText("0%");
                } else {
                    //步数转float
                    float step = Integer.parseInt(data.getSteps());
                    int percent = 0;
                    // An empty aim leaves the percent at 0.
                    if (!TextUtils.isEmpty(data.getAim())) {
                        //目标步数
                        percent = (int) (step * 100 / Integer.parseInt(data.getAim()));
                    }
                    stepProgressBar.setProgress(percent);
                    if (percent >= 100) {
                        targetTv.setText("100%");
                    } else {
                        targetTv.setText(percent + "%");
                    }
                }
            } else {
                stepProgressBar.setProgress(0);
                tvTotalStep.setText("0");
                tvStepDistance.setText("0");
                tvStepCalorie.setText("0");
            }
        });
    }

    @Override
    public void onStartConnect() {

    }

    /**
     * Schedules a band weather push in 15 seconds unless the OTA read check returns true; this
     * runs before the view checks, so it happens even without a view. A device is saved as not
     * bound when none is saved or the connected MAC matches neither the saved MAC nor the form
     * getNewAddress derives from it.
     */
    @Override
    public void onConnectSuccess() {
        if (!MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610)) {
            handler.removeCallbacks(sendWeatherRun);
            handler.postDelayed(sendWeatherRun, 1000 * 15);
        }

        if (getActivity() == null) {
            return;
        }
        // view销毁，不会执行
        if (null == tvStepCalorie) {
            return;
        }


        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(mActivity);
        String macAddress = MBleManager.getInstance().getDeviceAddress();
        if (deviceBean == null || (!macAddress.equals(getNewAddress(deviceBean)) && !deviceBean.getmMac().equals(macAddress))) {
            //保存连接的设备
            SharePreferenceDevice.saveShareDevice(mActivity, new DeviceBean(macAddress, MBleManager.getInstance().getDeviceName(), false));//第一次为false
        }
        deviceStatusImg.setImageResource(R.mipmap.icon_device_connect);
    }

    /**
     * Derives a second address by XOR-ing the last byte with 0x55: "AA:BB:CC:DD:EE:10" gives 0x10
     * ^ 0x55 = 0x45, so "AA:BB:CC:DD:EE:45". The saved MAC must end with two hex digits.
     */
    private String getNewAddress(DeviceBean deviceBean) {
        String address = deviceBean.getmMac();
        String newAddress = address.substring(0, address.length() - 2) + HexUtil.formatHexString(HexUtil.hexStringToBytes(address.substring(address.length() - 2))[0] ^ 0x55).toUpperCase();
        return newAddress;
    }

    @Override
    public void onConnectFail(String reason) {

    }

    @Override
    public void onNotifyFail(String reason) {

    }

    /**
     * Cancels pending weather pushes first, even without a view. Then the icon shows unconnected
     * for a bound device or unbound otherwise, and a broadcast is sent so a camera screen can
     * exit.
     */
    @Override
    public void onDisConnected(String reason) {
        handler.removeCallbacks(sendWeatherRun);
        if (getActivity() == null) {
            return;
        }
        // view销毁，不会执行
        if (null == tvStepCalorie) {
            return;
        }
        mActivity.runOnUiThread(() -> {
            DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(mActivity);
            if (deviceBean != null && deviceBean.isBandle()) {
                deviceStatusImg.setImageResource(R.mipmap.icon_device_unconnect);
            } else {
                deviceStatusImg.setImageResource(R.mipmap.icon_device_unbind);
            }
        });

        //发送广播断开拍照
        Intent intent = new Intent("M2Wear.com.simpleCamera.exitCamera_for_app_with_disconnect");
        MyApp.getApplication().sendBroadcast(intent);
    }

    /**
     * Rebuilds the card list a second later, reading the BleDataUtils flags at that time, and
     * checks the weather again.
     */
    @Override
    public void onNotifySuccess(String address) {
        handler.postDelayed(this::setBottomGrid, 1000);
        getWeatherInfo();
    }

    @Override
    public void onGet15MinuteDataList() {
    }

    /**
     * Reads key_device_unit again for the sport module, the step display and the cards, then
     * redraws the last weather, which also re-arms the weather timers.
     */
    @Override
    public void onUnitChange() {
        SportConfigure.getInstance().setMetric((int) SpUtils.getData("key_device_unit", 1) == 1);
        updateStepDataAndProgress(todayTotalStepData);
        homeBottomTabAdapter.setMetric((int) SpUtils.getData("key_device_unit", 1) == 1);

        if (weatherBean != null) {
            showWeatherInfo(weatherBean);
        }
    }

    /**
     * Rebuilds the cards (a new adapter, as the skin changed), the ring colors and the scan icon.
     */
    @Override
    public void onSkinChange() {
        setBottomGrid();
        setProgressColor();
        setScanConnectImgRes();
    }

    /**
     * SKIN_LIST_LIGHT gets one pair of ring colors and any other skin a second pair;
     * postInvalidate then redraws the ring.
     */
    private void setProgressColor() {
        //皮肤切换数据
        boolean isDarkScene = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        stepProgressBar.setInColor(Color.parseColor(isDarkScene ? "#80ffffff" : "#8030EBE0"));
        stepProgressBar.setOutColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.WHITE : Color.parseColor("#30EBE0"));
        stepProgressBar.postInvalidate();
    }

    /**
     * Only the cards are refreshed; the step ring is left as it was.
     */
    @Override
    public void onSportEnd() {
        homeBottomTabAdapter.refreshData();
    }


    /**
     * Finds each view and routes the clickable ones to click; init uses these fields, so this has
     * to run first. banner2 has no click handler here, as its taps go through setOnBannerListener.
     */
    @Override
    protected void bindView() {
        refreshLayout = mView.findViewById(R.id.home_refresh_layout);
        tvTotalStep = mView.findViewById(R.id.total_step_tv);
        tvStepDistance = mView.findViewById(R.id.home_distance_tv);
        distanceUnitTv = mView.findViewById(R.id.home_distance_unit_tv);
        tvStepCalorie = mView.findViewById(R.id.home_calorie_tv);
        homeRootSkinLayout = mView.findViewById(R.id.home_root_layout);
        stepProgressBar = mView.findViewById(R.id.home_step_progress);
        targetTv = mView.findViewById(R.id.home_target_step_tv);
        bottomTabRecycler = mView.findViewById(R.id.home_bottom_tab_recycler);
        deviceStatusImg = mView.findViewById(R.id.home_device_status_img);
        weatherIconImg = mView.findViewById(R.id.home_weather_icon_img);
        weatherTv = mView.findViewById(R.id.home_weather_city_temp_tv);
        scrollView = mView.findViewById(R.id.home_nested_scroll);
        bannerRl = mView.findViewById(R.id.home_banner_watch_face_rl);

        weatherContainerLl = mView.findViewById(R.id.home_weather_container_ll);

        home_scan_connect_img = mView.findViewById(R.id.home_scan_connect_img);

        mHomeEditCardTv = mView.findViewById(R.id.home_edit_card_tv);
        mHomeBannerCloseImg = mView.findViewById(R.id.home_banner_close_img);
        mHomeEditCardTv.setOnClickListener(this::click);
        deviceStatusImg.setOnClickListener(this::click);
        mHomeBannerCloseImg.setOnClickListener(this::click);
        bannerRl.setOnClickListener(this::click);

        home_scan_connect_img.setOnClickListener(this::click);

        banner2 = mView.findViewById(R.id.banner2);
    }


    /**
     * Each resume loads into mDatas the three images of the group game2 points to.
     */
    @Override
    public void onResume() {
        super.onResume();

        //6组资源用完后循环
        if (game2 > 5) {
            // Wraps after 5, so six groups cycle 0 to 5 and back to 0.
            game2 = 0;
        }
        mDatas.clear();//清除 banner 数据
        if (game2 == 0) {
            mDatas.add(R.mipmap.bg_game2_banner_1);
            mDatas.add(R.mipmap.bg_game2_banner_2);
            mDatas.add(R.mipmap.bg_game2_banner_3);
        } else if (game2 == 1) {
            mDatas.add(R.mipmap.bg_game2_banner_4);
            mDatas.add(R.mipmap.bg_game2_banner_5);
            mDatas.add(R.mipmap.bg_game2_banner_6);
        } else if (game2 == 2) {
            mDatas.add(R.mipmap.bg_game2_banner_7);
            mDatas.add(R.mipmap.bg_game2_banner_8);
            mDatas.add(R.mipmap.bg_game2_banner_9);
        } else if (game2 == 3) {
            mDatas.add(R.mipmap.bg_game2_banner_10);
            mDatas.add(R.mipmap.bg_game2_banner_11);
            mDatas.add(R.mipmap.bg_game2_banner_12);
        } else if (game2 == 4) {
            mDatas.add(R.mipmap.bg_game2_banner_13);
            mDatas.add(R.mipmap.bg_game2_banner_14);
            mDatas.add(R.mipmap.bg_game2_banner_15);
        } else if (game2 == 5) {
            mDatas.add(R.mipmap.bg_game2_banner_16);
            mDatas.add(R.mipmap.bg_game2_banner_17);
            mDatas.add(R.mipmap.bg_game2_banner_18);
        }
    }

    /**
     * 在离开时切换背景图
     */
    @Override
    public void onPause() {
        super.onPause();
        // Advancing here makes the next resume load the next group.
        game2++;

    }

    /**
     * 展示游戏中心插页广告，未开启或无法加载时直接跳转游戏页面
     */
    private void showGameCenterInterstitial() {
        // Ends in one of three ways: show an ad, open the game page, or wait up to 5 seconds for a
        // load. With the interstitial disabled, or when isGameCenterInterstitialLimit is true, the
        // page opens at once. With no ad unit configured the page opens, and the ad config is
        // requested again when only the unit is missing and its retry time has passed.
        if (AdHelper.getInstance().isShowGameCenterInterstitial()) {//开启了插页广告
            showProgressDlg();
            if (GameCenterInterstitialAdManager.getInstance().isAdAvailable()) {//已经预加载上
                dismissProgressDlg();
                showInterstitialAd();
            } else if (AdHelper.getInstance().isGameCenterInterstitialLimit()) {//有跳转次数的限制
                dismissProgressDlg();
                //跳转游戏页面
                showGameActivity();
            } else {//没有预加载上
                if (AppConfig.getInstance().getAdvertConfigBean() == null || AppConfig.getInstance().getAdvertConfigBean().getConfig_item() == null || AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$6() == null) {
                    if (AppConfig.getInstance().getAdvertConfigBean() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig_item() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$6() == null) {
                        // The default of -1 means the first check always passes.
                        if (System.currentTimeMillis() > (long) SpUtils.getData("advert_config_interval_6", -1L)) {
                            RequestUtils.getAdvertConfig();
                        }
                    }
                    dismissProgressDlg();
                    //跳转游戏页面
                    showGameActivity();
                } else {
                    // The timeout is posted before the load starts, and both load callbacks remove
                    // it.
                    handler.postDelayed(loadAdRun, 1000 * 5);
                    GameCenterInterstitialAdManager.getInstance().loadAd(mActivity, AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$6(), new InterstitialAdManager.InterstitialAdLoadListener() {
                        @Override
                        public void onLoaded() {
                            handler.removeCallbacks(loadAdRun);
                            dismissProgressDlg();
                            showInterstitialAd();
                        }

                        @Override
                        public void onFailed() {
                            handler.removeCallbacks(loadAdRun);
                            dismissProgressDlg();
                            //跳转游戏页面
                            showGameActivity();
                        }
                    });
                }
            }
        } else {//未开启插页广告
            //跳转游戏页面
            showGameActivity();

        }
    }

    /**
     * Posts the string "BannerGameFragment" on EventBus; this fragment's own onEvent ignores it,
     * as it acts only on the bind refusal string.
     */
    private void showGameActivity() {
        EventBus.getDefault().post("BannerGameFragment");
    }

    /**
     * After 5 seconds the load listener is cleared, then the ad is shown if it has arrived, or
     * else the game page opens.
     */
    private final Runnable loadAdRun = () -> {
        GameCenterInterstitialAdManager.getInstance().setAdLoadListener(null);
        dismissProgressDlg();
        if (GameCenterInterstitialAdManager.getInstance().isAdAvailable()) {//已经预加载上
            showInterstitialAd();
        } else {
            //跳转游戏页面
            showGameActivity();
        }
    };

    /**
     * Dismissal or failure opens the game page, clears the stored ad and preloads another when no
     * limit applies and the config's preload flag is 1. Showing and clicking report to the server
     * and set the next allowed time from the config's limits.
     */
    private void showInterstitialAd() {
        AdHelper.getInstance().setAdShow(false);
        InterstitialAd mInterstitialAd = GameCenterInterstitialAdManager.getInstance().getInterstitialAd();
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                AdHelper.getInstance().setAdShow(false);
                showGameActivity();
                GameCenterInterstitialAdManager.getInstance().setInterstitialAd(null);

                if (!AdHelper.getInstance().isGameCenterInterstitialLimit() && AppConfig.getInstance().getAdvertConfigBean().getConfig() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$6() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$6().getIsPreload() == 1) {
                    GameCenterInterstitialAdManager.getInstance().loadAd(mActivity, AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$6(), null);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                AdHelper.getInstance().setAdShow(false);
                showGameActivity();
                RequestUtils.postAdvertError(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$6(), System.currentTimeMillis() - GameCenterInterstitialAdManager.getInstance().getStartLoadTime(), adError.getMessage());
                GameCenterInterstitialAdManager.getInstance().setInterstitialAd(null);
                if (!AdHelper.getInstance().isGameCenterInterstitialLimit() && AppConfig.getInstance().getAdvertConfigBean() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$6() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$6().getIsPreload() == 1) {
                    GameCenterInterstitialAdManager.getInstance().loadAd(mActivity, AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$6(), null);
                }

            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                AdHelper.getInstance().setAdShow(true);
                RequestUtils.postAdvertShow(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$6());

                if (AppConfig.getInstance().getAdvertConfigBean().getConfig() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow().get$6() != null) {
                    AdHelper.getInstance().setNextTime(AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow().get$6());
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                RequestUtils.postAdvertClick(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$6());

                if (AppConfig.getInstance().getAdvertConfigBean().getConfig() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick().get$6() != null) {
                    AdHelper.getInstance().setNextTime(AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick().get$6());
                }
            }
        });
        mInterstitialAd.show(mActivity);
    }


    private void showProgressDlg() {
        if (qmuiTipDialog != null) {
            qmuiTipDialog.show();
        }
    }

    private void dismissProgressDlg() {
        if (qmuiTipDialog != null && qmuiTipDialog.isShowing()) {
            qmuiTipDialog.dismiss();
        }
    }

    /**
     * 针对连接设备时候弹窗管理不被允许信息，接着会断开连接。
     *
     * @param msg 广播通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // On bind refusal connectRun runs at once, closing the dialog if connected or showing
        // failure, and the link is dropped one second later.
        if ("com.lanremex.hyfit.bind_refuse".equals(msg)) {
            handler.removeCallbacks(connectRun);
            handler.post(connectRun);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MBleManager.getInstance().disconnect();
                }
            }, 1000);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("TAG", "onConfigurationChanged: " + getResources().getConfiguration().orientation);
        // Landscape hides the game banner and portrait shows it, even when the config had hidden
        // it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            banner2.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            banner2.setVisibility(View.VISIBLE);
        }
    }
}
