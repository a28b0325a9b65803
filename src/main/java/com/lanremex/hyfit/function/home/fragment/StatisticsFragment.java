/*
 * Shows one day's step, sleep, heart-rate and blood-pressure data for a selected date, with arrows
 * that move the date by one day. init styles the charts, sets the date to today and registers for
 * data-sync callbacks, but loads no data itself. Data is loaded by update(), which
 * onDataSyncSuccess calls, or by updateDate() after an arrow click. Both end in updateData, which
 * queries the four services on the calling thread and then applies the results on the UI thread.
 * The fields date, canNext and dateIndex hold the navigation state, and pieEntries is the list
 * behind the sleep pie chart.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.DayMinuteStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.util.DateUtils;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfBpActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.lanremex.hyfit.observerModule.DataSyncHelper;
import com.lanremex.hyfit.utils.ImageTintUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.lanremex.hyfit.viewModule.BpLineView;
import com.lanremex.hyfit.viewModule.HrLineView;
import com.lanremex.hyfit.viewModule.StepDataTableView;
import com.ys.module.log.LogUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatisticsFragment extends BaseFragment implements DataSyncHelper.DataSyncListener {

    /**
     * 标题栏
     */
    @BindView(R.id.tb_title)
    TitleBar titleBar;

    /**
     * 步数曲线图表
     */
    @BindView(R.id.statistics_step_table)
    StepDataTableView stepDataTableView;

    /**
     * 无步数数据布局
     */
    @BindView(R.id.statistics_no_step_data_ll)
    LinearLayout noStepLl;

    /**
     * 睡眠饼图
     */
    @BindView(R.id.statistics_pie_sleep)
    PieChart sleepPieChart;

    /**
     * 无睡眠数据提示
     */
    @BindView(R.id.statistics_no_sleep_data_tv)
    TextView noSleepTv;

    /**
     * 总睡眠时间
     */
    @BindView(R.id.statistics_sleep_time_tv)
    TextView sleepTimeTv;

    /**
     * 清醒时间
     */
    @BindView(R.id.statistics_sleep_awake_time_tv)
    TextView awakeTimeTv;

    /**
     * 深睡时间
     */
    @BindView(R.id.statistics_sleep_deep_time_tv)
    TextView deepSleepTv;

    /**
     * 浅睡时间
     */
    @BindView(R.id.statistics_sleep_light_time_tv)
    TextView lightSleepTv;

    /**
     * 全天心率图
     **/
    @BindView(R.id.statistics_hr_lineView)
    HrLineView hrLineView;

    /**
     * 无心率记时提示
     */
    @BindView(R.id.statistics_no_hr_data_tv)
    TextView noHrTv;

    /**
     * 全天血压图
     **/
    @BindView(R.id.statistics_bp_lineView)
    BpLineView bpLineView;

    /**
     * 无血压记时提示
     */
    @BindView(R.id.statistics_no_bp_data_tv)
    TextView noBpTv;

    /**
     * 时间向右箭头
     */
    @BindView(R.id.statistics_date_right_iv)
    ImageView dateRightIv;

    /**
     * 日期
     */
    @BindView(R.id.statistics_date_time_tv)
    TextView dateTextTv;

    /**
     * Service singletons are fetched once, when the fragment is constructed, and are then reused
     * for every date queried.
     */
    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    private HrServiceImpl hrService = HrServiceImpl.getInstance();
    private BpServiceImpl bpService = BpServiceImpl.getInstance();

    /**
     * Serves both for log output and for parsing the per-minute sleep details in updateData.
     */
    private Gson gson = new Gson();

    /**
     * The "yyyy-MM-dd" text is the query key for every service, the text shown in dateTextTv and
     * the value that updateDate parses back, so all three must stay in the same format.
     */
    private SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The same list instance is handed to the pie data set in initPieChart, so
     * updateTodaySleepData refills this list in place instead of building new chart data.
     */
    private List<PieEntry> pieEntries = new ArrayList<>();

    /**
     * 是否可以点击下一天
     */
    private boolean canNext = false;

    /**
     * 日期偏移天数
     */
    private int dateIndex = 0;

    /**
     * The day currently shown, which stays empty until init runs, so update() loads nothing before
     * then.
     */
    private String date = "";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_statistics;
    }

    /**
     * Only today's date is shown at this point, and the charts stay empty until update() or a sync
     * callback calls updateData.
     */
    @Override
    protected void init() {

        titleBar.setTitle(R.string.text_statistics);
        titleBar.setTitleBg(R.color.home_title_bg_color1);
        // The title bar is hidden, and the status bar below takes the same colour instead.
        titleBar.gone();
        view_status_bar.setBackgroundResource(R.color.home_title_bg_color1);

        stepDataTableView.setColor(getResources().getColor(R.color.home_function_step_view_color));
        bpLineView.setColor(Color.WHITE);
        bpLineView.setColorDeep(Color.parseColor("#FFFFFF"));
        bpLineView.setColorLight(Color.parseColor("#FFD996"));
        bpLineView.setColorShade(Color.parseColor("#80FFBF50"));
        bpLineView.setColorCircle(Color.parseColor("#F1AF27"));
        hrLineView.setColor(getResources().getColor(R.color.home_function_hr_view_color));

        // The chart starts with the empty entry list and with empty no-data text, so it draws
        // nothing until entries are added.
        initPieChart(sleepPieChart, pieEntries);

        // canNext stays false here, so the right arrow is ignored until update() or updateDate
        // recomputes it.
        date = smp.format(new Date());
        dateTextTv.setText(date);

        // This must be paired with the unregister in onDestroy, or callbacks would keep reaching a
        // destroyed fragment.
        DataSyncHelper.getInstance().registerListener(this);

    }

    /**
     * Any date other than today's formatted date enables the forward arrow and tints it; for
     * example, viewing the day before today gives canNext true, while viewing today gives false
     * and the inactive tint.
     */
    public void update() {
        canNext = !date.equals(smp.format(new Date()));
        if (canNext) {
            ImageTintUtils.setImageTint(MyApp.getApplication(), dateRightIv, R.color.statistics_date_text_color);
        } else {
            ImageTintUtils.setImageTint(MyApp.getApplication(), dateRightIv, R.color.black_three_color);
        }
        if (!TextUtils.isEmpty(date)) {
            updateData(date);
        }
    }

    /**
     * The four queries run on whatever thread calls this method, and their results are captured as
     * finals for the Runnable; if the fragment has no activity, the results are dropped and no
     * view changes.
     */
    private void updateData(final String date) {

        //查询当天相关数据
        final List<DayMinuteStepEntity> dayMinuteStepEntityList = stepService.queryDayMinuteDataListAsc(date);
        final DaySleepEntity daySleepEntity = sleepService.getDaySleepData(date);
        // The raw heart-rate and blood-pressure lists are passed unchanged to the line views.
        final List devHrBeanList = hrService.listHrListByAsc(date);
        final List devBloodBeanList = bpService.listBpListByAsc(date);

        //更新UI
        if (getActivity() == null)
            return;

        // All view changes happen inside this Runnable, because views may only be changed on the
        // main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //更新计步表格
                stepDataTableView.updateDate(dayMinuteStepEntityList);

                // The table is shown only when the list is non-empty and the steps sum above zero;
                // for example, three minutes of 0 steps still shows the no-data layout.
                if (dayMinuteStepEntityList != null && dayMinuteStepEntityList.size() >= 1) {

                    LogUtils.e("updateTodayData: dayMinuteStepEntityList size == " + String.valueOf(dayMinuteStepEntityList));

                    int totalStep = 0;
                    for (DayMinuteStepEntity dayMinuteStepEntity : dayMinuteStepEntityList) {
                        totalStep += dayMinuteStepEntity.getSteps();
                    }

                    if (totalStep > 0) {
                        noStepLl.setVisibility(View.GONE);
                        stepDataTableView.setVisibility(View.VISIBLE);
                    } else {
                        noStepLl.setVisibility(View.VISIBLE);
                        stepDataTableView.setVisibility(View.GONE);
                    }

                } else {
                    LogUtils.e("updateTodayData: dayMinuteStepEntityList null or size < 1");
                    noStepLl.setVisibility(View.VISIBLE);
                    stepDataTableView.setVisibility(View.GONE);
                }

                //更新睡眠数据
                LogUtils.e("睡眠===>" + gson.toJson(daySleepEntity));
                // There are three cases: with no record, a placeholder is shown; when every stored
                // total is zero, the totals are rebuilt from the minute details; otherwise the
                // stored totals are shown as they are.
                if (daySleepEntity == null) {

                    sleepPieChart.setVisibility(View.GONE);
                    deepSleepTv.setText("00:00");
                    lightSleepTv.setText("00:00");
                    awakeTimeTv.setText("00:00");
                    sleepTimeTv.setText("00:00");
                    noSleepTv.setVisibility(View.VISIBLE);

                } else if (daySleepEntity.getAwake() == 0 && daySleepEntity.getLight() == 0 && daySleepEntity.getDeep() == 0) {

                    //汇总为空时按分钟明细重新统计
                    Type sleepType = new TypeToken<List<DayMinuteSleepEntity>>() {
                    }.getType();
                    // Gson returns null for a null JSON string, and the size check below handles
                    // that case.
                    List<DayMinuteSleepEntity> sleepEntityList = gson.fromJson(daySleepEntity.getJsonDetails(), sleepType);

                    // Fewer than six detail segments counts as not enough data, and the
                    // placeholder branch below runs.
                    if (sleepEntityList != null && sleepEntityList.size() > 0 && sleepEntityList.size() >= 6) {
                        // The totals build up in a fresh entity, and the stored record is left
                        // unchanged.
                        DaySleepEntity sleep = new DaySleepEntity();
                        // Mode 1 adds the segment's timeOffset to deep sleep, mode 2 adds it to
                        // light sleep, and any other mode adds it to awake time. For example,
                        // segments (1,30), (2,45), (3,10), (1,20), (2,15) and (0,5) give deep 50,
                        // light 60 and awake 15.
                        for (int i = 0; i < sleepEntityList.size(); i++) {
                            if (sleepEntityList.get(i).getMode() == 1) {
                                sleep.setDeep(sleep.getDeep() + sleepEntityList.get(i).getTimeOffset());
                            } else if (sleepEntityList.get(i).getMode() == 2) {
                                sleep.setLight(sleep.getLight() + sleepEntityList.get(i).getTimeOffset());
                            } else {
                                sleep.setAwake(sleep.getAwake() + sleepEntityList.get(i).getTimeOffset());
                            }
                        }

                        updateTodaySleepData(sleep);
                        sleepPieChart.setVisibility(View.VISIBLE);
                        noSleepTv.setVisibility(View.GONE);
                    } else {

                        LogUtils.e("debug===睡眠数据不足");
                        sleepPieChart.setVisibility(View.GONE);
                        deepSleepTv.setText("00:00");
                        lightSleepTv.setText("00:00");
                        awakeTimeTv.setText("00:00");
                        sleepTimeTv.setText("00:00");
                        noSleepTv.setVisibility(View.VISIBLE);
                    }

                } else {

                    LogUtils.e("=======有睡眠数据" + "===>");
                    updateTodaySleepData(daySleepEntity);
                    sleepPieChart.setVisibility(View.VISIBLE);
                    noSleepTv.setVisibility(View.GONE);
                }

                //更新心率数据
                LogUtils.e("home 心率" + gson.toJson(devHrBeanList));
                // The view gets the list even when it is hidden, with null passed through
                // unchanged.
                if (devHrBeanList != null && devHrBeanList.size() >= 1) {
                    noHrTv.setVisibility(View.GONE);
                    hrLineView.setVisibility(View.VISIBLE);
                } else {
                    noHrTv.setVisibility(View.VISIBLE);
                    hrLineView.setVisibility(View.GONE);
                }
                hrLineView.setHrData(devHrBeanList);

                //更新血压数据
                LogUtils.e("home 血压" + new Gson().toJson(devBloodBeanList));
                // This follows the same rule as heart rate: the view is shown only for a non-empty
                // list, and setBpData is always called.
                if (devBloodBeanList != null && devBloodBeanList.size() >= 1) {
                    noBpTv.setVisibility(View.GONE);
                    bpLineView.setVisibility(View.VISIBLE);
                } else {
                    noBpTv.setVisibility(View.VISIBLE);
                    bpLineView.setVisibility(View.GONE);
                }
                bpLineView.setBpData(devBloodBeanList);
            }
        });
    }

    /**
     * 睡眠数据
     */
    private void updateTodaySleepData(DaySleepEntity daySleepEntity) {

        // The values are treated as minutes. For example, deep 95, light 200 and awake 10 become
        // "01:35", "03:20" and "00:10", and the total of 305 becomes "05:05".
        int deep = daySleepEntity.getDeep();
        int light = daySleepEntity.getLight();
        int awake = daySleepEntity.getAwake();
        int sleepTime = deep + light + awake;
        // The entries are added in the order deep, light, awake, which matches the colour order
        // set in initPieChart, so each slice keeps its colour.
        pieEntries.clear();
        pieEntries.add(new PieEntry(deep, getString(R.string.data_show_deep)));
        pieEntries.add(new PieEntry(light, getString(R.string.data_show_light)));
        pieEntries.add(new PieEntry(awake, getString(R.string.data_show_awake)));

        // The chart is told that the shared entry list has changed and is then redrawn; without
        // this, it would keep drawing the old slices.
        sleepPieChart.notifyDataSetChanged();
        sleepPieChart.invalidate();

        String deepTime = StringUtils.formatStr("%02d:%02d", deep / 60, deep % 60);
        String lightTime = StringUtils.formatStr("%02d:%02d", light / 60, light % 60);
        String awakeTime = StringUtils.formatStr("%02d:%02d", awake / 60, awake % 60);
        String totalSleepTime = StringUtils.formatStr("%02d:%02d", sleepTime / 60, sleepTime % 60);

        deepSleepTv.setText(deepTime);
        lightSleepTv.setText(lightTime);
        awakeTimeTv.setText(awakeTime);
        sleepTimeTv.setText(totalSleepTime);
    }

    /**
     * Sets up a full pie with no hole, no rotation and no tap highlight, and with entry labels
     * hidden. Each slice shows its share as a white percentage drawn outside the slice; for
     * example, deep 95 of 305 minutes shows as about 31 %.
     */
    private void initPieChart(PieChart pieChart, List<PieEntry> entries) {
        pieChart.setNoDataText("");
        pieChart.setHoleRadius(0);
        pieChart.setTransparentCircleRadius(0);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setUsePercentValues(true);
        pieChart.setDrawEntryLabels(false);
        pieChart.getDescription().setEnabled(false);
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        List<Integer> listColor = new ArrayList<>();
        pieDataSet.setSliceSpace(1);
        pieDataSet.setValueLinePart1OffsetPercentage(95f);
        pieDataSet.setValueLinePart1Length(1f);
        pieDataSet.setValueLinePart2Length(0.75f);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setValueLineColor(getResources().getColor(R.color.white));
        // The colour order deep, light, awake must match the order in which updateTodaySleepData
        // adds entries.
        listColor.add(getResources().getColor(R.color.deep_color));
        listColor.add(getResources().getColor(R.color.shall_color));
        listColor.add(getResources().getColor(R.color.revival_color));
        pieDataSet.setColors(listColor);
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PercentFormatter(pieChart));
        pieData.setValueTextSize(12f);
        // This needs an attached activity, which holds when the method is called from init.
        pieData.setValueTextColor(getActivity().getResources().getColor(R.color.white));
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * Each title row opens its history screen with dayIndex 0, whatever date is shown here. The
     * left arrow always moves back one day, and the right arrow moves forward only while canNext
     * is true.
     */
    @OnClick({R.id.statistics_step_title_rl, R.id.statistics_sleep_title_rl, R.id.statistics_hr_title_rl,
            R.id.statistics_bp_title_rl, R.id.statistics_date_left_iv, R.id.statistics_date_right_iv})
    public void click(View view) {
        switch (view.getId()) {
            //计步项
            case R.id.statistics_step_title_rl:

                Intent stepIntent = new Intent(getActivity(), HistoryOfStepActivity.class);
                stepIntent.putExtra("dayIndex", 0);
                startActivity(stepIntent);
                break;

            //睡眠项
            case R.id.statistics_sleep_title_rl:
                Intent sleepIntent = new Intent(getActivity(), HistoryOfSleepActivity.class);
                sleepIntent.putExtra("dayIndex", 0);
                startActivity(sleepIntent);
                break;

            //心率项
            case R.id.statistics_hr_title_rl:
                Intent hrIntent = new Intent(getActivity(), HistoryOfHrActivity.class);
                hrIntent.putExtra("dayIndex", 0);
                startActivity(hrIntent);
                break;

            //血压项
            case R.id.statistics_bp_title_rl:
                Intent bpIntent = new Intent(getActivity(), HistoryOfBpActivity.class);
                bpIntent.putExtra("dayIndex", 0);
                startActivity(bpIntent);
                break;

            case R.id.statistics_date_left_iv://日期向左
                // The offset is set to ±1 each time rather than added up, because updateDate
                // applies it to the displayed date, not to today.
                dateIndex = -1;
                updateDate();
                break;

            case R.id.statistics_date_right_iv://日期向右
                // This guard stops the view from moving past today.
                if (canNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
        }
    }

    /**
     * Shifts the displayed date by dateIndex days, then recomputes canNext and the arrow tint by
     * the same rule as update(). It stores the new date and reloads the data for it.
     */
    private void updateDate() {
        String newDate;
        long time = 0;
        try {
            Date mDate = smp.parse(dateTextTv.getText().toString());
            time = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, time stays 0 and the offset is applied to today instead of to the
        // displayed date.
        if (time != 0) {
            newDate = smp.format(DateUtils.getTheDayAfterDate(new Date(time), dateIndex));
        } else {
            newDate = smp.format(DateUtils.getTheDayAfterDate(new Date(), dateIndex));
        }

        dateTextTv.setText(newDate);

        if (!newDate.equals(smp.format(new Date()))) {
            canNext = true;
            ImageTintUtils.setImageTint(MyApp.getApplication(), dateRightIv, R.color.statistics_date_text_color);
        } else {
            canNext = false;
            ImageTintUtils.setImageTint(MyApp.getApplication(), dateRightIv, R.color.black_three_color);
        }

        // date must be updated here so that later calls to update() reload this day rather than
        // the previous one.
        date = newDate;
        updateData(newDate);
    }

    /**
     * Any sync type reloads the currently shown day.
     */
    @Override
    public void onDataSyncSuccess(int syncType) {
        update();
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the base class tears down, so no sync callback reaches
        // this fragment after it is destroyed.
        DataSyncHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }
}
