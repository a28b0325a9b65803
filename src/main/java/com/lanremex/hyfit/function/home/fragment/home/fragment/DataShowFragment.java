/*
 * A home-screen fragment that shows one day of step, sleep, heart-rate and blood-pressure data,
 * each in its own card. Each card swaps its chart for a "no data" text when there is nothing to
 * show. querySleepData, queryHrData and queryBpData take a day offset and read that date from
 * singleton services, while update15MinuteDataList receives step records that are already loaded.
 * The sleep pie chart is set up once in init, and later sleep queries refill the pieEntries list
 * in place. Tapping a card title opens that card's history screen, and skin callbacks switch the
 * card backgrounds between green and gray.
 */
package com.lanremex.hyfit.function.home.fragment.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.DayMinuteStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.util.DateUtils;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfBpActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.lanremex.hyfit.skin.SkinCallback;
import com.lanremex.hyfit.skin.SkinType;
import com.lanremex.hyfit.utils.StringUtils;
import com.lanremex.hyfit.viewModule.BpLineView;
import com.lanremex.hyfit.viewModule.HrLineView;
import com.lanremex.hyfit.viewModule.StepDataTableView;
import com.ys.module.log.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataShowFragment extends BaseFragment implements SkinCallback {

    @BindView(R.id.stepDataTableView)
    StepDataTableView stepDataTableView;

    @BindView(R.id.not_step_data_tv)
    TextView tvNotStepData;

    @BindView(R.id.pie_sleep)
    PieChart pieSleep;

    @BindView(R.id.not_sleep_data_tv)
    TextView tvNotSleepData;
    @BindView(R.id.data_show_sleep_deep_time_tv)
    TextView deepSleepTime;
    @BindView(R.id.data_show_sleep_light_time_tv)
    TextView lightSleepTime;
    @BindView(R.id.data_show_sleep_awake_time_tv)
    TextView awakeSleepTime;
    @BindView(R.id.data_show_sleep_time_tv)
    TextView allTime;

    @BindView(R.id.home_date_hrLineView)
    HrLineView hrLineView;
    @BindView(R.id.not_hr_data_tv)
    TextView tvNotHrData;

    @BindView(R.id.home_date_bpLineView)
    BpLineView bpLineView;
    @BindView(R.id.not_bp_data_tv)
    TextView tvNotBpData;

    @BindView(R.id.home_step_data_layout)
    RelativeLayout homeStepItemSkinLayout;
    @BindView(R.id.home_sleep_data_layout)
    RelativeLayout homeSleepItemSkinLayout;
    @BindView(R.id.home_hr_data_layout)
    RelativeLayout homeHrItemSkinLayout;
    @BindView(R.id.home_bp_data_layout)
    RelativeLayout homeBpItemSkinLayout;

    @BindViews({R.id.home_item_step_line, R.id.home_item_sleep_line, R.id.home_item_hr_line, R.id.home_item_bp_line})
    View[] homeItemLines;


    private Gson gson = new Gson();

    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    private HrServiceImpl hrService = HrServiceImpl.getInstance();
    private BpServiceImpl bpService = BpServiceImpl.getInstance();

    private DayStepEntity todayTotalStepData = null;
    /**
     * Day offset from the last querySleepData call; the heart-rate and blood-pressure queries do
     * not update it. click sends its negation to the history screens, so an offset of 2 is passed
     * on as -2.
     */
    private int dayIndex = 0;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_data_show;
    }

    /**
     * Runs after the views are bound, so every bound field here is non-null. It sets the chart
     * colours and then builds the sleep pie chart once, before any data arrives.
     */
    @Override
    protected void init() {

        stepDataTableView.setColor(getResources().getColor(R.color.home_function_step_view_color));
        hrLineView.setColor(getResources().getColor(R.color.home_function_hr_view_color));
        bpLineView.setColor(getResources().getColor(R.color.bp_history_line));
        bpLineView.setColorDeep(getResources().getColor(R.color.bp_history_line_deep));
        bpLineView.setColorLight(getResources().getColor(R.color.bp_history_line_light));
        bpLineView.setColorShade(getResources().getColor(R.color.bp_history_line_shader));
        // The circle colour is opaque white, given as an ARGB literal rather than a resource.
        bpLineView.setColorCircle(0xffffffff);

        stepDataTableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Must run before querySleepData, because updateSleepData only refills pieEntries and asks
        // the chart to redraw; it never creates chart data of its own.
        initPieChart();
    }

    /**
     * Configures a full pie with no centre hole that shows percentages outside each slice and
     * cannot be rotated or highlighted. The data set is built on the pieEntries field, which is
     * still empty at this point.
     */
    private void initPieChart() {
        // An empty no-data text keeps the chart blank until it gets entries; the separate
        // tvNotSleepData view handles the empty message.
        pieSleep.setNoDataText("");
        // 修改环形图样式
        pieSleep.setHoleRadius(0);// 中间圆池的半径大小，占pieChart百分比,0为没有中间圆环了
        pieSleep.setTransparentCircleRadius(0);// 中间透明圆环的半径大小，占pieChart百分比

        pieSleep.setRotationEnabled(false);// 是否可以旋转
        pieSleep.setHighlightPerTapEnabled(false);// 点击高亮显示
        pieSleep.setUsePercentValues(true);// 是否使用百分比显示数据
        pieSleep.setDrawEntryLabels(false);
        //关闭图表描述
        pieSleep.getDescription().setEnabled(false);
        // 给PieChart对象设置数据
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");// 第二个参数label是饼状图的名字
        ArrayList<Integer> colors = new ArrayList<Integer>();//饼状图每一区域显示的颜色集
        //设置饼状图每一区域的间隙距离
        pieDataSet.setSliceSpace(1f);//设置pieChart图表上除了中间空出来的部分，其他圆环部分各个部分间的相隔距离

        // 设置引出线
        pieDataSet.setValueLinePart1OffsetPercentage(95.f);// 引出线起点偏移百分比
        pieDataSet.setValueLinePart1Length(1.f);// 设置线长是图标半径的比例
        pieDataSet.setValueLinePart2Length(0.75f);// 第二段引出线长度
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);// 放外面显示

        //获得饼状图的颜色集
        colors.add(getResources().getColor(R.color.deep_color));
        colors.add(getResources().getColor(R.color.shall_color));
        colors.add(getResources().getColor(R.color.revival_color));

        // Colours are applied to the slices in order, so deep, light and awake here must stay in
        // the same order in which updateSleepData adds its entries.
        pieDataSet.setColors(colors);//将颜色集添加到饼状图里

        //实例化一个PieData，用上边定义的PieDataSet作为参数，并设置到pieChart上
        PieData pieData = new PieData(pieDataSet);
        // Because setUsePercentValues is on, the labels show each slice's share of the total
        // rather than raw minutes.
        pieData.setValueFormatter(new PercentFormatter(pieSleep));
        pieData.setValueTextSize(12f);
        pieSleep.setData(pieData);
        pieSleep.invalidate();

    }


    /**
     * Each of the four title views opens the matching history activity. The "dayIndex" extra
     * carries -dayIndex, so a view showing two days back sends -2.
     */
    @OnClick({R.id.ref_step_title, R.id.ref_sleep_title, R.id.ref_hr_title, R.id.ref_bp_title})
    void click(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ref_step_title:
                LogUtils.e("dayIndex===>" + dayIndex);
                intent = new Intent(getActivity(), HistoryOfStepActivity.class);

                break;
            case R.id.ref_sleep_title:
                LogUtils.e("dayIndex===>" + dayIndex);
                intent = new Intent(getActivity(), HistoryOfSleepActivity.class);
                break;
            case R.id.ref_hr_title:
                LogUtils.e("dayIndex===>" + dayIndex);
                intent = new Intent(getActivity(), HistoryOfHrActivity.class);
                break;
            case R.id.ref_bp_title:
                LogUtils.e("dayIndex===>" + dayIndex);
                intent = new Intent(getActivity(), HistoryOfBpActivity.class);
                break;

        }
        // intent is set only by the four cases above, and the listeners are bound only to those
        // four ids.
        intent.putExtra("dayIndex", -dayIndex);
        startActivity(intent);
    }


    /**
     * Backing list for the sleep pie data set. It holds exactly three entries (deep, light, awake)
     * once updateSleepData has run, and it is cleared and refilled in place rather than replaced.
     */
    List<PieEntry> pieEntries = new ArrayList<PieEntry>();

    /**
     * Saves the offset before the attach check, so click still uses the latest offset even when
     * the fragment is detached and nothing is drawn.
     */
    public void querySleepData(int dayIndex) {
        this.dayIndex = dayIndex;
        if (getActivity() == null) {
            return;
        }

        // The offset is negated before the shift, so the date is worked out from the current date
        // and then formatted with DateUtils.yyyyMMddSmp to key the sleep lookup.
        String date = DateUtils.yyyyMMddSmp.format(DateUtils.getTheDayAfterDate(new Date(), -dayIndex));
        DaySleepEntity daySleepEntity = sleepService.getDaySleepData(date);
        LogUtils.e("睡眠===>" + date + new Gson().toJson(daySleepEntity));
        // No record for the day: the pie is hidden, all four time labels are reset to 00:00, and
        // the no-data text is shown.
        if (daySleepEntity == null) {
            pieSleep.setVisibility(View.GONE);
            deepSleepTime.setText("00:00");
            lightSleepTime.setText("00:00");
            awakeSleepTime.setText("00:00");
            allTime.setText("00:00");
            tvNotSleepData.setVisibility(View.VISIBLE);
        } else {
            // If the stored totals are all zero, the totals are rebuilt from the per-record JSON
            // details. If any total is non-zero, the stored values are used as they are.
            if (daySleepEntity.getAwake() == 0 && daySleepEntity.getLight() == 0 && daySleepEntity.getDeep() == 0) {
                Type typeOfList = new TypeToken<List<DayMinuteSleepEntity>>() {
                }.getType();
                List<DayMinuteSleepEntity> details = gson.fromJson(daySleepEntity.getJsonDetails(), typeOfList);

                // A null, empty or short detail list is treated as no data. For example, five
                // records show the no-data state, while six or more are summed.
                if (details == null || details.size() <= 0 || details.size() < 6) {
                    LogUtils.e("debug===睡眠数据不足");
                    pieSleep.setVisibility(View.GONE);
                    deepSleepTime.setText("00:00");
                    lightSleepTime.setText("00:00");
                    awakeSleepTime.setText("00:00");
                    allTime.setText("00:00");
                    tvNotSleepData.setVisibility(View.VISIBLE);


                } else {
                    // A fresh entity starts every total at zero, and each record's timeOffset is
                    // added to one bucket. Mode 1 counts as deep, mode 2 as light, and mode 3 or
                    // any other value as awake.
                    daySleepEntity = new DaySleepEntity();
                    for (int i = 0; i < details.size(); i++) {
                        DayMinuteSleepEntity dayMinuteSleepEntity = details.get(i);
                        switch (dayMinuteSleepEntity.getMode()) {
                            case 1:
                                daySleepEntity.setDeep(daySleepEntity.getDeep() + dayMinuteSleepEntity.getTimeOffset());
                                break;
                            case 2:
                                daySleepEntity.setLight(daySleepEntity.getLight() + dayMinuteSleepEntity.getTimeOffset());
                                break;
                            case 3:
                            default:
                                daySleepEntity.setAwake(daySleepEntity.getAwake() + dayMinuteSleepEntity.getTimeOffset());
                                break;
                        }
                    }
                    // The summed entity exists only for display here and is not written back to
                    // the sleep service.
                    updateSleepData(daySleepEntity);
                    pieSleep.setVisibility(View.VISIBLE);
                    tvNotSleepData.setVisibility(View.GONE);
                }
            } else {
                LogUtils.e("=======有睡眠数据===>");
                updateSleepData(daySleepEntity);
                pieSleep.setVisibility(View.VISIBLE);
                tvNotSleepData.setVisibility(View.GONE);
            }


        }
    }


    /**
     * Treats each total as minutes. It refreshes the pie slices, then writes each total and their
     * sum as zero-padded hours:minutes.
     */
    private void updateSleepData(DaySleepEntity daySleepEntity) {
        int deepTotal = 0;
        int lightTotal = 0;
        int awakeTotal = 0;
        int sleepTotal = 0;
        deepTotal = daySleepEntity.getDeep();
        lightTotal = daySleepEntity.getLight();
        awakeTotal = daySleepEntity.getAwake();
        // The overall time is awake plus deep plus light, so awake time counts toward the shown
        // total.
        sleepTotal = awakeTotal + deepTotal + lightTotal;


        pieEntries.clear();
        pieEntries.add(new PieEntry(deepTotal, getString(R.string.data_show_deep)));
        pieEntries.add(new PieEntry(lightTotal, getString(R.string.data_show_light)));
        pieEntries.add(new PieEntry(awakeTotal, getString(R.string.data_show_awake)));
        // The chart is told its data changed and then redrawn, because the entries list was
        // changed in place.
        pieSleep.notifyDataSetChanged();

        pieSleep.invalidate();


        // Integer division gives hours and the remainder gives minutes. For example, 135 becomes
        // 135/60 = 2 and 135%60 = 15, shown as "02:15".
        String deepTimeStr = StringUtils.formatStr("%02d:%02d", deepTotal / 60, deepTotal % 60);
        String lightTimeStr = StringUtils.formatStr("%02d:%02d", lightTotal / 60, lightTotal % 60);
        String awakeTimeStr = StringUtils.formatStr("%02d:%02d", awakeTotal / 60, awakeTotal % 60);
        String allTimeStr = StringUtils.formatStr("%02d:%02d", sleepTotal / 60, sleepTotal % 60);
        deepSleepTime.setText(deepTimeStr);
        lightSleepTime.setText(lightTimeStr);
        awakeSleepTime.setText(awakeTimeStr);
        allTime.setText(allTimeStr);
    }


    /**
     * 读取指定日期的心率数据
     */
    public void queryHrData(int dayIndex) {
        // Returns when the fragment is detached from an activity, so nothing is drawn for a
        // fragment that is not on screen.
        if (getActivity() == null) {
            return;
        }
        String date = DateUtils.yyyyMMddSmp.format(DateUtils.getTheDayAfterDate(new Date(), -dayIndex));
        // Heart-rate records for that date, fetched in ascending order, as the method name states.
        List dayHrEntityList = hrService.listHrListByAsc(date);
        LogUtils.e("home 心率" + date + new Gson().toJson(dayHrEntityList));
        if (dayHrEntityList == null || dayHrEntityList.size() < 1) {
            tvNotHrData.setVisibility(View.VISIBLE);
            hrLineView.setVisibility(View.GONE);
        } else {
            tvNotHrData.setVisibility(View.GONE);
            hrLineView.setVisibility(View.VISIBLE);
        }
        // The line view gets the list even when it is null or empty; in that case only its
        // visibility hides it.
        hrLineView.setHrData(dayHrEntityList);
    }

    /**
     * Same flow as queryHrData, but for blood pressure. It reads the day's records, switches
     * between the line view and the no-data text, and then passes the list to the line view.
     */
    public void queryBpData(int dayIndex) {
        if (getActivity() == null) {
            return;
        }
        // Same date format as the other queries, written with its fully qualified class name.
        String date = com.lanremex.hyfit.databaseMoudle.util.DateUtils.yyyyMMddSmp.format(DateUtils.getTheDayAfterDate(new Date(), -dayIndex));
        List bpEntityList = bpService.listBpListByAsc(date);
        LogUtils.e("home 血压" + date + new Gson().toJson(bpEntityList));
        if (bpEntityList == null || bpEntityList.size() < 1) {
            tvNotBpData.setVisibility(View.VISIBLE);
            bpLineView.setVisibility(View.GONE);
        } else {
            tvNotBpData.setVisibility(View.GONE);
            bpLineView.setVisibility(View.VISIBLE);
        }
        // Called with null or empty lists as well, after the view has already been hidden.
        bpLineView.setBpData(bpEntityList);
    }

    /**
     * Accepts step records that are already loaded and redraws the step chart on the UI thread, so
     * it may be called from a background thread.
     */
    public void update15MinuteDataList(List<DayMinuteStepEntity> dayMinuteStepEntityList) {
        LogUtils.e("home 步数图表 ------");
        if (getActivity() == null) {
            return;
        }
        // A null view means the bindings were cleared by unbind, so a late call after the view is
        // destroyed does nothing.
        if (stepDataTableView == null) return;

        LogUtils.e("home 步数图表 == " + new Gson().toJson(dayMinuteStepEntityList));

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The table gets the list even when it is null or empty, before visibility is
                // decided.
                stepDataTableView.updateDate(dayMinuteStepEntityList);

                if (dayMinuteStepEntityList != null && dayMinuteStepEntityList.size() >= 1) {
                    int total = 0;
                    for (DayMinuteStepEntity dayMinuteStepEntity : dayMinuteStepEntityList) {
                        total += dayMinuteStepEntity.getSteps();
                    }
                    // The chart is shown only when the summed steps are above zero. For example,
                    // three records of 0 steps each total 0, so the no-data text is shown instead.
                    if (total > 0) {
                        tvNotStepData.setVisibility(View.GONE);
                        stepDataTableView.setVisibility(View.VISIBLE);
                    } else {
                        tvNotStepData.setVisibility(View.VISIBLE);
                        stepDataTableView.setVisibility(View.GONE);
                    }
                } else {
                    tvNotStepData.setVisibility(View.VISIBLE);
                    stepDataTableView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Restyles the four cards and their divider lines for the current skin. Any skin other than
     * green or gray leaves the current backgrounds unchanged.
     */
    @Override
    public void onCurrentSkin(SkinType currentSkin) {
        if (getActivity() == null) {
            return;
        }
        // tvNotHrData is used as a check that views are still bound, because unbind sets every
        // bound field to null.
        if (tvNotHrData == null) return;

        // Posted to the UI thread because the skin callback may not arrive on it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (currentSkin) {
                    case typeOfGreen: {
                        homeStepItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_green);
                        homeSleepItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_green);
                        homeHrItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_green);
                        homeBpItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_green);
                        for (int i = 0; i < homeItemLines.length; i++) {
                            homeItemLines[i].setBackgroundResource(R.color.line_color);
                        }
                    }
                    break;
                    case typeofGray: {
                        homeStepItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_gray);
                        homeSleepItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_gray);
                        homeHrItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_gray);
                        homeBpItemSkinLayout.setBackgroundResource(R.drawable.radius_bg_home_device_function_gray);

                        for (int i = 0; i < homeItemLines.length; i++) {
                            homeItemLines[i].setBackgroundResource(R.color.home_circle_bg_color_gray);
                        }
                    }
                    break;
                }
            }
        });
    }
}
