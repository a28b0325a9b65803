/*
 * Shows the weekday-repeat screen. init sets the title bar to the alarm reminder string,
 * setLayoutId supplies the layout, and taps on the seven day rows arrive at click.
 */
package com.lanremex.hyfit.function.device;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;

public class RepetitionPeriodActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_alarm_remind);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_repetition_period;
    }

    /**
     * Each id here needs a matching listener in RepetitionPeriodActivity_ViewBinding; a new day
     * row must be added in both places.
     */
    @OnClick({R.id.rl_time_sunday, R.id.rl_time_monday, R.id.rl_time_tuesday, R.id.rl_time_wednesday, R.id.rl_time_thursday,
    R.id.rl_time_friday, R.id.rl_time_saturday})
    public void click(View view) {
        switch (view.getId()) {

        }
    }
}
