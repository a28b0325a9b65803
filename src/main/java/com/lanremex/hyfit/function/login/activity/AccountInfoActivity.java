package com.lanremex.hyfit.function.login.activity;

import android.view.View;
import android.widget.TextView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.function.home.activity.MainActivity;

/**
 * Shown once after a login that created an account (the server answers its password only then):
 * the account name and password the user needs to sign in again, then the main screen.
 */
public class AccountInfoActivity extends BaseActivity {

    private TextView accountTv;
    private TextView passwordTv;
    private View confirmBtn;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_acount_info;
    }

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        accountTv.setText(getIntent().getStringExtra("account"));
        passwordTv.setText(getIntent().getStringExtra("password"));
    }

    private void onClick(View view) {
        if (view.getId() == R.id.account_info_confirm_btn) {
            showActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    protected void bindView() {
        accountTv = findViewById(R.id.account_info_account_tv);
        passwordTv = findViewById(R.id.account_info_password_tv);
        confirmBtn = findViewById(R.id.account_info_confirm_btn);
        confirmBtn.setOnClickListener(this::onClick);
    }
}
