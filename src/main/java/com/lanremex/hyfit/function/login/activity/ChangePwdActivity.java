/*
 * Checks the three password fields, then sends the old, new and repeated passwords, each encoded
 * by StringUtils.md5Encode32, with a signature in the change-password request. validation stores
 * the trimmed text in fields that changePassword then reads, so validation must run first. While
 * the request is pending, a loading dialog shows and the submit button ignores clicks; a failure
 * restores both. On success the stored login data is cleared, the login screen opens with
 * showBackBtn set, and ActivityCollectorUtils is asked to finish the other activities.
 */
package com.lanremex.hyfit.function.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.SignUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import java.util.Map;

/**
 * Change-password screen (Login and security); a successful change signs the user out and
 * returns to the login screen.
 */
public class ChangePwdActivity extends BaseActivity {

    private TitleBar titleBar;
    private EditText oldPwdEt;
    private EditText newPwdEt;
    private EditText confirmPwdEt;
    private Button submitBtn;
    private QMUITipDialog mTipDialog;

    private String password;
    private String newPwd;
    private String surePwd;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        titleBar.setTitle(R.string.alter_pswd_text);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // The dialog cannot be cancelled, so the user cannot close it while the request is
        // pending.
        mTipDialog.setCancelable(false);
    }

    private void onClick(View view) {
        if (view.getId() == R.id.btn_submit && validation()) {
            mTipDialog.show();
            submitBtn.setClickable(false);
            changePassword();
        }
    }

    private void changePassword() {
        // The shared query map, which gets the three encoded passwords before it is signed.
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("old_password", StringUtils.md5Encode32(password));
        map.put("password", StringUtils.md5Encode32(newPwd));
        map.put("checkpass", StringUtils.md5Encode32(surePwd));
        // The map is signed last so the signature covers every entry added above it.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postChangePassword(map), result -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(this, getString(R.string.change_pwd_success));
            //清除登录信息，用新密码重新登录
            SpUtils.clearShareData("key_user_account");
            SpUtils.clearShareData("key_last_login_time");
            SpUtils.clearShareData("key_user_info");
            SpUtils.clearShareData("key_login_uuid");
            SpUtils.clearShareData("key_login_authcode");
            SpUtils.clearShareData("key_user_head_path");
            Intent intent = new Intent(this, NewLoginActivity.class);
            intent.putExtra("showBackBtn", true);
            startActivity(intent);
            ActivityCollectorUtils.finishOther(NewLoginActivity.class);
        }, throwable -> {
            mTipDialog.dismiss();
            submitBtn.setClickable(true);
            // The error is cast to ApiException. Code "1002" shows the general network message;
            // any other code shows the server's display message.
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false.
     */
    private boolean validation() {
        password = oldPwdEt.getText().toString().trim();
        newPwd = newPwdEt.getText().toString().trim();
        surePwd = confirmPwdEt.getText().toString().trim();
        // Empty fields are checked in order: old, new, then confirm. Only the new password's
        // length is limited, to 6 to 16 characters after trimming, so "12345" fails and "123456"
        // passes.
        if (TextUtils.isEmpty(password)) {
            ToastTool.showNormalShort(this, R.string.input_old_pswd_text);
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastTool.showNormalShort(this, R.string.input_new_pswd_text);
            return false;
        }
        if (TextUtils.isEmpty(surePwd)) {
            ToastTool.showNormalShort(this, R.string.input_config_pswd_text);
            return false;
        }
        if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastTool.showNormalShort(this, R.string.input_vaild_new_pswd_text);
            return false;
        }
        // The match is checked last, after the length, so a short password is reported as too
        // short even when the two entries differ.
        if (!newPwd.equals(surePwd)) {
            ToastTool.showNormalShort(this, R.string.input_pswd_disagree_text);
            return false;
        }
        return true;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        oldPwdEt = findViewById(R.id.et_old_pswd);
        newPwdEt = findViewById(R.id.et_new_pswd);
        confirmPwdEt = findViewById(R.id.et_config_pswd);
        submitBtn = findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(this::onClick);
    }
}
