/*
 * Shows a summary of the user's last thirty days: average steps and distance, derived gasoline and
 * fat figures, and the highest and lowest step days. init sets up the title bar, with share on the
 * left and the full history screen on the right, and widens the step block margin outside CN and
 * TW locales. onResume recomputes every figure from StepServiceImpl.getMonthData each time the
 * fragment resumes. showShare captures the share area as an image file under external storage and
 * opens a share dialog for it.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.function.home.fragment.newHistory.AllHistoryActivity;
import com.lanremex.hyfit.utils.ScreenshotsUtils;
import com.lanremex.hyfit.utils.ShareUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.util.List;

public class DatarrFragment extends BaseFragment {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.data_average_step_tv)
    TextView mAverageStepTv;
    @BindView(R.id.data_average_distance_tv)
    TextView mAverageDistanceTv;
    @BindView(R.id.data_save_gasoline_tv)
    TextView mSaveGasTv;
    @BindView(R.id.data_lost_fat_tv)
    TextView mFatTv;
    @BindView(R.id.data_step_max_date_tv)
    TextView mMaxDateTv;
    @BindView(R.id.data_step_max_tv)
    TextView mStepMaxTv;
    @BindView(R.id.data_step_min_tv)
    TextView mStepMinTv;
    @BindView(R.id.data_step_min_date_tv)
    TextView mMinDateTv;
    @BindView(R.id.data_share_rl)
    RelativeLayout mShareRl;
    @BindView(R.id.data_step_ll)
    LinearLayout mStepLl;

    /**
     * Directory under the external storage root where showShare writes the screenshot before
     * sharing that path.
     */
    private String filePath = Environment.getExternalStorageDirectory() + "/HryFine/ScreenShot";
    private String fileName = "screenshot_active.jpg";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_data;
    }


    @Override
    protected void init() {

        tb_title.setTitle(R.string.data_last_thirty_active);
        tb_title.setLeftImage(R.mipmap.icon_share);
        tb_title.setRightImage(R.mipmap.icon_data_statistics);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                showActivity(AllHistoryActivity.class);
            }
        });
        tb_title.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View v) {
                showShare();
            }
        });

        String country = getResources().getConfiguration().locale.getCountry();
        LogUtils.e("locale == " + country);
        // For any country other than CN or TW, the step block gets new WRAP_CONTENT layout params
        // with a 35dp left margin.
        if (!country.equals("CN") && !country.equals("TW")) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(QMUIDisplayHelper.dp2px(getActivity(), 35), 0, 0, 0);
            mStepLl.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Running results of the scan below; minStep 0 means no day with steps has been seen yet.
        ThirtyDayDataBean maxThirty = null;
        ThirtyDayDataBean minThirty = null;

        int maxStep = 0;
        int totalDs = 0;

        int totalStep = 0;
        int totalCalories = 0;

        int minStep = 0;
        int dataDays = 0;


        List<ThirtyDayDataBean> monthData = StepServiceImpl.getInstance().getMonthData(((BaseActivity) mActivity).info.getUsrId());

        Gson gson = new Gson();
        LogUtils.e("db step ==" + gson.toJson(monthData));

        // Example with steps [0, 500, 300, 500]: max 500 comes from the first 500 (strictly
        // greater is required), min 300, dataDays 3, totalStep 1300. Average steps shown is 1300/3
        // = 433 by integer division.
        for (int i = 0; i < monthData.size(); i++) {
            //获取最大值
            if (monthData.get(i).getStep() > maxStep) {
                maxStep = monthData.get(i).getStep();
                maxThirty = monthData.get(i);
            }
            //判断是否有数据
            if (monthData.get(i).getStep() > 0) {
                if (minStep == 0) {
                    minStep = monthData.get(i).getStep();
                    minThirty = monthData.get(i);
                } else {
                    if (minStep > monthData.get(i).getStep()) {
                        minStep = monthData.get(i).getStep();
                        minThirty = monthData.get(i);
                    }
                }
                dataDays++;
            }

            totalStep += monthData.get(i).getStep();
            totalDs += monthData.get(i).getDistance();
            totalCalories += monthData.get(i).getCalorie();
        }


        // No day had steps, so every figure is zero and the date fields show the none_sleep_data
        // text.
        if (dataDays == 0) {
            mAverageStepTv.setText("0");
            mAverageDistanceTv.setText("0");
            mSaveGasTv.setText("0");
            mFatTv.setText("0");
            mMaxDateTv.setText(getString(R.string.none_sleep_data));
            mStepMaxTv.setText("0");
            mMinDateTv.setText(getString(R.string.none_sleep_data));
            mStepMinTv.setText("0");
        } else {

            if (maxThirty == null || minThirty == null)
                return;

            // Total distance divided by 1000 and then by days with steps, not by thirty: 9000 over
            // 3 days gives 3.00.
            float totalDistance = totalDs / 1000F / dataDays;
            mAverageStepTv.setText(String.valueOf(totalStep / dataDays));
            mAverageDistanceTv.setText(StringUtils.formatStr("%.2f", totalDistance));
            // Gasoline figure is average distance / 100 * 20, so 3.00 becomes 0.60.
            mSaveGasTv.setText(StringUtils.formatStr("%.2f", totalDistance / 100 * 20));
            // Fat figure uses total calories rather than the average: 20000 gives 20000/1000*0.11
            // = 2.20.
            mFatTv.setText(StringUtils.formatStr("%.2f", totalCalories / 1000F * 0.11F));
            mMaxDateTv.setText(maxThirty.getDate());
            mStepMaxTv.setText(String.valueOf(maxThirty.getStep()));
            // When the minimum equals the maximum, for example a single day with steps, the
            // minimum row shows none and 0 instead of repeating the peak day.
            if (minStep == maxStep) {
                mMinDateTv.setText(getString(R.string.none_sleep_data));
                mStepMinTv.setText("0");
            } else {
                mMinDateTv.setText(minThirty.getDate());
                mStepMinTv.setText(String.valueOf(minThirty.getStep()));
            }
        }
    }

    private void showShare() {
        // The share dialog opens only if the captured area was saved to filePath/fileName.
        boolean b = ScreenshotsUtils.savePicture(ScreenshotsUtils.getAreaBitmap(getContext(), mShareRl), filePath, fileName);
        if (b) {
            ShareUtils shareUtils = new ShareUtils();
            shareUtils.showShare(getContext(), filePath + File.separator + fileName);
        }
    }

}
