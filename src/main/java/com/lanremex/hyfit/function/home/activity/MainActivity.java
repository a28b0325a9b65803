/*
 * Runs the app's main screen: a non-swipeable ViewPager of up to six fragments, switched by a
 * bottom RadioGroup and a separate game icon, plus the handling of broadcasts from the device and
 * login layers. init registers listeners and receivers, prompts for notification access, shows
 * first-launch guidance and sends several network requests; onDestroy unregisters them and
 * disconnects BLE. The shared `fragments` list sets every page index. setTabGameVisible inserts or
 * removes the game page at index 2, so the sport, my and banner pages shift and are looked up with
 * indexOf. mStateReceiver drives bond retries through connectRun, the find-phone dialog and
 * notification, contact sync and the consent form.
 */
package com.lanremex.hyfit.function.home.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.widget.RadioGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.brirolor.skin.SkinChangeHelper;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.SportConfigure;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.BleConstants;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.advert.GoogleMobileAdsConsentManager;
import com.lanremex.hyfit.advert.RewardAdManager;
import com.lanremex.hyfit.aider.NPNotificationService;
import com.lanremex.hyfit.aider.NotificationMsgUtil;
import com.lanremex.hyfit.aider.PushAiderHelper;
import com.lanremex.hyfit.appstatus.AppStatusHelper;
import com.lanremex.hyfit.base.activity.BaseReconnectBlueActivity;
import com.lanremex.hyfit.ble.HealthUtils;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;
import com.lanremex.hyfit.ble.callback.BleInfoCallback;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.enums.DeviceContro;
import com.lanremex.hyfit.ble.enums.SettingSuccess;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.ota.OTANotifyWriteUtils;
import com.lanremex.hyfit.ble.ota.OTAUtils;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.ble.utils.SoundPlayUtil;
import com.lanremex.hyfit.function.camera.activity.BaseCameraTakePhotoActivity;
import com.lanremex.hyfit.function.home.fragment.BannerGameFragment;
import com.lanremex.hyfit.function.home.fragment.DataFragment;
import com.lanremex.hyfit.function.home.fragment.GameFragment;
import com.lanremex.hyfit.function.home.fragment.HomeFragment;
import com.lanremex.hyfit.function.home.fragment.MyFragment;
import com.lanremex.hyfit.function.home.fragment.SportFragment;
import com.lanremex.hyfit.function.login.activity.NewLoginActivity;
import com.lanremex.hyfit.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.hyfit.function.userinfo.update.UserListener;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.receiver.LanguageChangedBroadcast;
import com.lanremex.hyfit.receiver.NotificationDeleteReceiver;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.AppUpdateUtils;
import com.lanremex.hyfit.utils.PhoneDeviceUtil;
import com.lanremex.hyfit.utils.SignUtils;
import com.lanremex.hyfit.utils.Utils;
import com.lanremex.hyfit.view.FindDeviceDialog;
import com.lanremex.hyfit.view.MsgBottomDialog;
import com.lanremex.hyfit.view.NonSwipeableViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * Serves as the BLE info callback, the permission callback passed to YCPermissionRequester, the
 * user-info listener registered with UpdateInfoUtils and the skin-change listener registered in
 * init.
 */
public class MainActivity extends BaseReconnectBlueActivity implements BleInfoCallback, PermissionCallback, UserListener, SkinChangeHelper.SkinChangeListener {
    /**
     * Does not swipe, so pages change only through click, onNewIntent, onEvent and the back and
     * orientation handlers.
     */
    private NonSwipeableViewPager containerVp;
    private RadioGroup navigatorRg;
    /**
     * Its visibility also records whether the game page is in `fragments`: isTabGameVisible reads
     * it and setTabGameVisible keeps the two in step.
     */
    private GifImageView main_tab_game_iv;

    private View mMainTabHealthRbtn, mMainTabDataRbtn, mMainTabSportRbtn, mMainTabMyRbtn;

    private HomeFragment homeFragment;
    private SportFragment sportFragment;
    private GameFragment gameFragment;
    private DataFragment dataFragment;
    private MyFragment myFragment;
    private BannerGameFragment bannerGameFragment;

    private FragmentTransaction transaction;
    private FragmentPagerAdapter pagerAdapter;

    /**
     * Index of the current page, written by onPageSelected and read by the back handlers and
     * onConfigurationChanged. The same number can name a different fragment after the game page is
     * inserted or removed.
     */
    public int position;
    private LanguageChangedBroadcast languageChangedBroadcast;

    private NotificationManager notificationManager;
    private Notification findPhoneNotification;

    private QMUIDialog mNoticeDialog;

    private FindDeviceDialog findPhoneDialog;

    /**
     * SharedPreferences key for the first-launch flag. init declares a local of the same name, so
     * it reaches this key through this.isFirst.
     */
    private final String isFirst = "isFirst";

    /**
     * Built on first use in requestPermission and reused after that, so it keeps the
     * RequestPermissionInfo it was built with. onGetAllPermission drops it only while a device is
     * connected.
     */
    private YCPermissionRequester ycPermissionRequester = null;

    /**
     * Built the first time a first-bind broadcast arrives, then shown again on later first binds
     * without being rebuilt.
     */
    private MsgBottomDialog firstBindDialog = null;
    /**
     * Set when a bind succeeds on a device that supports watch-face push. The consent-update
     * success listener reads it back to ask whether a form is available.
     */
    private ConsentInformation consentInformation;

