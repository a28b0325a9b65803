/*
 * Fills the Data tab's charts and totals from the local database. init wires the period radio
 * group and checks the week button, which runs updateData(1). updateData stores the type in
 * dateType, which setShow reuses, and builds the period keys oldest first. Each show method then
 * groups every stored record of its kind under the key its date starts with, reduces each period
 * to one chart point and hands the points to its view. Records whose dates fall outside the keys
 * are dropped. Temperature is computed by TempServiceImpl.getPointData from the type alone.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.bean.DevBloodBean;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.temp.TempServiceImpl;
import com.lanremex.hyfit.function.home.activity.TempMeasureActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfBpActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.UserUtils;
import com.lanremex.hyfit.viewModule.history.HistoryBpDataView;
import com.lanremex.hyfit.viewModule.history.HistoryDataBean;
import com.lanremex.hyfit.viewModule.history.HistoryDataView;
import com.lanremex.hyfit.viewModule.history.HistoryHrBarView;
import com.lanremex.hyfit.viewModule.history.HistoryTempDataView;
import com.ys.module.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Data tab: steps, sleep, heart rate, blood pressure and temperature over the last 7 days
 * (type 1), the last 31 days (type 2) or the last 12 months (type 3), each ending today, as
 * TempServiceImpl.getPointData counts them; with the period's total steps and distance, the
 * average steps of a day with steps and the days the step goal was reached. Each title opens the
 * screen of its data. Bound by DataFragment_ViewBinding.
 */
public class DataFragment extends BaseFragment {

    /**
     * Package-private so that a binding class in the same package can assign them; they are null
     * until that binding runs.
     */
    RadioGroup group;
    HistoryDataView hdvStepView;
    HistoryDataView hdvSleepView;
    HistoryHrBarView hdvHrView;
    HistoryBpDataView hdvBpView;
    TextView activeDateTv;
    TextView totalStepTv;
    TextView totalDistanceTv;
    TextView dayAverStepTv;
    TextView doneTimesTv;
    HistoryTempDataView tempDataView;
    LinearLayout tempContainerLl;
    TextView distanceUnitTv;
    LinearLayout hrContainerLl;
    LinearLayout bpContainerLl;
    LinearLayout sleepContainerLl;

