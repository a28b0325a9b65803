/*
 * Calls finish() from init, so the activity closes right away and binds no views.
 */
package com.lanremex.hyfit.function.home.activity;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;

public class GlobalDialogActivity extends BaseActivity
{

    @Override
    protected void init()
    {
        finish();
    }

    @Override
    protected int setLayoutId()
    {
        return R.layout.activity_global_dialog;
    }

    @Override
    protected void bindView()
    {

    }
}
