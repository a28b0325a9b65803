/*
 * Home-screen card for blood pressure. It blinks an icon and shows today's readings, and opens the
 * history screen when the bottom area is clicked. init starts a self-reposting 500 ms handler loop
 * that swaps the icon. It also sets a toggle listener that writes a switch command to the device
 * only while connected, then fills the text views from BloodServiceImpl. onDestroy removes the
 * loop's callbacks. Both updateBloosShow and updateMinAvgMaxBlood write tvBloodMax, so the text
 * that remains is whichever write runs last.
 */
package com.lanremex.hyfit.function.home.fragment.home;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.ble.SettingIssuedUtils;
import com.lanremex.hyfit.ble.bean.DevBloodBean;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databaseMoudle.absimpl.BloodServiceImpl;
import com.lanremex.hyfit.databaseMoudle.util.TimeUtil;
import com.lanremex.hyfit.function.home.fragment.history.BloodHistoryActivity;

import java.util.Date;

/**
 * 血压
 */
public class HomeBloodFragment extends BaseFragment {
    @BindView(R.id.home_step_blood_iv)
    ImageView ivBloodIcon;
    @BindView(R.id.home_blood_tb)
    ToggleButton toogleBlood;

    @BindView(R.id.home_blood_fragment_blood_max_tv)
    TextView tvBloodMax;

    @BindView(R.id.home_blood_fragment_blood_avg_tv)
    TextView tvBloodAvg;

    @BindView(R.id.home_blood_fragment_blood_min_tv)
    TextView tvBloodMin;

    private BloodServiceImpl bloodService = BloodServiceImpl.getInstance();


    /**
     * Each run flips boolFlag and swaps between two icons, so one full blink cycle takes 1000 ms.
     */
    private Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            boolFlag = !boolFlag;
            if (boolFlag) {
                ivBloodIcon.setImageResource(R.mipmap.icon_measure_temp);
            } else {
                ivBloodIcon.setImageResource(R.mipmap.icon_measure_temp1);
            }
            // Reposting itself keeps the loop going until onDestroy removes it.
            handler.postDelayed(this, 500);
        }
    };

    /**
     * The no-argument Handler attaches to the looper of the thread that creates the fragment, and
     * runnableTime runs on that thread.
     */
    private Handler handler = new Handler();

    private boolean boolFlag = true;// 图标闪烁切换标志

    @Override
    protected void init() {
        // The first swap happens 500 ms after init. Until then the layout's own icon stays in
        // place.
        handler.postDelayed(runnableTime, 500);

        toogleBlood.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When not connected, a toggle change updates only the button; no command is
                // written.
                if (mActivity.isConnect()){
                    // The command is built from the negation of the new checked state b.
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.switchBloodPressure(!b));
                }
            }
        });

        updateBloosShow(bloodService.findToday());
        updateMinAvgMaxBlood();
    }


    @OnClick(R.id.ref_bottom)
    void click(View v) {
        showActivity(BloodHistoryActivity.class);
    }


    private void updateBloosShow(final DevBloodBean devBloodBean) {
        // These guards skip the update when the fragment has no activity, or when the views are
        // not bound (tvBloodMax is null).
        if (getActivity() == null) {
            return;
        }
        if (tvBloodMax == null) {
            return;
        }

        // runOnUiThread runs the update at once if called on the UI thread, and otherwise posts
        // it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No reading for today shows the placeholder "--/--".
                if (devBloodBean == null) {
                    tvBloodMax.setText("--/--");
                } else {
                    tvBloodMax.setText(devBloodBean.getBpH() + "/" + devBloodBean.getBpL());
                }
            }
        });
    }

    private void updateMinAvgMaxBlood(){
        // The array is read as three pairs: indexes 0–1 are shown as min, 2–3 as avg and 4–5 as
        // max, each pair as "a/b". It must hold at least six entries.
        String[] bloods = bloodService.todayMinAvgMaxBlood();

        tvBloodMax.setText(bloods[4]+"/"+bloods[5]);
        tvBloodAvg.setText(bloods[2]+"/"+bloods[3]);
        tvBloodMin.setText(bloods[0]+"/"+bloods[1]);

    }


    @Override
    public void onDestroy() {
        // Without this removal the loop would keep reposting and setting the icon after the
        // fragment is destroyed.
        handler.removeCallbacks(runnableTime);
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_blood;
    }
}