    /**
     * setTheme only affects views inflated after the call, so the skin's light or dark theme is
     * applied in this hook and not after the layout exists.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            this.setTheme(R.style.Base_AppTheme1);
        } else {
            this.setTheme(R.style.Base_AppTheme);
        }
    }

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }

    /**
     * Reuses the running instance. An intent with mission_sport = 1 jumps to page 2, which is the
     * game page when the game tab is shown and the sport page when it is hidden.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int findCode = intent.getIntExtra("mission_sport",0);
        if (findCode==1){
            containerVp.setCurrentItem(2);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * All five tab views share the click handler, which maps the tapped view's id to a page.
     */
    @Override
    protected void bindView() {
        containerVp = findViewById(R.id.main_container_vp);
        navigatorRg = findViewById(R.id.main_bottom_navigator_rg);
        main_tab_game_iv = findViewById(R.id.main_tab_game_iv);

        mMainTabHealthRbtn = findViewById(R.id.main_tab_health_rbtn);
        mMainTabDataRbtn = findViewById(R.id.main_tab_data_rbtn);
        mMainTabSportRbtn = findViewById(R.id.main_tab_sport_rbtn);
        mMainTabMyRbtn = findViewById(R.id.main_tab_my_rbtn);
        mMainTabHealthRbtn.setOnClickListener(this::click);
        mMainTabDataRbtn.setOnClickListener(this::click);
        mMainTabSportRbtn.setOnClickListener(this::click);
        mMainTabMyRbtn.setOnClickListener(this::click);
        main_tab_game_iv.setOnClickListener(this::click);
    }

