/*
 * Home-screen card for sleep. It blinks its icon in a self-reposting 500 ms handler loop that
 * starts in init and is removed in onDestroy. Both ref_bottom and home_sleep_progress_cv are
 * routed to click. The switch there has a case only for ref_bottom, which opens
 * SleepHistoryActivity; clicks on the progress card match no case and do nothing.
 */
package com.lanremex.hyfit.function.home.fragment.home;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.function.home.fragment.history.SleepHistoryActivity;

public class HomeSleepFragment extends BaseFragment {
    @BindView(R.id.home_step_sleep_iv)
    ImageView ivSleepIcon;

    /**
     * Toggles boolFlag on each run to alternate between two icons, then reposts itself every 500
     * ms.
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
        // Removing the callbacks stops the loop; otherwise it would keep reposting and touching
        // ivSleepIcon after destruction.
        handler.removeCallbacks(runnableTime);
        super.onDestroy();
    }

    @OnClick({R.id.ref_bottom,R.id.home_sleep_progress_cv})
    void click(View v) {
        // Both bound views arrive here, so the view id decides the action.
        switch (v.getId()) {
            case R.id.ref_bottom:
                showActivity(SleepHistoryActivity.class);
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_sleep;
    }
}
