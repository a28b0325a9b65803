package com.lanremex.hyfit.function.home.fragment.home;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.blelib.util.HexUtil;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.ble.HealthUtils;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.function.home.fragment.history.SleepHistoryActivity;
import com.ys.module.log.LogUtils;

/**
 * Home sleep card with a blinking icon. Tapping it opens the sleep history.
 */
public class HomeSleepFragment extends BaseFragment {
    @BindView(R.id.home_step_sleep_iv)
    ImageView ivSleepIcon;

    /**
     * Toggles between two icons every 500 ms and reposts itself on handler indefinitely.
     */
    Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            boolFlag = !boolFlag;
            if (boolFlag) {
                ivSleepIcon.setImageResource(R.mipmap.main_sleep);
            } else {
                ivSleepIcon.setImageResource(R.mipmap.main_sleep_1);
            }
            handler.postDelayed(this, 500);
        }
    };

    private Handler handler = new Handler();

    private boolean boolFlag = true;// 图标闪烁切换标志
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();


    @Override
    protected void init() {
        handler.postDelayed(runnableTime, 500);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnableTime);
        super.onDestroy();
    }

    /**
     * Both views share one handler, and it switches on the view id.
     */
    @OnClick({R.id.ref_bottom,R.id.home_sleep_progress_cv})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ref_bottom:
                showActivity(SleepHistoryActivity.class);
                break;
            case R.id.home_sleep_progress_cv:
                // Feeds four fixed frames to HealthUtils.analusis in this order, logging a marker
                // before each one.
                LogUtils.e("第一段数据");
                HealthUtils.analusis(HexUtil.hexStringToBytes("AB000D050103000825650001059E0002"));
                LogUtils.e("第二段数据");
                HealthUtils.analusis(HexUtil.hexStringToBytes("AB00290501030024256600080006000100390003003B00020043000100760003007800020080000100C80002"));
                LogUtils.e("第三段数据");
                HealthUtils.analusis(HexUtil.hexStringToBytes("AB002905010300242566000800C8000100FC000300FE0002010600010124000301270002012F000101730003"));
                LogUtils.e("第四段数据");
                HealthUtils.analusis(HexUtil.hexStringToBytes("AB002505010300202566000701750002017D000101A9000301AB000201B3000101FB000201BB0001"));
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_sleep;
    }
}
