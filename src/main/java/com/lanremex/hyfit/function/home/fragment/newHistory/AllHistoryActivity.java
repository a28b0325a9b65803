/*
 * Shows the history screen, with step, sleep, heart-rate and blood-pressure charts that all reload
 * together when the week, month or year choice changes. The constructor gets the four data service
 * singletons. init sets the title, maps each radio button to a period code for updateWeekData,
 * enables touch on three of the charts, and schedules the first weekly load. updateWeekData
 * queries every service for the chosen period, logs each result as JSON, and hands it to the
 * matching chart.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory;

import android.os.Handler;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.viewModule.history.HistoryBpDataView;
import com.lanremex.hyfit.viewModule.history.HistoryDataView;
import com.lanremex.hyfit.viewModule.history.HistoryHrBarView;
import com.ys.module.log.LogUtils;

import java.util.List;

public class AllHistoryActivity extends BaseActivity {
    @BindView(R.id.hdvStepView)
    HistoryDataView hdvStepView;
    @BindView(R.id.hdvSleepView)
    HistoryDataView hdvSleepView;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.group)
    RadioGroup group;
    @BindView(R.id.hdvHrView)
    HistoryHrBarView hdvHrView;
    @BindView(R.id.hdvBpView)
    HistoryBpDataView hdvBpView;

    /**
     * Set once in the constructor and reused by every updateWeekData call.
     */
    private StepServiceImpl stepService;
    private SleepServiceImpl sleepService;
    private HrServiceImpl hrService;
    private BpServiceImpl bpService;

    public AllHistoryActivity() {
        stepService = StepServiceImpl.getInstance();
        sleepService = SleepServiceImpl.getInstance();
        hrService = HrServiceImpl.getInstance();
        bpService = BpServiceImpl.getInstance();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_all;
    }


    @Override
    protected void init() {
        tb_title.setTitle(R.string.history_data);
        // Period codes are 1 for week, 2 for month and 3 for year; any other checked id leaves the
        // charts unchanged.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.date_type_week:
                        updateWeekData(1);
                        break;
                    case R.id.date_type_month:
                        updateWeekData(2);
                        break;
                    case R.id.date_type_year:
                        updateWeekData(3);
                        break;
                }
            }
        });
        // Touch is enabled on the step, sleep and heart-rate charts only; the blood-pressure chart
        // is left as it is.
        hdvStepView.setCanTouch(true);
        hdvSleepView.setCanTouch(true);
        hdvHrView.setCanTouch(true);

        // The listener fires only when the checked button changes, so without this post the charts
        // stay empty until the user taps a period. The load runs 300 ms later on the Looper of the
        // thread that called init.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateWeekData(1);
            }
        },300);

    }

    /**
     * The same type code goes to all four services. The queries run one after another on the
     * calling thread, and each view is updated before the next query starts.
     */
    private void updateWeekData(int type) {
        List stepData = stepService.getWeekMonthAndYearData(type);
        LogUtils.e("db step ==" + new Gson().toJson(stepData));
        // Steps and sleep share the HistoryDataView class, so the second argument, 1 for steps and
        // 2 for sleep, tells the view which kind it is showing.
        hdvStepView.setData(stepData, 1);
        List sleepData = sleepService.getWeekMonthAndYearData(type);
        LogUtils.e("db sleep == " + new Gson().toJson(sleepData));
        hdvSleepView.setData(sleepData, 2);
        List hrData = hrService.getPointData(type);
        LogUtils.e("db hr == " + new Gson().toJson(hrData));
        hdvHrView.setData(hrData);
        List bpData = bpService.getWeekMonthAndYearData(type);
        LogUtils.e("db bp == " + new Gson().toJson(bpData));
        hdvBpView.setBpData(bpData);
    }
}
