/*
 * Drives a home screen that shows today's step totals, a weather line, a device connection icon
 * and a list of health cards. init sets the connection icon, registers with the event bus and
 * seven helper singletons, builds the card list and loads today's totals 500 ms later; onDestroy
 * undoes each registration. Totals are cached in todayTotalStepData, and the step, target, unit
 * and sync callbacks lead into updateStepDataAndProgress, which posts to the UI thread. Skin and
 * device-notify callbacks rebuild the card list through setBottomGrid, and unit changes replay the
 * last weather bean so temperatures switch scale.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.brirolor.skin.SkinChangeHelper;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.listener.BleStateListener;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepDataHelper;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.event.HomeScrollStopEvent;
import com.lanremex.hyfit.function.home.activity.BoMeasureActivity;
import com.lanremex.hyfit.function.home.activity.BpMeasureActivity;
import com.lanremex.hyfit.function.home.activity.HrMeasureActivity;
import com.lanremex.hyfit.function.home.activity.TempMeasureActivity;
import com.lanremex.hyfit.function.home.fragment.adapter.HomeBottomTabAdapter;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.lanremex.hyfit.function.sport.SportRecordActivity;
import com.lanremex.hyfit.network.bean.NetWeatherBean;
import com.lanremex.hyfit.observerModule.DataSyncHelper;
import com.lanremex.hyfit.observerModule.TargetHelper;
import com.lanremex.hyfit.observerModule.UnitChangeHelper;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.JsonUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.lanremex.hyfit.utils.Utils;
import com.lanremex.hyfit.view.CircleProgressView;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoopHomeFragment extends BaseFragment  implements BleStateListener, DataSyncHelper.DataSyncListener, TargetHelper.TargetListener, StepDataHelper.StepDataCallback, UnitChangeHelper.UnitChangeListener, SkinChangeHelper.SkinChangeListener, SportEndHelper.SportEndListener {
    @BindView(R.id.home_step_progress)
    CircleProgressView stepProgressBar;
    @BindView(R.id.total_step_tv)
    TextView tvTotalStep;
    @BindView(R.id.home_distance_tv)
    TextView tvStepDistance;

    @BindView(R.id.home_distance_unit_tv)
    TextView distanceUnitTv;

    @BindView(R.id.home_calorie_tv)
    TextView tvStepCalorie;
    @BindView(R.id.home_target_step_tv)
    TextView targetTv;

    @BindView(R.id.home_weather_icon_img)
    ImageView weatherIconImg;
    @BindView(R.id.home_weather_city_temp_tv)
    TextView weatherTv;
    @BindView(R.id.home_device_status_img)
    ImageView deviceStatusImg;
    @BindView(R.id.home_bottom_tab_recycler)
    RecyclerView bottomTabRecycler;

    @BindView(R.id.home_nested_scroll)
    NestedScrollView scrollView;

    @BindView(R.id.home_root_layout)
    LinearLayout homeRootSkinLayout;


    /**
     * Built in setBottomGrid and rebuilt only when the skin type changes; queryData and onSportEnd
     * call it directly, so it must exist before they run.
     */
    private HomeBottomTabAdapter homeBottomTabAdapter;
    private StepServiceImpl stepService = StepServiceImpl.getInstance();

    //当日总的同步数据
    private DayStepEntity todayTotalStepData = null;//当前显示的数据
    /**
     * Kept so onUnitChange can replay it through showWeatherInfo when the temperature unit
     * changes.
     */
    private NetWeatherBean weatherBean = null;//实时天气数据

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }
    
    /**
     * Bound to the main looper, so the delayed updateSelect and setBottomGrid calls run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void init() {
        // Three icon states: unbind when no device is saved or isBandle is false, otherwise
        // connect or unconnect depending on the current BLE link.
        DeviceBean tempDevice = SharePreferenceDevice.readShareDevice(mActivity);

        if (tempDevice == null || !tempDevice.isBandle()) {
            deviceStatusImg.setImageResource(R.mipmap.icon_device_unbind);
        } else {
            if (MBleManager.getInstance().isConnect()) {
                deviceStatusImg.setImageResource(R.mipmap.icon_device_connect);
            } else {
                deviceStatusImg.setImageResource(R.mipmap.icon_device_unconnect);
            }
        }
        // Every registration below is undone in onDestroy; adding one here needs a matching
        // removal there.
        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);//连接监听
        DataSyncHelper.getInstance().registerListener(this);//配置同步相关
        StepDataHelper.getInstance().registerCallback(this);//计步数据
        TargetHelper.getInstance().registerListener(this);//目标数据
        UnitChangeHelper.getInstance().registerListener(this); //单位监听事件
        SkinChangeHelper.getInstance().registerListener(this);//皮肤变化通知
        SportEndHelper.getInstance().registerListener(this);//运动结束

        bottomTabRecycler.setFocusable(false);
        setBottomGrid();
        setProgressColor();

        // Today's totals load 500 ms after setup rather than inline; the adapter created by
        // setBottomGrid above must exist by then, because queryData calls refreshData on it.
        handler.postDelayed(this::updateSelect, 500);
    }

    /**
     * 接收天气信息并刷新天气UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showWeatherInfo(NetWeatherBean bean) {
        if (bean != null) {
            this.weatherBean = bean;

            int resId;
            //图标id对应资源文件的天气图标
            switch (bean.getIcon()) {
                case "01d":
                case "01n":
                    resId = R.mipmap.icon_weather_clear;
                    break;
                case "02d":
                case "02n":
                    resId = R.mipmap.icon_weather_few_clouds;
                    break;
                case "03d":
                case "03n":
                    resId = R.mipmap.icon_weather_scattered_clouds;
                    break;
                case "04d":
                case "04n":
                    resId = R.mipmap.icon_weather_broken_clouds;
                    break;
                case "09d":
                case "09n":
                    resId = R.mipmap.icon_weather_shower_rain;
                    break;
                case "10d":
                case "10n":
                    resId = R.mipmap.icon_weather_rain;
                    break;
                case "11d":
                case "11n":
                    resId = R.mipmap.icon_weather_thunderstorm;
                    break;
                case "13d":
                case "13n":
                    resId = R.mipmap.icon_weather_snow;
                    break;
                case "50d":
                case "50n":
                    resId = R.mipmap.icon_weather_mist;
                    break;
                default:
                    resId = R.mipmap.icon_weather_default;
                    break;
            }
            weatherIconImg.setImageResource(resId);
            // The range is widened outward, with the min floored and the max ceiled, and a
            // one-degree gap is forced when they meet: a min of 21.4 and a max of 21.0 become 21
            // and 21, then 20~21.
            double oldMinTemp = Math.floor(bean.getTemp_min());
            double oldMaxTemp = Math.ceil(bean.getTemp_max());
            if (oldMaxTemp == oldMinTemp) {
                oldMinTemp = oldMinTemp - 1;
            }
            // temperatureUnit 0 shows Celsius; any other value converts both bounds with F = C ×
            // 1.8 + 32, so a bound of 20 becomes 68.
            if (BleDataUtils.temperatureUnit == 0) {
                weatherTv.setText(bean.getCity_name() + " " + StringUtils.removeDecimal(String.valueOf(oldMinTemp)) + "~" + StringUtils.removeDecimal(String.valueOf(oldMaxTemp)) + "℃");
            } else {
                double minTemp = oldMinTemp * 1.8 + 32;
                double maxTemp = oldMaxTemp * 1.8 + 32;
                weatherTv.setText(bean.getCity_name() + " " + StringUtils.removeDecimal(String.valueOf(minTemp)) + "~" + StringUtils.removeDecimal(String.valueOf(maxTemp)) + "℉");
            }

        }

    }

    /**
     * Applies the scroll offsets carried by the event to this screen's scroll view, on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setScroll(HomeScrollStopEvent event) {
        LogUtils.w("loop setScroll");
        scrollView.scrollTo(event.getScrollX(), event.getScrollY());
    }


    /**
     * Builds the card id list and shows it. The saved order from key_card_order is kept, with id 4
     * present only when BleDataUtils.isShowTemperature is set and id 5 only when
     * isSupportBloodOxygen is set. When the read gives null, the list is 0 to 3 plus those two as
     * allowed. For example, a saved [0, 1, 2, 3, 5] with temperature shown and no blood-oxygen
     * support becomes [0, 1, 2, 3, 4].
     */
    public void setBottomGrid() {

        List<Integer> tempList = (List<Integer>) SpUtils.getShareData("key_card_order", new TypeToken<List<Integer>>(){}.getType());

        int tempId = 4;
        int bloodOxygenId = 5;
        if (tempList != null) {
            if (BleDataUtils.isShowTemperature) {
                if (!tempList.contains(tempId)) {
                    tempList.add(tempId);
                }
            } else {
                if (tempList.contains(tempId)) {
                    // The Integer cast selects remove(Object), removing the value 4 rather than
                    // the element at index 4.
                    tempList.remove((Integer) tempId);
                }
            }
            if (BleDataUtils.isSupportBloodOxygen) {
                if (!tempList.contains(bloodOxygenId)) {
                    tempList.add(bloodOxygenId);
                }
            } else {
                if (tempList.contains(bloodOxygenId)) {
                    tempList.remove((Integer) bloodOxygenId);
                }
            }
        } else {
            tempList = new ArrayList<>();
            tempList.add(0);
            tempList.add(1);
            tempList.add(2);
            tempList.add(3);

            if (BleDataUtils.isShowTemperature) {
                tempList.add(4);
            }
            if (BleDataUtils.isSupportBloodOxygen) {
                tempList.add(5);
            }
        }

        SkinType currentSkinType = SkinManager.getInstance().getCurSkinType();
        // The adapter is recreated only on the first call or when the skin has changed, because
        // the item layout is fixed at construction; otherwise only its data is replaced below.
        if (homeBottomTabAdapter == null || currentSkinType != homeBottomTabAdapter.getType()) {
            switch (currentSkinType) {
                case SKIN_LIST_DARK:
                    homeBottomTabAdapter = new HomeBottomTabAdapter(R.layout.item_home_bottom_tab_list_drak, tempList, currentSkinType);

                    int itemDecorationCount = bottomTabRecycler.getItemDecorationCount();
                    if (itemDecorationCount > 0) {
                        for (int i = 0; i < itemDecorationCount; i++) {
                            bottomTabRecycler.removeItemDecorationAt(i);
                        }
                    }
                    break;
                default:
                    homeBottomTabAdapter = new HomeBottomTabAdapter(R.layout.item_home_bottom_tab_list, tempList, currentSkinType);

                    int bottomTabItemDecorationCount = bottomTabRecycler.getItemDecorationCount();
                    if (bottomTabItemDecorationCount > 0) {
                        for (int i = 0; i < bottomTabItemDecorationCount; i++) {
                            bottomTabRecycler.removeItemDecorationAt(i);
                        }
                    }
                    break;
            }
            bottomTabRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            homeBottomTabAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The card id stored at the tapped position, not the position itself, picks the
                // screen, so a reordered list still opens the right one; ids 0, 3, 4 and 5 open
                // only while mActivity reports a connection, while 1 and 2 open regardless.
                int index = (int) homeBottomTabAdapter.getData().get(position);
                switch (index){
                    case 0:
                        if(mActivity.isConnect())showActivity(HrMeasureActivity.class);
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), HistoryOfSleepActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(mActivity, SportRecordActivity.class));
                        break;
                    case 3:
                        if(mActivity.isConnect())showActivity(BpMeasureActivity.class);
                        break;
                    case 4:
                        if(mActivity.isConnect())showActivity(TempMeasureActivity.class);
                        break;
                    case 5:
                        if(mActivity.isConnect())showActivity(BoMeasureActivity.class);
                        break;
                }
            });
            bottomTabRecycler.setAdapter(homeBottomTabAdapter);
        }
        // Runs on every call, including when the adapter was kept, so changes in whether cards 4
        // and 5 are present reach the screen.
        homeBottomTabAdapter.setList(tempList);
        homeBottomTabAdapter.notifyDataSetChanged();
    }

    private void updateSelect() {
        queryData();
    }

    /**
     * Today's totals are computed from minute data only when nothing is cached; otherwise the
     * cached entity is redrawn after the cards refresh their own data.
     */
    private void queryData() {

        String queryDate = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        if (todayTotalStepData == null) {
            todayTotalStepData = stepService.totalDataByMinuteData(queryDate);
            LogUtils.e("今天的总统计数据:" + JsonUtils.toJson(todayTotalStepData));
        }
        homeBottomTabAdapter.refreshData();
        updateStepDataAndProgress(todayTotalStepData);
    }

    @Override
    public void onDestroy() {
        MBleManager.getInstance().removeConnectStateListener(this);
        DataSyncHelper.getInstance().unRegisterListener(this);
        StepDataHelper.getInstance().unRegisterCallback(this);
        TargetHelper.getInstance().unRegisterListener(this);
        UnitChangeHelper.getInstance().unRegisterListener(this);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        EventBus.getDefault().unregister(this);
        SportEndHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectSuccess() {
        if (getActivity() == null) {
            return;
        }
        // A null tvStepCalorie is taken to mean the views are not bound, so these callbacks return
        // without touching any view.
        if (tvStepCalorie == null) {
            return;
        }
        deviceStatusImg.setImageResource(R.mipmap.icon_device_connect);
    }

    @Override
    public void onConnectFail(String s) {

    }

    @Override
    public void onDisConnected(String s) {
        if (getActivity() == null) {
            return;
        }
        if (tvStepCalorie == null) {
            return;
        }
        // The saved device is reread on disconnect, so a device that is no longer bound shows the
        // unbind icon instead of unconnect.
        mActivity.runOnUiThread(() -> {
            DeviceBean tempDevice2 = SharePreferenceDevice.readShareDevice(mActivity);
            if (tempDevice2 == null || !tempDevice2.isBandle()) {
                deviceStatusImg.setImageResource(R.mipmap.icon_device_unbind);
            } else {
                deviceStatusImg.setImageResource(R.mipmap.icon_device_unconnect);
            }
        });
    }

    @Override
    public void onDataSyncSuccess(int dataId) {
        if (getActivity() == null) {
            return;
        }
        if (tvStepCalorie == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // Data id 0x06 resets the visible numbers to 0 and drops the cached totals so that
            // queryData recomputes them; other ids redraw the cache as it is.
            if (dataId == 0X06) {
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
    public void onGet15MinuteDataList() {

    }

    @Override
    public void onNotifySuccess(String s) {
        // Rebuilds the cards 1000 ms later, so setBottomGrid reads the temperature and
        // blood-oxygen flags after that delay.
        handler.postDelayed(this::setBottomGrid, 1000);
    }

    @Override
    public void onNotifyFail(String s) {

    }

    @Override
    public void onCurrentTarget(String target) {
        // Without cached totals there is nothing to attach a target to, so the call is ignored; an
        // empty target falls back to an aim of 5000.
        if (getActivity() == null || todayTotalStepData == null) {
            return;
        }
        if (TextUtils.isEmpty(target)) {
            todayTotalStepData.setAim("5000");
        } else {
            todayTotalStepData.setAim(target);
        }
        updateStepDataAndProgress(todayTotalStepData);
    }

    @Override
    public void onCurrentTotalData(DayStepEntity dayEntity) {
        // Replaces the cache, so later target, unit and sync redraws use this entity.
        this.todayTotalStepData = dayEntity;
        updateStepDataAndProgress(todayTotalStepData);
    }

    /**
     * Renders a day's totals on the UI thread, or zeros when given null; the distance and calorie
     * strings are divided by 1000, and steps measured against the aim give the ring percentage.
     */
    private void updateStepDataAndProgress(DayStepEntity todayTotalData) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            LogUtils.e("显示的数据:" + (todayTotalData != null) + ";" + JsonUtils.toJson(todayTotalData));
            if (todayTotalData != null) {
                tvTotalStep.setText(todayTotalData.getSteps());

                // A key_device_unit of 1, which is also the default, means kilometres; any other
                // stored value shows miles.
                boolean isKm = (Integer) SpUtils.getData("key_device_unit", 1) == 1;

                float tempDistance = Float.parseFloat(todayTotalData.getDistance());
                // A distance of 1000 becomes 1.0, which is shown through the 0.00 pattern as km,
                // or first multiplied to 0.621 for miles; zero skips formatting and prints the
                // float as 0.0.
                float lastDistance = tempDistance / 1000f;
                //精确到小数点后两位
                //1公里等于0.621371英里
                if (lastDistance == 0) {
                    tvStepDistance.setText("" + lastDistance);
                } else {
                    tvStepDistance.setText(isKm ? Utils.getDecimalFormat("0.00").format(lastDistance) : Utils.getDecimalFormat("0.00").format(lastDistance * 0.621));
                }

                distanceUnitTv.setText(getString(isKm ? R.string.home_distance_km : R.string.home_distance_miles));

                float tempCalorie = Float.parseFloat(todayTotalData.getCalorie());
                // Same scaling as distance: a calorie string of 2500 shows as 2.50, while 0 prints
                // as 0.0.
                float lastCalorie = tempCalorie / 1000f;
                //精确到小数点后两位
                if (lastCalorie == 0) {
                    tvStepCalorie.setText("" + lastCalorie);
                } else {
                    tvStepCalorie.setText(Utils.getDecimalFormat("0.00").format(lastCalorie));
                }

                if (TextUtils.isEmpty(todayTotalData.getSteps())) {
                    stepProgressBar.setProgress(0);
                    targetTv.setText("0%");
                } else {
                    int progressInt = 0;
                    float step = Integer.parseInt(todayTotalData.getSteps());
                    if (!TextUtils.isEmpty(todayTotalData.getAim())) {
                        // The percentage comes from float division truncated to an int: 3000 steps
                        // against an aim of 5000 gives 60, and an empty aim leaves 0.
                        progressInt = (int) ((step * 100) / Integer.parseInt(todayTotalData.getAim()));//进度
                    }
                    // The ring receives the raw value, which can pass 100, while the label is
                    // capped: 6000 steps of 5000 sets 120 and shows 100%.
                    stepProgressBar.setProgress(progressInt);
                    if (progressInt >= 100) {
                        targetTv.setText("100%");
                    } else {
                        targetTv.setText(progressInt + "%");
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
    public void onUnitChange() {
        // Both readouts depend on unit settings: distance on key_device_unit and the weather line
        // on BleDataUtils.temperatureUnit.
        updateStepDataAndProgress(todayTotalStepData);
        if (weatherBean != null) {
            showWeatherInfo(weatherBean);
        }
    }

    @Override
    public void onSkinChange() {
        // The card layout and the ring colors both follow the skin type, so both are reapplied.
        setBottomGrid();
        setProgressColor();
    }

    private void setProgressColor() {
        // The light skin gets one inner and outer color pair and every other skin type gets the
        // second pair; postInvalidate then requests a redraw.
        stepProgressBar.setInColor(Color.parseColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? "#80ffffff" : "#8030EBE0"));
        stepProgressBar.setOutColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.parseColor("#FFFFFF") : Color.parseColor("#30EBE0"));
        stepProgressBar.postInvalidate();
    }

    @Override
    public void onSportEnd() {
        // Only the cards are refreshed; step totals are left as they are.
        homeBottomTabAdapter.refreshData();
    }
}
