package com.lanremex.hyfit.function.points.activity;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;

/**
 * The points guide: how points are earned (daily check-in, rewarded videos, tasks) and what they
 * buy (online watch faces). The points screen opens it by itself on the first visit; "Got it"
 * closes it.
 */
public class StrategyActivity extends BaseActivity {
    private TitleBar titleBar;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_strategy;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        findViewById(R.id.strategy_ok_tv).setOnClickListener(v -> finish());
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.points_strategy_title);
    }
}
