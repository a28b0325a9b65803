/*
 * Shows sleep history as a column chart that switches between day, week and month views, plus four
 * average figures for a chosen date range. init styles the three radio buttons, loads a fixed
 * series into the line view, draws the day chart and shows today's averages. Picking a radio
 * button redraws the chart through SleepDataShowAdapter. Selecting a column recomputes the
 * averages for that column's start and end dates.
 */
package com.lanremex.hyfit.function.home.fragment.history;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import butterknife.BindView;
import butterknife.BindViews;

import com.lanremex.hyfit.ColumnData;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.absimpl.SleepDataShowAdapter;
import com.lanremex.hyfit.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.util.TimeUtil;
import com.lanremex.hyfit.view.ChatLinearViewSleep;
import com.lanremex.hyfit.view.ColumnChartView;
import com.ys.module.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 历史睡眠
 */
public class SleepHistoryActivity extends BaseActivity {


    @BindView(R.id.clv_sleep)
    ChatLinearViewSleep clv_sleep;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.columnChartView)
    ColumnChartView columnChartView;
    @BindView(R.id.ref_bottom_group)
    RadioGroup ref_bottom_group;
    @BindViews({R.id.date_type_day, R.id.date_type_week,  R.id.date_type_month})
    RadioButton[] radioButtons;
    /**
     * The id order here fixes where each average goes: entries 0 to 3 of the avgData result are
     * written to these four views in this order.
     */
    @BindViews({R.id.history_sleep_deep_tv, R.id.history_sleep_light_tv, R.id.history_sleep_time_tv,R.id.history_sleep_awake_tv})
    TextView[] arrTvData;

    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_sleep);
        for (int i = 0; i < radioButtons.length; i++) {
            radioButtons[i].setBackgroundResource(R.drawable.radio_button_sleep_bg);
        }
        // A fixed six-entry series is handed to clv_sleep. Nothing in this class reads it from
        // SleepServiceImpl.
        List<DayMinuteSleepEntity> list = new ArrayList<>();
        list.add(new DayMinuteSleepEntity(5, 1));
        list.add(new DayMinuteSleepEntity(20, 3));
        list.add(new DayMinuteSleepEntity(80, 1));
        list.add(new DayMinuteSleepEntity(110, 3));
        list.add(new DayMinuteSleepEntity(115, 1));
        list.add(new DayMinuteSleepEntity(130, 2));
        clv_sleep.initValue(list);

        ref_bottom_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Checked ids map to chart types: 1 for day, 2 for week and 3 for month. Any other
                // id is ignored.
                switch (checkedId) {
                    case R.id.date_type_day:
                        showData(1);
                        break;
                    case R.id.date_type_week:
                        showData(2);
                        break;
                    case R.id.date_type_month:
                        showData(3);
                        break;
                    default:
                        break;
                }
            }
        });
        // The day chart is drawn once directly, because the listener fires only when the checked
        // button changes.
        showData(1);


        columnChartView.setOnSelectCallback(new ColumnChartView.OnSelectCallback() {
            @Override
            public void onSelect(int dataType, ColumnData columnData) {
                LogUtils.e("debug==dataType==>"+dataType);
                LogUtils.e("debug==columnData==>"+columnData.toString());
                // The averages are written on the main thread whichever thread delivers onSelect,
                // because the text views may only be changed there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAvgData(columnData.getStartDate(), columnData.getEndDate());
                    }
                });
            }
        });
        // Start and end are both today's date in yyyy-MM-dd form, so the first averages cover a
        // single day.
        String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        updateAvgData(curDate, curDate);
    }



    /**
     * avgData returns one string per figure, and each is formatted by
     * TimeUtil.getTimeFormatHMByMinute. The result must hold at most four entries, the size of
     * arrTvData. Fewer entries leave the remaining views unchanged.
     */
    private void updateAvgData(String startDate, String endDate){
        String[] arrayAvgData = sleepService.avgData(startDate, endDate);
        for (int i = 0; i < arrayAvgData.length; i++) {
            arrTvData[i].setText(TimeUtil.getTimeFormatHMByMinute(arrayAvgData[i]));
        }
    }




    /**
     * Each call builds a new SleepDataShowAdapter that draws into columnChartView. A
     * ParseException is only printed. A type other than 1, 2 or 3 does nothing.
     */
    private void showData(int type) {
        switch (type){
            case 1:
                try {
                    new SleepDataShowAdapter().showDayData(columnChartView);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    new SleepDataShowAdapter().showWeekData(columnChartView);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    new SleepDataShowAdapter().showMonthData(columnChartView);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }




    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_sleep;
    }




}