    /**
     * Two decimals for the distance total; for example, 1234 m shows as "1.23".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * The type last shown. It starts at 1, so setShow before any selection reloads a week.
     */
    private int dateType = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_all;
    }

    @Override
    protected void init() {
        hdvStepView.setCanTouch(true);
        hdvSleepView.setCanTouch(true);
        hdvHrView.setCanTouch(true);
        hdvBpView.setCanTouch(true);
        tempDataView.setCanTouch(true);
        // Any checked id other than month or year, week included, falls back to type 1.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.date_type_month:
                    updateData(2);
                    break;
                case R.id.date_type_year:
                    updateData(3);
                    break;
                default:
                    updateData(1);
                    break;
            }
        });
        // This call is what triggers the first load. RadioGroup does not call the listener for a
        // button that is already checked, so if the layout checked week itself, nothing would load
        // here.
        group.check(R.id.date_type_week);
    }

    /**
     * Called by MainActivity when the tab is selected: reads the data again.
     */
    public void setShow() {
        // mView is null until the fragment's view exists; before that, the reload is skipped and
        // init loads the data later.
        if (mView != null) {
            updateData(dateType);
        }
    }

    /**
     * Only the five title ids open a screen; any other view id does nothing.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.data_sport_step_tv:
                showActivity(HistoryOfStepActivity.class);
                break;
            case R.id.data_sleep_tv:
                showActivity(HistoryOfSleepActivity.class);
                break;
            case R.id.data_heart_rate_tv:
                showActivity(HistoryOfHrActivity.class);
                break;
            case R.id.data_bp_tv:
                showActivity(HistoryOfBpActivity.class);
                break;
            case R.id.data_temp_tv:
                showActivity(TempMeasureActivity.class);
                break;
        }
    }

    private void updateData(int type) {
        dateType = type;
        // While a watch is linked, only the data it records is shown; otherwise the sections stay
        // as they were.
        if (MBleManager.getInstance().isConnect()) {
            // Each section follows its BleDataUtils flag. When no watch is connected, the
            // visibility set during the last connected load is kept.
            sleepContainerLl.setVisibility(BleDataUtils.isShowSleep ? View.VISIBLE : View.GONE);
            hrContainerLl.setVisibility(BleDataUtils.isShowHeartRate ? View.VISIBLE : View.GONE);
            bpContainerLl.setVisibility(BleDataUtils.isShowBloodPressure ? View.VISIBLE : View.GONE);
            tempContainerLl.setVisibility(BleDataUtils.isShowTemperature ? View.VISIBLE : View.GONE);
        }
        List<String> keys = periodKeys(type);
        // The keys run oldest to today, so the range reads from the first key to today's key.
        activeDateTv.setText(keys.get(0) + " ~ " + keys.get(keys.size() - 1));
        showSteps(keys);
        showSleep(keys);
        showHeartRate(keys);
        showBloodPressure(keys);
        tempDataView.setData(TempServiceImpl.getInstance().getPointData(type));
    }

    /**
     * The periods of the type, oldest first: days "yyyy-MM-dd" (types 1 and 2) or months
     * "yyyy-MM" (type 3).
     */
    private static List<String> periodKeys(int type) {
        List<String> keys = new ArrayList<>();
        Date now = new Date();
        if (type == 1 || type == 2) {
            // -6..0 gives 7 day keys for type 1, and -30..0 gives 31 for type 2, today included.
            for (int i = type == 1 ? -6 : -30; i <= 0; i++) {
                keys.add(DateUtils.YYYY_MM_DD_DATA.format(DateUtils.getTheDayAfterDate(now, i)));
            }
        } else {
            // -11..0 gives 12 month keys, the current month last.
            for (int i = -11; i <= 0; i++) {
                keys.add(DateUtils.YYYY_MM_DATA.format(DateUtils.getTheMonthAfterDate(now, i)));
            }
        }
        return keys;
    }

    /**
     * The chart label of a period key: "MM/dd" for a day, the key itself for a month.
     */
    private static String labelOf(String key) {
        // A 10-character key is a day: characters 5–6 are the month and 8 onward the day, giving
        // "MM/dd". A 7-character month key is returned unchanged.
        return key.length() == 10 ? key.substring(5, 7) + "/" + key.substring(8) : key;
    }

    /**
     * The records grouped by the period their date falls in, each period of the keys present.
     */
    private static <T> Map<String, List<T>> group(List<String> keys, List<T> records, DateOf<T> dateOf) {
        // The LinkedHashMap keeps the keys' order and holds every key, even one with no records,
        // so each chart gets one point per period, oldest first.
        Map<String, List<T>> periods = new LinkedHashMap<>();
        for (String key : keys) {
            periods.put(key, new ArrayList<>());
        }
        // The first key's length picks the prefix to match: 10 for days, 7 for months. A longer
        // date such as one with a time still falls in its day or month. Null or shorter dates are
        // skipped, and prefixes with no key find no list.
        int length = keys.get(0).length();
        for (T record : records) {
            String date = dateOf.date(record);
            if (date != null && date.length() >= length) {
                List<T> list = periods.get(date.substring(0, length));
                if (list != null) {
                    list.add(record);
                }
            }
        }
        return periods;
    }

    /**
     * Lets group read the date of any record type through a method reference.
     */
    private interface DateOf<T> {
        String date(T record);
    }

    /**
     * A null, empty or non-numeric string counts as 0, so one bad record does not stop the tab
     * from loading.
     */
    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Steps per period (a day's total, or a month's sum) and the period's totals.
     */
    private void showSteps(List<String> keys) {
        Map<String, List<DayStepEntity>> periods = group(keys, StepServiceImpl.getInstance().listAllData(), DayStepEntity::getDateStr);
        // The user's goal, used for any day whose record has no positive aim of its own.
        int defaultAim = parse(UserUtils.getAim());
        List<HistoryDataBean> points = new ArrayList<>();
        long totalSteps = 0;
        long totalDistance = 0;
        int activeDays = 0;
        int doneTimes = 0;
        for (Map.Entry<String, List<DayStepEntity>> period : periods.entrySet()) {
            int periodSteps = 0;
            for (DayStepEntity day : period.getValue()) {
                int steps = parse(day.getSteps());
                periodSteps += steps;
                // Distance is added for every record, even one with zero steps.
                totalDistance += parse(day.getDistance());
                // Only days with steps count as active and are checked against a goal, so
                // zero-step days lower neither the average nor the goal count.
                if (steps > 0) {
                    activeDays++;
                    // If both the day's aim and the default are 0, aim is 0, and every day with
                    // steps counts as reaching the goal.
                    int aim = parse(day.getAim()) > 0 ? parse(day.getAim()) : defaultAim;
                    if (steps >= aim) {
                        doneTimes++;
                    }
                }
            }
            totalSteps += periodSteps;
            points.add(new HistoryDataBean(labelOf(period.getKey()), String.valueOf(periodSteps)));
        }
        hdvStepView.setData(points, 1);
        boolean isMetric = (int) SpUtils.getData("key_device_unit", 1) == 1;
        totalStepTv.setText(String.valueOf(totalSteps));
        // Stored distance is in metres. For example, 8000 m shows "8.00" in metric, or 8 * 0.621 =
        // 4.968, shown as "4.97", in imperial.
        totalDistanceTv.setText(decimalFormat.format(isMetric ? totalDistance / 1000.0 : totalDistance / 1000.0 * 0.621));
        distanceUnitTv.setText(isMetric ? R.string.unit_distance : R.string.step_distance_unit_mile);
        // Integer division of the long total: for example, 10000 steps over 3 active days shows
        // 3333.
        dayAverStepTv.setText(String.valueOf(activeDays == 0 ? 0 : totalSteps / activeDays));
        doneTimesTv.setText(String.valueOf(doneTimes));
    }

    /**
     * Minutes asleep per day, or a month's average over its recorded nights.
     */
    private void showSleep(List<String> keys) {
        Map<String, List<DaySleepEntity>> periods = group(keys, SleepServiceImpl.getInstance().listAllData(), DaySleepEntity::getDateStr);
        List<HistoryDataBean> points = new ArrayList<>();
        for (Map.Entry<String, List<DaySleepEntity>> period : periods.entrySet()) {
            int minutes = 0;
            for (DaySleepEntity night : period.getValue()) {
                minutes += night.getSleepTime();
            }
            int nights = period.getValue().size();
            // The average is taken over the records in the period, so a day with two records is
            // averaged too. Integer division drops the remainder, and an empty period shows 0.
            points.add(new HistoryDataBean(labelOf(period.getKey()), String.valueOf(nights == 0 ? 0 : minutes / nights)));
        }
        hdvSleepView.setData(points, 2);
    }

    /**
     * The lowest and highest heart rate of each period.
     */
    private void showHeartRate(List<String> keys) {
        Map<String, List<DayHrEntity>> periods = group(keys, HrServiceImpl.getInstance().listAllData(), DayHrEntity::getDateStr);
        List<HistoryDataBean> points = new ArrayList<>();
        for (Map.Entry<String, List<DayHrEntity>> period : periods.entrySet()) {
            int min = 0;
            int max = 0;
            for (DayHrEntity reading : period.getValue()) {
                // Readings of 0 are skipped, and min uses 0 to mean "not set yet". A period with
                // no positive reading gets 0 for both values.
                if (reading.getCount() > 0) {
                    min = min == 0 ? reading.getCount() : Math.min(min, reading.getCount());
                    max = Math.max(max, reading.getCount());
                }
            }
            // The high value comes before the low one, the same order showBloodPressure uses.
            points.add(new HistoryDataBean(labelOf(period.getKey()), String.valueOf(max), String.valueOf(min)));
        }
        hdvHrView.setData(points);
    }

    /**
     * The average systolic and diastolic pressure of each period.
     */
    private void showBloodPressure(List<String> keys) {
        Map<String, List<DevBloodBean>> periods = group(keys, BpServiceImpl.getInstance().listAllData(), DevBloodBean::getDateStr);
        List<HistoryDataBean> points = new ArrayList<>();
        for (Map.Entry<String, List<DevBloodBean>> period : periods.entrySet()) {
            int high = 0;
            int low = 0;
            for (DevBloodBean reading : period.getValue()) {
                high += reading.getBpH();
                low += reading.getBpL();
            }
            int count = period.getValue().size();
            // Integer averages: for example, systolic readings of 120 and 131 give 251 / 2 = 125.
            // A period with no readings shows 0 and 0.
            points.add(new HistoryDataBean(labelOf(period.getKey()), String.valueOf(count == 0 ? 0 : high / count), String.valueOf(count == 0 ? 0 : low / count)));
        }
        hdvBpView.setBpData(points);
    }
}
