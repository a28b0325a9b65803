/*
 * Test screen with the activity_test layout: init calls login and then builds and shows a
 * ConfigDialogUtils dialog over the activity.
 */
package com.lanremex.hyfit.function.example;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.ys.module.dialog.ConfigDialogUtils;

public class TestActivity extends BaseActivity {
    @Override
    protected void init() {
        login();
        new ConfigDialogUtils(this).builder().show();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_test;
    }

    private void login() {
    }
}
