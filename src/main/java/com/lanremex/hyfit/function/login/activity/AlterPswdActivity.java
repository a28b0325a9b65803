/*
 * Lets a signed-in user change their password. The submit button reads the old password, the new
 * one and its confirmation, checks them, and sends the old and new values to the server. On
 * success the saved login keeps its account but loses its password, stored user data is wiped,
 * every collected activity is finished and the login screen is opened, so the user must sign in
 * again. The three string fields are written by validation and read by config, so validation must
 * run before the request is built.
 */
package com.lanremex.hyfit.function.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.function.login.param.UpdatePasswordParam;
import com.lanremex.hyfit.sharedpreferences.LoginInfo;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceLogin;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceUser;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.net.dto.base.DataMessageDTO;
import com.selviro.net.response.RequestListener;

public class AlterPswdActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.et_old_pswd)
    EditText et_old_pswd;
    @BindView(R.id.et_new_pswd)
    EditText et_new_pswd;
    @BindView(R.id.et_config_pswd)
    EditText et_config_pswd;
    /**
     * Trimmed copies of the inputs, refreshed on each validation call.
     */
    private String password;
    private String newPwd;
    private String surePwd;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alter_pswd;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.alter_pswd_text);
    }

    @OnClick(R.id.btn_submit)
    public void config(View view){
        // The request is built only when validation returns true; that call also refreshes
        // password and newPwd.
        if (validation()){
            UpdatePasswordParam param=new UpdatePasswordParam();
            param.password=newPwd;
            param.oldPassword=password;
            getHttp().updatePassword(param, new RequestListener<DataMessageDTO>() {
                @Override
                public void onSuccess(DataMessageDTO result) {
                    LoginInfo loginInfo= SharePreferenceLogin.readShareMember(AlterPswdActivity.this);
                    // With no saved login yet, a fresh LoginInfo is used so the save below still
                    // succeeds.
                    if(loginInfo==null){
                        loginInfo=new LoginInfo();
                    }
                    // Blanks only the saved password; the rest of the saved login info is written
                    // back unchanged.
                    loginInfo.setLoginPswd("");
                    SharePreferenceLogin.saveShareMember(AlterPswdActivity.this,loginInfo);
                    SharePreferenceUser.clearAll(AlterPswdActivity.this);
                    // All collected activities are finished before the login screen is opened, so
                    // none of them stay behind it.
                    ActivityCollectorUtils.finishAll();
                    showActivity(LoginActivity.class);
                }
            });
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. The old
     * password only has to be non-empty. The new one must be 6 to 16 characters after trimming, so
     * "abc12" (5) fails and a 16-character value passes. Confirmation is compared to the new
     * password after both are trimmed.
     */
    private boolean validation(){
        password=et_old_pswd.getText().toString().trim();
        newPwd=et_new_pswd.getText().toString().trim();
        surePwd=et_config_pswd.getText().toString().trim();
        if (TextUtils.isEmpty(password)){
            ToastTool.showNormalShort(this,R.string.input_old_pswd_text);
            return false;
        }
        if (TextUtils.isEmpty(newPwd)){
            ToastTool.showNormalShort(this,R.string.input_new_pswd_text);
            return false;
        }
        if (TextUtils.isEmpty(surePwd)){
            ToastTool.showNormalShort(this,R.string.input_config_pswd_text);
            return false;
        }
        if (newPwd.length()<6||newPwd.length()>16){
            ToastTool.showNormalShort(this,R.string.input_vaild_new_pswd_text);
            return false;
        }
        if (!newPwd.equals(surePwd)){
            ToastTool.showNormalShort(this,R.string.input_pswd_disagree_text);
            return false;
        }
        return true;
    }
}