    /**
     * Backs the pager adapter. The default order is home, data, game, sport, my, banner, at
     * indexes 0 to 5. With the game page removed, sport is 2, my is 3 and banner is 4.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Builds the pages and the adapter. A recreated activity starts with these fields null, so the
     * null checks create fresh instances in that case as well.
     */
    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        transaction = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            sportFragment = new SportFragment();
            gameFragment = new GameFragment();
            dataFragment = new DataFragment();
            myFragment = new MyFragment();
            bannerGameFragment = new BannerGameFragment();
        } else {
            if (homeFragment == null){ homeFragment = new HomeFragment();}
            if (dataFragment == null){ dataFragment = new DataFragment();}
            if (gameFragment == null){ gameFragment = new GameFragment();}
            if (sportFragment == null){ sportFragment = new SportFragment();}
            if (myFragment==null) { myFragment = new MyFragment();}
            if (bannerGameFragment==null) { bannerGameFragment = new BannerGameFragment();}
        }

        fragments.add(homeFragment);
        fragments.add(dataFragment);
        fragments.add(gameFragment);
        fragments.add(sportFragment);
        fragments.add(myFragment);
        fragments.add(bannerGameFragment);

        // A limit of 7 is more than the six pages, so every page stays attached once created and
        // is not destroyed when another page is selected.
        containerVp.setOffscreenPageLimit(7);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page reaches RESUMED; the
        // others stay capped at STARTED.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // FragmentPagerAdapter tags and finds existing fragments by item id. Using the
            // instance's hashCode gives a new fragment, such as the MyFragment built in
            // onSkinChange, a new tag, so the old one is not reused.
            @Override
            public long getItemId(int position) {
                return fragments.get(position).hashCode();
            }

            // POSITION_NONE makes notifyDataSetChanged rebuild every page. That is needed when
            // setTabGameVisible shifts indexes.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        };
        containerVp.setAdapter(pagerAdapter);
        // Opens on the home page without scroll animation.
        containerVp.setCurrentItem(0,false);

        containerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Maps the selected index back to a tab, taking the shift into account. Index 3 checks
            // sport when the game tab is shown (home, data, game, sport) and my when it is hidden
            // (home, data, sport, my). Index 2 clears the group while the game tab is shown,
            // because the game icon is not one of its buttons.
            @Override
            public void onPageSelected(int position) {
                MainActivity.this.position = position;
                switch (position){
                    case 0:
                        navigatorRg.check(R.id.main_tab_health_rbtn);
                        break;
                    case 1:
                        // Tells the data page it is now visible before its tab is checked.
                        if (dataFragment!=null) dataFragment.setShow();
                        navigatorRg.check(R.id.main_tab_data_rbtn);
                        break;
                    case 2:
                        if(isTabGameVisible()){
                            navigatorRg.clearCheck();
                            if(gameFragment!=null) gameFragment.getGpGameSetOpen();
                        }else{
                            navigatorRg.check(R.id.main_tab_sport_rbtn);
                        }
                        break;
                    case 3:
                        navigatorRg.check(isTabGameVisible()?R.id.main_tab_sport_rbtn:R.id.main_tab_my_rbtn);
                        break;
                    case 4:
                        navigatorRg.check(R.id.main_tab_my_rbtn);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Runs once after the views and pages exist. It sets up listeners, receivers, notification
     * access, first-launch guidance, startup sync, network calls, ad consent and back handling.
     * onDestroy undoes the registrations made here.
     */
    @Override
    protected void init() {
        super.init();
        AppStatusHelper.getInstance().registerAppStatusListener(this);
        SkinChangeHelper.getInstance().registerListener(this);
        setStatusBar();
        // The stored "off" value hides the game tab at startup. The default "NULL" leaves it
        // visible.
        if (TextUtils.equals("off", (String) SpUtils.getData("key_tab_game_thumb", "NULL"))) {
            setTabGameVisible(false);
        }
        // Without notification access the dialog is shown at once. With access, a one-minute
        // delayed check looks for NPNotificationService, and a non-cancelable dialog offers the
        // access settings if it is not running.
        if (!PushAiderHelper.getAiderHelper().isNotifyEnable(MyApp.getApplication())) {
            LogUtils.i("通知权限没有打开或通知服务未启动");
            showOpenNotificationAccess();
        } else {
            mHandler.postDelayed(()->{
                if (!NotificationMsgUtil.isServiceExisted(this,NPNotificationService.class)){
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(getString(R.string.hint_text))
                            .setMessage(getString(R.string.open_notification_fail))
                            .addAction(getString(R.string.cancenl), (dialog1, which) -> {
                                dialog1.dismiss();
                            })
                            .addAction(getString(R.string.text_confirm), (dialog1, which) -> {
                                PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MyApp.getApplication());
                                dialog1.dismiss();
                            }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
            },60000L);
        }
        //绑定发送登录失败广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            registerReceiver(tokenReceiver, new IntentFilter("com.lanremex.hyfit.no_login"), Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(tokenReceiver, new IntentFilter("com.lanremex.hyfit.no_login"));

        // Fetched before initFindPhoneNotification, which needs it to create the notification
        // channel on API 26 and up.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        initFindPhoneNotification();

        // Lists the actions mStateReceiver switches on, registered below. The flags overload of
        // registerReceiver exists from API 26, and RECEIVER_NOT_EXPORTED keeps other apps'
        // broadcasts out where the platform enforces it.
        IntentFilter filter = new IntentFilter("com.lanremex.hyfit.msg_push_complete");
        filter.addAction("com.lanremex.hyfit.setting_sync_success");
        filter.addAction("M2Wear.com.simpleCamera.enterCamera_for_app");
        filter.addAction("com.lanremex.hyfit.createBond");
        filter.addAction("com.lanremex.hyfit.syncContact");
        filter.addAction("com.lanremex.hyfit.findDevice");
        filter.addAction("com.lanremex.hyfit.notification_delete");
        filter.addAction("com.lanremex.hyfit.exitFindDevice");
        filter.addAction("com.lanremex.hyfit.home_view_update");
        filter.addAction("com.lanremex.hyfit.bandle_success");

        //注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            registerReceiver(mStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(mStateReceiver, filter);

        // Registers the language receiver only if this activity has none yet.
        if (languageChangedBroadcast == null) {
            languageChangedBroadcast = new LanguageChangedBroadcast(this);
            languageChangedBroadcast.register();
        }
        // Subscribes to user-info changes, then calls update directly so the sport module gets the
        // stored profile right away rather than at the first change.
        UpdateInfoUtils.init().addListener(this);
        this.update();

        // onEvent rebuilds this helper 10 s after an event_get_updatev3 event if isSuccess still
        // reports false.
        appUpdateUtils = new AppUpdateUtils(this);

        //首次启动引导
        boolean isFirst = (boolean) SpUtils.getData(this.isFirst,true);
        if (isFirst){
            SpUtils.saveData(this.isFirst,false);
            // Opens the keep-alive guide in a web view. The host depends on the Russian-language
            // check, and the query carries the system language and system code. The first-bind
            // dialog opens the same page.
            showActivityForWebView(getString(R.string.keep_alive_title),
                    (Utils.isRuLanguageStatus()?"https://web-ru.example/web/runset/index?lang="
                            :"https://web-intl.example/web/runset/index?lang=")+PhoneDeviceUtil.getSystemLanguage()+"&sys_code="+Utils.getSysCode());
        }

        // If a device is already connected, waits 3 s. Then, unless a sync is already running, it
        // resets the write queue, marks the state SYNCHRONOUS and reads the same characteristic
        // that onNotifySuccess reads after notifications are enabled.
        if(MBleManager.getInstance().isConnect()){
            mHandler.postDelayed(() -> {
                if(NotifyWriteUtils.getInstance().getDataStatus() != DataType.SYNCHRONOUS){
                    NotifyWriteUtils.getInstance().restAll();
                    NotifyWriteUtils.getInstance().setDataStatus(DataType.SYNCHRONOUS);
                    NotifyWriteUtils.getInstance().readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A27-0000-1000-8000-00805F9B34FB");
                }
            },3000L);
        }

        // The sign entry is computed last over the entries already in the map, so anything added
        // after it would not be covered. Both result callbacks are empty, so the outcome of this
        // call is not used.
        Map<String,String> getUserMap = Constans.getPubQueryMap();
        getUserMap.put("app_type","1");
        getUserMap.put("app_version", AppUtils.getVersion(this));
        getUserMap.put("package_name",getPackageName());
        getUserMap.put("sign",SignUtils.getSign(getUserMap,true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAddMemberLife(getUserMap), result -> {}, error -> {});

        RequestUtils.getAdvertConfig();

        // Asks the ad consent manager to gather consent on this activity. An error is only logged
        // and does not block startup.
        GoogleMobileAdsConsentManager.getInstance(getApplicationContext())
                .gatherConsent(
                        MainActivity.this,
                        consentError -> {
                            if (consentError != null) {LogUtils.d(String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));}
                        });

        // Stores the server's EU verdict in AppConfig. A failed request leaves the value AppConfig
        // already holds.
        Map<String,String> euUrlMap = Constans.getPubQueryMap();
        euUrlMap.put("sign",SignUtils.getSign(euUrlMap,true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getIsEu(euUrlMap),
                result -> AppConfig.getInstance().setEU(result.isEU()), error -> {});
        // While the game page is current, or the nav bar is hidden for the banner game, back goes
        // to onKeyDown() for web history. Otherwise the callback disables itself and
        // re-dispatches, so the next callback or the default handling deals with the press.
        OnBackPressedDispatcher dispatcher =getOnBackPressedDispatcher();
        dispatcher.addCallback(this, new OnBackPressedCallback( true) {
            @Override
            public void handleOnBackPressed() {
                if (isFinishing() || isDestroyed()) return;
                if( (isTabGameVisible() && position == 2)|| navigatorRg.getVisibility()==View.GONE){
                    if (!onKeyDown()){
                        try {
                            getOnBackPressedDispatcher().onBackPressed();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }else{
                    setEnabled(false);
                    dispatcher.onBackPressed();
                }
            }
        });
    }

    /**
     * Handles back for the web-view pages and returns true to consume it. On the banner page, the
     * web view steps back if it can; otherwise the "HomeFragment" event returns to home and the
     * banner page reloads. On the game page, the web view steps back if it has history.
     */
    private boolean onKeyDown() {
        if(navigatorRg.getVisibility() == View.GONE){
            if(bannerGameFragment.wb_content.canGoBack()){
                bannerGameFragment.wb_content.goBack();
            }else{
                EventBus.getDefault().post("HomeFragment");
                bannerGameFragment.wbViewloadUrl();
            }
            return true;
        }else if(isTabGameVisible() && position == 2){
            if(gameFragment.wb_content.canGoBack()) gameFragment.wb_content.goBack();
            return true;
        }
        return false;
    }
    /**
     * Both branches draw the layout behind the status bar. The dark skin leaves out the
     * light-status-bar flag, so the status icons stay light; the other skin sets it for dark
     * icons.
     */
    private void setStatusBar(){
        View decorView = getWindow().getDecorView();
        if (SkinManager.getInstance().getCurSkinType()== SkinType.SKIN_LIST_DARK)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        else
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * On connect, records the time with AppConfig and shows the find-phone dialog again if a find
     * started while the activity was not showing it.
     */
    @Override
    protected void statusChange(boolean isConnect) {
        super.statusChange(isConnect);
        if (isConnect) {
            AppConfig.getInstance().addLimitTime(System.currentTimeMillis());
            showFindPhone();
        }
    }
    /**
     * True from a findDevice broadcast until the dialog is tapped or a notification_delete or
     * exitFindDevice broadcast arrives. showFindPhone does nothing while it is false.
     */
    private boolean isFinding = false;

    /**
     * Any existing dialog is dismissed and dropped first, so the check below comes down to
     * isFinding. A new non-cancelable dialog is built only when a live top activity exists.
     * Tapping it stops the find, cancels the notification and sends message 101 to the base class
     * handler.
     */
    private void showFindPhone() {
        if (findPhoneDialog != null) { findPhoneDialog.dismiss();findPhoneDialog =null;}
        if (isFinding && (findPhoneDialog == null || !findPhoneDialog.isShowing())) {
            if (MyApp.getApplication().getTopActivity() == null || MyApp.getApplication().getTopActivity().isDestroyed()) return;
            findPhoneDialog = new FindDeviceDialog(this);
            findPhoneDialog.setCancelable(false);
            findPhoneDialog.setOnClickListener(view -> {
                findPhoneDialog.dismiss();
                isFinding = false;
                notificationManager.cancel(notificationId);
                mHandler.sendEmptyMessage(101);
            });
            // show can throw once the activity's window is no longer valid. The exception is
            // printed and not propagated.
            try {
                findPhoneDialog.show();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Health and data use the fixed indexes 0 and 1, which never move because the game page is
     * inserted at 2. Sport and my are looked up with indexOf because they shift. The game icon
     * clears the group, selects page 2 and starts the game page's progress dialog.
     */
    private void click(View view) {
        transaction = getSupportFragmentManager().beginTransaction();
        hideAll();
        switch (view.getId()) {
            case R.id.main_tab_health_rbtn:
                navigatorRg.check(R.id.main_tab_health_rbtn);
                containerVp.setCurrentItem(0);
                break;
            case R.id.main_tab_data_rbtn:
                navigatorRg.check(R.id.main_tab_data_rbtn);
                containerVp.setCurrentItem(1);
                break;
            case R.id.main_tab_sport_rbtn:
                navigatorRg.check(R.id.main_tab_sport_rbtn);
                containerVp.setCurrentItem(fragments.indexOf(sportFragment));
                break;
            case R.id.main_tab_game_iv:
                navigatorRg.clearCheck();
                containerVp.setCurrentItem(2);
                gameFragment.startProgressDlg();
                    break;
            case R.id.main_tab_my_rbtn:
                navigatorRg.check(R.id.main_tab_my_rbtn);
                containerVp.setCurrentItem(fragments.indexOf(myFragment));
                break;
            default:break;
        }
    }

    private void hideAll() {
        transaction.hide(sportFragment);
        transaction.hide(dataFragment);
        transaction.hide(gameFragment);
        transaction.hide(myFragment);
        transaction.hide(homeFragment);
    }

    /**
     * Loads the UMP consent form and shows it as soon as it loads. The dismissal result is ignored
     * and load failures are only logged. The bind handler calls this only after the consent info
     * reports a form as available.
     */
    public void loadForm() {
        // Loads a consent form. Must be called on the main thread.
        UserMessagingPlatform.loadConsentForm(
                MainActivity.this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        LogUtils.w("onConsentFormLoadSuccess:   " );
                        consentForm.show(
                                MainActivity.this,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(@Nullable
                                                                       FormError formError) {

                                    }
                                });
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        LogUtils.w("onConsentFormLoadFailure:   " + formError.getMessage());
                    }
                }
        );
    }

    /**
     * Checks the login session each time the activity returns to the foreground; see login for the
     * renew rule.
     */
    @Override
    protected void onResume() {
        super.onResume();
        login();
    }

    /**
     * Dismisses any dialog still showing so no window outlives the activity. It then unregisters
     * what init registered, disconnects BLE, and sets key_language_auto to true and key_limit_time
     * to 0 before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) mNoticeDialog.dismiss();
        if (findPhoneDialog != null && findPhoneDialog.isShowing()) findPhoneDialog.dismiss();
        if (firstBindDialog != null && firstBindDialog.isShowing()) firstBindDialog.dismiss();
        if (languageChangedBroadcast != null)unregisterReceiver(languageChangedBroadcast);
        MBleManager.getInstance().disconnect();
        unregisterReceiver(tokenReceiver);
        unregisterReceiver(mStateReceiver);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        SpUtils.saveData("key_language_auto",true);
        SpUtils.saveData("key_limit_time", 0L);
        super.onDestroy();
    }

    /**
     * For back: on the banner page, the web view's current history index is handed to
     * setBeforeIndex before stepping back, and with no history the "HomeFragment" event returns to
     * home. On the game page with history, the web view steps back. Every other back press moves
     * the task to the background rather than finishing the activity. Other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.e("keyCode: KEYCODE_BACK Main");
            if(navigatorRg.getVisibility() == View.GONE){
                if(bannerGameFragment.wb_content.canGoBack()){
                    WebBackForwardList stackList = bannerGameFragment.wb_content.copyBackForwardList();
                    bannerGameFragment.setBeforeIndex(stackList.getCurrentIndex());
                    bannerGameFragment.wb_content.goBack();
                }else {
                    EventBus.getDefault().post("HomeFragment");
                    bannerGameFragment.wbViewloadUrl();
                }
                return true;
            }else if(isTabGameVisible() && position == 2){
                if(gameFragment.wb_content.canGoBack()) {
                    gameFragment.wb_content.goBack();
                    return true;
                }
            }
            moveTaskToBack(true);
            return true;
        }
        return false;
    }

    /**
     * Raw MAC bytes taken from the last createBond broadcast and read by connectRun.
     */
    private byte[] bluetoothDeviceMac;
    /**
     * A fixed id, so each find-phone notify replaces the previous notification and cancel can
     * remove it.
     */
    private int notificationId = 10011;
    /**
     * Counts createBond attempts since the last createBond broadcast, which resets it to 0.
     * connectRun stops rescheduling once it reaches 3.
     */
    private int connectTimes = 0;

    /**
     * Branches on which characteristic had notifications enabled. For the data channel, OTA mode
     * is cleared, state is reset and the characteristic read starts. For the OTA channel, OTA mode
     * is set, the normal queue is reset and the OTA writer is marked ready.
     */
    @Override
    public void onNotifySuccess(String uuid) {
        LogUtils.e("mainActivity onNotifySuccess----" + uuid);
        if (uuid.equalsIgnoreCase("6E400003-B5A3-F393-E0A9-E50E24DCCA9F")) {
            NotifyWriteUtils.getInstance().setOTA(false);
            LogUtils.e("通知开启");
            NotifyWriteUtils.getInstance().restAll();
            NotifyWriteUtils.getInstance().readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A27-0000-1000-8000-00805F9B34FB");
        } else if (uuid.equalsIgnoreCase(BleConstants.OTANotifyUuid)) {
            NotifyWriteUtils.getInstance().setOTA(true);
            NotifyWriteUtils.getInstance().restAll();
            OTANotifyWriteUtils.getInstance().setOTAReady();
        }else if (uuid.equalsIgnoreCase(BleConstants.OTANotifyUuid5610)){
        }
    }

    /**
     * Retries bonding with the stored MAC. Each run calls createBond only while the device is
     * unbonded. It reposts itself in 35 s while isConnectForNull() is false, the device is not
     * bonded and fewer than 3 attempts were made. With the device staying unbonded, runs at 3 s,
     * 38 s and 73 s bring connectTimes to 1, 2 and 3, and the third run does not repost.
     */
    private final Runnable connectRun = new Runnable() {
        @Override
        public void run() {
            if (bluetoothDeviceMac != null && bluetoothDeviceMac.length > 0) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(bluetoothDeviceMac);
                // From Android 12, bond state and createBond need BLUETOOTH_CONNECT. Without it
                // the run ends here and is not rescheduled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                LogUtils.e("ACTION_CREATE_BOND: mac== "
                        + HexUtil.encodeHexStr(bluetoothDeviceMac)
                        + " BondState == " + bluetoothDevice.getBondState());
                // No bond is started while an AdActivity is on top. Such a run does not count an
                // attempt, but it still reposts below if the device is unbonded.
                if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE && !(MyApp.getApplication().getTopActivity() instanceof AdActivity)) {
                    connectTimes++;
                    try {
                        bluetoothDevice.createBond();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!isConnectForNull() && (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) && connectTimes < 3) {
                    mHandler.removeCallbacks(this);
                    mHandler.postDelayed(this, 35000);
                }
            }
        }
    };

    /**
     * Registered in init for the no_login action, not exported from API 26. It clears the stored
     * account, session and profile keys, opens login with a back button, clears the loaded
     * rewarded ad and finishes this activity.
     */
    private final BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SpUtils.clearShareData("key_user_account");
            SpUtils.clearShareData("key_login_uuid");
            SpUtils.clearShareData("key_login_authcode");
            SpUtils.clearShareData("key_last_login_time");
            SpUtils.clearShareData("key_login_expire_time");
            SpUtils.clearShareData("key_user_id");
            SpUtils.clearShareData("key_user_info");
            SpUtils.clearShareData("key_user_head_path");
            Intent intent2 = new Intent(MainActivity.this,NewLoginActivity.class);
            intent2.putExtra("showBackBtn",true);
            startActivity(intent2);
            ActivityCollectorUtils.finishOther(NewLoginActivity.class);
            RewardAdManager.getInstance().setRewardedAd(null);
            finish();
        }
    };

    /**
     * Time of the last setting_sync_success handled, used to drop repeats that arrive within 5000
     * ms.
     */
    private long syncAllMillis = 0;

    /**
     * Dispatches the device and app actions registered in init. Each case reads only its own
     * extras, and all of them share the find and bond fields above.
     */
    private BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Switching on a null String would throw, so broadcasts without an action are dropped.
            if (action == null) return;
            switch (action) {
                // Stores the MAC, resets the attempt count and replaces any pending connectRun
                // with one due in 3 s, so each broadcast restarts the retry sequence from zero.
                case "com.lanremex.hyfit.createBond":
                    bluetoothDeviceMac = intent.getByteArrayExtra("remoteDeviceMac");
                    connectTimes = 0;
                    mHandler.removeCallbacks(connectRun);
                    mHandler.postDelayed(connectRun, 3000L);
                    break;
                case "com.lanremex.hyfit.syncContact":
                    // After 5 s, runs OTAUtils on Constans.CONTACT_FILE_PATH with a syncing
                    // message. It reports success or failure with a long toast on the application
                    // context; progress is not shown.
                    mHandler.postDelayed(() -> {
                        new OTAUtils(MainActivity.this, (byte) 4, (byte) 0x01, Constans.CONTACT_FILE_PATH, getString(R.string.hint_syncing_contacts), true).setCallback(new OTAUtils.Callback() {
                            @Override
                            public void OTAFinish() {
                                ToastTool.showNormalLong(MyApp.getApplication(), getString(R.string.toast_sync_contacts_success));
                            }

                            @Override
                            public void OTAError() {
                                ToastTool.showNormalLong(MyApp.getApplication(), getString(R.string.toast_sync_contacts_fail));
                            }

                            @Override
                            public void progress(int pencentage) {

                            }
                        });
                    }, 5000);
                    break;
                case "com.lanremex.hyfit.setting_sync_success":
                    // Dropped when isNeedSync is false or when the last handled one is at most
                    // 5000 ms old. A repeat 3 s after a handled broadcast is ignored; one 6 s
                    // after is passed on with its commandKey and success bytes, each defaulting to
                    // 0.
                    if (!isNeedSync || (System.currentTimeMillis() - syncAllMillis) <= 5000) {
                        return;
                    }
                    syncAllMillis = System.currentTimeMillis();
                    HealthUtils.sportAckSuccess(intent.getByteExtra("commandKey", (byte) 0), intent.getByteExtra("success", (byte) 0));
                    break;
                case PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED:
                    LogUtils.e("ACTION_DEVICE_IDLE_MODE_CHANGED ----- ACTION_DEVICE_IDLE_MODE_CHANGED");
                    break;
                case PowerManager.ACTION_POWER_SAVE_MODE_CHANGED:
                    LogUtils.e("ACTION_POWER_SAVE_MODE_CHANGED ----- ACTION_POWER_SAVE_MODE_CHANGED");
                    break;
                // Starts the camera permission flow only when isNeedSync is true.
                // onGetAllPermission then opens the camera.
                case "M2Wear.com.simpleCamera.enterCamera_for_app":
                    if (isNeedSync) requestCameraPermission();
                    break;
                // Marks the find as active before the early return, so a missing top activity
                // still leaves statusChange able to show the dialog later. The notification is
                // rebuilt each time so its content intent targets whichever activity is on top
                // now.
                case "com.lanremex.hyfit.findDevice":
                    isFinding = true;
                    if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
                        findPhoneDialog.dismiss();
                    }
                    if (MyApp.getApplication().getTopActivity() == null) return;
                    SoundPlayUtil.getLostPlayUtil().play();
                    initFindPhoneNotification();
                    notificationManager.notify(notificationId, findPhoneNotification);
                    if (isNeedSync) showFindPhone();
                    break;
                // Ends the find like exitFindDevice but does not cancel the notification.
                case "com.lanremex.hyfit.notification_delete":
                    isFinding = false;
                    if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
                        findPhoneDialog.dismiss();
                    }
                    mHandler.sendEmptyMessage(101);
                    break;
                // Ends the find, dismisses the dialog and cancels the notification, then sends
                // message 101 to the base handler as the dialog tap does.
                case "com.lanremex.hyfit.exitFindDevice":
                    isFinding = false;
                    if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
                        findPhoneDialog.dismiss();
                    }
                    notificationManager.cancel(notificationId);
                    mHandler.sendEmptyMessage(101);
                    break;
                case "com.lanremex.hyfit.home_view_update":
                    if (homeFragment!=null) homeFragment.setBottomGrid();
                    break;
                // On every bind success the home page plays its success animation. A first bind
                // also shows the back-setting dialog, reusing one instance. If the device supports
                // watch-face push, it requests a consent info update with the under-age tag false
                // and loads the form when one is available.
                case "com.lanremex.hyfit.bandle_success":
                    if (intent.getBooleanExtra("isFirstBind",false)) {
                        if (firstBindDialog == null)
                            firstBindDialog = new MsgBottomDialog.Builder(MainActivity.this)
                                    .setTitle(getString(R.string.text_attention))
                                    .setMsg(getString(R.string.dialog_msg_back_set))
                                    .setDes(getString(R.string.dialog_des_back_set))
                                    .setLineSpacing(3)
                                    .setOnCancelClickListener(getString(R.string.cancenl), null)
                                    .setOnConfirmClickListener(getString(R.string.text_view), dialog1 -> {
                                        showActivityForWebView(getString(R.string.keep_alive_title),
                                                (Utils.isRuLanguageStatus()?"https://web-ru.example/web/runset/index?lang="
                                                        :"https://web-intl.example/web/runset/index?lang=")+PhoneDeviceUtil.getSystemLanguage()+"&sys_code="+Utils.getSysCode());
                                    }).build();
                        if (!firstBindDialog.isShowing()) firstBindDialog.show();

                        if (BleDataUtils.isSupportWatchFacePush) {
                            ConsentRequestParameters params = new ConsentRequestParameters
                                    .Builder()
                                    .setTagForUnderAgeOfConsent(false)
                                    .build();
                            consentInformation = UserMessagingPlatform.getConsentInformation(MainActivity.this);
                            consentInformation.requestConsentInfoUpdate(
                                    MainActivity.this,
                                    params,
                                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                                        @Override
                                        public void onConsentInfoUpdateSuccess() {
                                            if (consentInformation.isConsentFormAvailable()) {
                                                loadForm();
                                            }
                                        }
                                    },
                                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                                        @Override
                                        public void onConsentInfoUpdateFailure(FormError formError) {
                                            LogUtils.w("onConsentInfoUpdateFailure:   " + formError.getMessage());
                                        }
                                    });
                        }
                    }
                    if (homeFragment!=null) homeFragment.showSuccessAnt();
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {

    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> alarmClockBeans) {

    }

    /**
     * runOnUiThread moves the permission check and any activity start to the main thread. On API
     * 28 and below the camera needs both camera and storage-write permission; above 28 it needs
     * camera only. A missing permission goes through requestCameraPermission.
     */
    @Override
    public void callDeviceContro(DeviceContro deviceContro) {
        runOnUiThread(() -> {
            if (deviceContro == DeviceContro.DEVICE_OPEN_PHOTO) {
                if (Build.VERSION.SDK_INT <= 28) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED & ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        showActivity(BaseCameraTakePhotoActivity.class);
                    } else {
                        requestCameraPermission();
                    }
                } else {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        showActivity(BaseCameraTakePhotoActivity.class);
                    } else {
                        requestCameraPermission();
                    }
                }
            }
        });
    }

    /**
     * Builds the request for the same split at API 28 as callDeviceContro, so the permissions and
     * both message texts match the platform version. requestPermission reuses an existing
     * requester, which keeps the info it was built with.
     */
    public void requestCameraPermission() {
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        String[] permissionArr;
        if (Build.VERSION.SDK_INT <= 28) {
            permissionArr = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        } else {
            permissionArr = new String[]{
                    Manifest.permission.CAMERA
            };
        }
        requestPermissionInfo.setPermissionArr(permissionArr);
        requestPermissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        requestPermissionInfo.setPermissionMessage(getString(Build.VERSION.SDK_INT <= 28 ?
                R.string.take_photo_message_camera_sdcard : R.string.take_photo_message));
        requestPermissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionMessage(getString(Build.VERSION.SDK_INT > 28 ? R.string.take_photo_message : R.string.take_photo_message_camera_sdcard));
        requestPermissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(requestPermissionInfo);
    }

    /**
     * 权限获取回調
     *
     * @param requestCode The request code passed in
     * @param perms       The requested permission list.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * 权限拒绝回调方法
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Checks for never-ask-again only when an again-message is configured. Then, if a device
        // is connected, it tells the device to leave camera mode because the camera cannot open.
        RequestPermissionInfo requestPermissionInfo = ycPermissionRequester.getPermissionInfo();
        if (requestPermissionInfo != null && !TextUtils.isEmpty(requestPermissionInfo.getAgainPermissionMessage())) {
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, perms);
        }
        LogUtils.e("权限拒绝-退出设备上的相机模式");
        if (MBleManager.getInstance().isConnect()) {
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.switchPhoto(false));
        }
    }

    /**
     * Forwards the system result to the requester so it can call back onPermissionsGranted,
     * onPermissionsDenied or onGetAllPermission on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ycPermissionRequester != null)
            ycPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
    }

    /**
     * Opens the camera only while a device is connected and a requester exists, then drops the
     * requester so the next request builds one with fresh info. When nothing is connected, the
     * requester is kept.
     */
    @Override
    public void onGetAllPermission() {
        LogUtils.e("有权限，打开相机");
        if (MBleManager.getInstance().isConnect()) {
            if (ycPermissionRequester != null) {
                showActivity(BaseCameraTakePhotoActivity.class);
            }
            ycPermissionRequester = null;
        }
    }

    /**
     * A null info is logged and ignored. The requester is built from the first info passed in;
     * later calls reuse it and ignore the new info.
     */
    public void requestPermission(RequestPermissionInfo requestPermissionInfo) {
        if (requestPermissionInfo == null) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        if (ycPermissionRequester == null) {
            ycPermissionRequester = new YCPermissionRequester(requestPermissionInfo);
        }
        ycPermissionRequester.requestPermission(this, this);
    }

    /**
     * Replaces any dialog already showing with a new non-cancelable one. The user can cancel or
     * open the notification access settings. show is guarded because it can throw once the window
     * is gone.
     */
    private synchronized void showOpenNotificationAccess() {
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) mNoticeDialog.dismiss();
        mNoticeDialog = new QMUIDialog.MessageDialogBuilder(MainActivity.this)
                .setTitle(getString(R.string.hint_text))
                .setMessage(getString(R.string.open_notification_access))
                .addAction(getString(R.string.cancenl), (dialog, which) -> {
                    dialog.dismiss();
                })
                .addAction(getString(R.string.go_set), (dialog, which) -> {
                    PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MyApp.getApplication());
                    dialog.dismiss();
                }).create();
        mNoticeDialog.setCancelable(false);
        if (!mNoticeDialog.isShowing()) {
            try {
                mNoticeDialog.show();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the stored profile into the sport module's user info: nickname, sex, stature, weight
     * and the head image path, which defaults to "". Does nothing when no profile is stored. init
     * calls it directly and the listener registration calls it again on changes.
     */
    @Override
    public void update() {
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (userInfoBean == null) return;
        com.brirolor.sportmodule.bean.UserInfoBean userInfo = new com.brirolor.sportmodule.bean.UserInfoBean();
        userInfo.setUserName(userInfoBean.getNickname());
        userInfo.setHeadImgPath(headPath);
        userInfo.setGender(userInfoBean.getSex());
        userInfo.setHeight(userInfoBean.getStature());
        userInfo.setWeight(userInfoBean.getWeight());
        SportConfigure.getInstance().setUserInfo(userInfo);
    }

    @Override
    public void callUserUpdate() {

    }
    // 初始化通知实例
    private void initFindPhoneNotification() {
        // Needs a top activity, whose class the content intent reopens. Request code 0 with
        // FLAG_UPDATE_CURRENT updates one shared pending intent. The delete intent uses
        // FLAG_CANCEL_CURRENT, so the previous one is replaced. From API 31 a pending intent must
        // state its mutability, which FLAG_IMMUTABLE does.
        if (MyApp.getApplication().getTopActivity() == null) return;
        //关联PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MyApp.getApplication().getTopActivity().getClass()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 通知被移除时发送的广播
        Intent intent = new Intent(this, NotificationDeleteReceiver.class);
        intent.setAction("notification_cancelled");
        PendingIntent pendingIntentDelete = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        //创建
        Notification.Builder builder;
        // From Android O a notification must name an existing channel, so it is created here.
        // Earlier versions use the builder without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_HIGH lets the alert appear as a heads-up. Creating a channel with an id
            // that already exists leaves the user's importance setting unchanged.
            notificationManager.createNotificationChannel(new NotificationChannel("com.lanremex.hyfit.notification", getString(R.string.find_phone_channel), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(MainActivity.this, "com.lanremex.hyfit.notification");
        } else {
            builder = new Notification.Builder(MainActivity.this);
        }

        //设置参数
        builder.setContentIntent(pendingIntent)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.device_is_found_phone))
                .setSmallIcon(R.mipmap.notification_logo) //设置通知图标
                .setDeleteIntent(pendingIntentDelete);
        // Kept in the field that the findDevice case posts under notificationId.
        findPhoneNotification = builder.build();
    }

    /**
     * Renews the session once more than half the expiry has passed. lastLoginTime is in ms and is
     * divided by 1000, so expires counts in seconds. With a last login at 1,000,000,000 ms and
     * expires 7200, renewal starts after 1,003,600 s, one hour later. With nothing stored, 0 + 0
     * makes it renew at once. Otherwise an expired login opens the login screen, and an empty uid
     * also triggers renewal.
     */
    private void login() {
        long lastLoginTime = (long) SpUtils.getData("key_last_login_time", 0L);
        int expires = (int) SpUtils.getData("key_login_expire_time", 0);
        String uid = (String) SpUtils.getData("key_user_id","");
        if (System.currentTimeMillis() / 1000 > lastLoginTime / 1000 + expires / 2) {
            Map<String,String> loginMap = Constans.getPubQueryMap();
            loginMap.put("sign",SignUtils.getSign(loginMap,true));
            // On success, stores the new time, authcode, expiry and uid, and marks the user logged
            // in. Errors are ignored and the next resume tries again.
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginRenew(loginMap), result -> {
                SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
                SpUtils.saveData("key_login_authcode", result.getAuthcode());
                SpUtils.saveData("key_login_expire_time", result.getExpires_in());
                SpUtils.saveData("key_user_id", result.getUid());
                SpUtils.saveData("key_is_login", true);
            }, error -> {});
        } else if (Utils.isLoginExpire()) {
            Intent intent = new Intent(MainActivity.this, NewLoginActivity.class);
            intent.putExtra("showBackBtn",true);
            startActivity(intent);
        }else if (TextUtils.isEmpty(uid)){
            Map<String,String> loginMap = Constans.getPubQueryMap();
            loginMap.put("sign",SignUtils.getSign(loginMap,true));
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginRenew(loginMap), result -> {
                SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
                SpUtils.saveData("key_login_authcode", result.getAuthcode());
                SpUtils.saveData("key_login_expire_time", result.getExpires_in());
                SpUtils.saveData("key_user_id", result.getUid());
                SpUtils.saveData("key_is_login", true);
            }, error -> {});
        }
    }

    /**
     * A skin change swaps MyFragment for a new instance at the same index. Its new item id makes
     * the pager create it fresh with the new theme. Setting the adapter again lays the pages out
     * anew from the first one (a page rebuilt while another is shown would be placed relative to
     * it, and the pager would scroll past it). The status bar is restyled and the new My tab shows.
     */
    @Override
    public void onSkinChange() {
        int pos = fragments.indexOf(myFragment);
        fragments.remove(pos);
        myFragment = new MyFragment();
        fragments.add(pos,myFragment);
        containerVp.setAdapter(pagerAdapter);
        setStatusBar();
        containerVp.setCurrentItem(pos,false);
    }

    /**
     * Rebuilds the update helper. onEvent removes any pending copy before posting, so several
     * events within 10 s lead to one rebuild.
     */
    private Runnable appV3Run = new Runnable() {
        @Override
        public void run() {
            appUpdateUtils = new AppUpdateUtils(MainActivity.this);
        }
    };

    /**
     * String events on EventBus; this class posts "HomeFragment" itself from its back and
     * orientation handlers. Banner mode hides the nav bar, which the back handlers test, and hands
     * the home page's game link and ids to the banner page.
     */
    @Subscribe
    public void onEvent(String event){
        if(TextUtils.equals("BannerGameFragment",event)){
            navigatorRg.setVisibility(View.GONE);
            containerVp.setCurrentItem(fragments.indexOf(bannerGameFragment),false);
            bannerGameFragment.getGpGameSetOpen(homeFragment.getGameLink(),homeFragment.getGamesId(),homeFragment.getContentIds());
        } else if (TextUtils.equals("HomeFragment", event)) {
            navigatorRg.setVisibility(View.VISIBLE);
            containerVp.setCurrentItem(fragments.indexOf(homeFragment),false);
        }else if ("event_get_updatev3".equals(event) && (!appUpdateUtils.isSuccess())){
            mHandler.removeCallbacks(appV3Run);
            mHandler.postDelayed(appV3Run,10000L);
        }
    }

    /**
     * Shows the remote icon after a successful config and the bundled icon otherwise. The bundled
     * icon is also the placeholder and the error image. DiskCacheStrategy.ALL caches both the
     * source and the transformed image.
     */
    public void setGameIv(boolean isSuccess,String iconUrl){
        Glide.with(this).load(isSuccess?iconUrl : R.mipmap.home_tab_game)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.home_tab_game)
                .error(R.mipmap.home_tab_game)
                .into(main_tab_game_iv);
    }

    @Override
    public void onNotifyFail(String uuid) {

    }

    @Override
    public void onStartConnect() {

    }

    /**
     * Inserts the game page at 2 only if it is absent, so repeated calls never add it twice.
     * notifyDataSetChanged then rebuilds every page through POSITION_NONE. Hiding it moves sport
     * from 3 to 2, my from 4 to 3 and banner from 5 to 4. The icon's visibility is set after the
     * list changes.
     */
    public void setTabGameVisible(boolean isShow){
        if (isShow){
            if(!fragments.contains(gameFragment)) fragments.add(2,gameFragment);
        }else fragments.remove(gameFragment);
        pagerAdapter.notifyDataSetChanged();
        main_tab_game_iv.setVisibility(isShow ? View.VISIBLE:View.GONE);
    }

    /**
     * The game icon's visibility is the only record of whether the game page is in the list.
     */
    private boolean isTabGameVisible(){
        return main_tab_game_iv.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs when the activity handles configuration changes itself. In landscape, leaving the
     * banner or game page returns to home and reloads its web view, then the game tab is hidden.
     * When the game page is already gone, indexOf returns -1, which never equals position.
     * Portrait brings the tab back unless the stored setting is "off".
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("TAG", "onConfigurationChanged: "+getResources().getConfiguration().orientation);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            if (position == fragments.indexOf(bannerGameFragment)) {
                EventBus.getDefault().post("HomeFragment");
                bannerGameFragment.wbViewloadUrl();
            }else if(position == fragments.indexOf(gameFragment)){
                EventBus.getDefault().post("HomeFragment");
                gameFragment.wbViewloadUrl();
            }
            setTabGameVisible(false);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            setTabGameVisible(!TextUtils.equals("off", (String) SpUtils.getData("key_tab_game_thumb", "NULL")));
        }
    }
}
