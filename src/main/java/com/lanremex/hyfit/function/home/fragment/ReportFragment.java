/*
 * Health report screen with thirty-day step and distance totals, a thirty-day average, and
 * seven-day steps, distance and goal-met days. init configures a hidden title bar whose right
 * button shares, sets a numeric typeface and registers with DataSyncHelper. In this class, update
 * runs only from onDataSyncSuccess, pulling figures from StepServiceImpl; onDestroy unregisters.
 * showShare saves the report area with a watermark to external storage and opens a share dialog
 * for it.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.util.DateUtils;
import com.lanremex.hyfit.observerModule.DataSyncHelper;
import com.lanremex.hyfit.utils.ScreenshotsUtils;
import com.lanremex.hyfit.utils.ShareUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.lanremex.hyfit.utils.TypefaceUtils;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ReportFragment extends BaseFragment implements DataSyncHelper.DataSyncListener {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.report_thirty_all_step_tv)
    TextView thirtyAllStepTv;
    @BindView(R.id.report_done_days_tv)
    TextView doneDaysTv;
    @BindView(R.id.report_seven_step_tv)
    TextView sevenStepTv;
    @BindView(R.id.report_seven_distance_tv)
    TextView sevenDistanceTv;
    @BindView(R.id.report_thirty_distance_tv)
    TextView thirtyDistanceTv;
    @BindView(R.id.report_thirty_average_tv)
    TextView thirtyAverageTv;

    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    /**
     * Gives the "yyyy-MM-dd" strings passed to every service query here.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    private String filePath = Environment.getExternalStorageDirectory() + "/HryFine/ScreenShot";
    private String fileName = "sharePic.jpg";
    @BindView(R.id.report_share_ll)
    LinearLayout shareLl;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_health_report);
        titleBar.setTitleBg(R.color.report_title);
        titleBar.gone();
        titleBar.setRightImage(R.mipmap.icon_share);
        titleBar.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View view) {
                showShare();
            }
        });
        view_status_bar.setBackgroundResource(R.color.report_title);
        TypefaceUtils.setNumTypeface(thirtyAllStepTv, doneDaysTv, sevenStepTv, sevenDistanceTv);

        // Registration is undone in onDestroy, so sync callbacks stop once the fragment is
        // destroyed.
        DataSyncHelper.getInstance().registerListener(this);
    }

    public void update() {
        String endDate = sdf.format(new Date());
        // Going back 29 days makes the range today plus the 29 days before it, thirty days in all.
        String startDate = sdf.format(DateUtils.getTheDayAfterDate(new Date(), -29));
        LogUtils.e("startDate == " + startDate + " endDate == " + endDate);
        //最近三十天
        String[] data = stepService.avgData(((BaseActivity) mActivity).info.getUsrId(), startDate, endDate);
        LogUtils.e("data == " + Arrays.toString(data));

        // data[0] is the step total and data[1] the distance total, both as strings;
        // Integer.valueOf throws NumberFormatException if either is not an integer.
        thirtyAllStepTv.setText(data[0]);
        float i = (Integer.valueOf(data[1]) / 1000F);
        // Zero shows as "0.0" via String.valueOf, anything else to two decimals: 12345 gives
        // 12.345, shown with two decimals.
        if (i == 0)
            thirtyDistanceTv.setText(String.valueOf(i));
        else
            thirtyDistanceTv.setText(StringUtils.formatStr("%.2f", i));

        // Always divides by 30 whatever the days with data, using integer division: 4500 steps
        // gives 150.
        thirtyAverageTv.setText(String.valueOf(Integer.valueOf(data[0]) / 30));

        //最近一周
        List<DayStepEntity> dayStepEntityList = new ArrayList<>();
        int size = 7;
        // Today and the six days before it; days where the service returns null are skipped, so
        // the list may hold fewer than seven.
        for (int j = 0; j < size; j++) {
            DayStepEntity dayStepEntity = stepService.totalDataByMinuteData(((BaseActivity) mActivity).info.getUsrId(), sdf.format(DateUtils.getTheDayAfterDate(new Date(), -j)));
            if (dayStepEntity != null) {
                dayStepEntityList.add(dayStepEntity);
            }
        }

        LogUtils.e("dayStepEntityList size == " + dayStepEntityList.size());

        int days = 0;
        int allStep = 0;
        int allDistance = 0;

        for (DayStepEntity dayStepEntity1 : dayStepEntityList) {
            allStep += Integer.valueOf(dayStepEntity1.getSteps());
            allDistance += Integer.valueOf(dayStepEntity1.getDistance());
            // A day counts as goal met when its steps reach or exceed the user's aim step value,
            // both parsed as integers.
            if (Integer.valueOf(dayStepEntity1.getSteps()) >= Integer.valueOf(((BaseActivity) mActivity).info.getAimStep()))
                days++;
        }

        doneDaysTv.setText(String.valueOf(days));
        sevenStepTv.setText(String.valueOf(allStep));
        // Same display rule as the thirty-day distance: "0.0" for zero, otherwise two decimals.
        float j = (allDistance / 1000F);
        if (j == 0)
            sevenDistanceTv.setText(String.valueOf(j));
        else
            sevenDistanceTv.setText(StringUtils.formatStr("%.2f", j));

    }

    private void showShare() {
        boolean b = ScreenshotsUtils.savePicture(ScreenshotsUtils.getAreaBitmapWithWaterMark(getContext(), shareLl, true), filePath, fileName);
        if (b) {
            ShareUtils shareUtils = new ShareUtils();
            shareUtils.showShare(getContext(), filePath + File.separator + fileName);
        }
    }

    @Override
    public void onDataSyncSuccess(int i) {
        // Every successful sync refreshes all figures on screen.
        update();
    }


    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps DataSyncHelper from calling update on a
        // destroyed fragment.
        DataSyncHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }
}
