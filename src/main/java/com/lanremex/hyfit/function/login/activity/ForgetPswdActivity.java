/*
 * Resets a forgotten password with a code sent to an email address. The get-code button checks the
 * address and asks the server to send a code of the alter-password type; on success a countdown
 * runs on that button. The submit button checks the address, the code and a new password, then
 * sends all three. On success the login screen is opened, the address is saved as login info with
 * an empty password, and this screen finishes. The phone, password and code fields are filled by
 * vaild, and resetPassword reads them, so it runs only after vaild returns true.
 */
package com.lanremex.hyfit.function.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.enums.VcodeTypeEnum;
import com.lanremex.hyfit.function.login.param.SeekPasswordParam;
import com.lanremex.hyfit.function.login.param.VcodeParam;
import com.lanremex.hyfit.sharedpreferences.LoginInfo;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceLogin;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.MyCountTimer;
import com.ys.module.utils.StringUtils;
import com.selviro.net.dto.base.DataMessageDTO;
import com.selviro.net.response.RequestListener;

public class ForgetPswdActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_get_code)
    TextView btn_get_code;
    /**
     * Despite its name, the value must pass StringUtils.isEmail before any request uses it.
     */
    private String phone;
    private String password;
    private String code;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_pswd;
    }

    @Override
    protected void init() {
       titleBar.setTitle(R.string.forget_pswd_text);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_submit})
    public void onClick(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.btn_get_code:
                getCode();
                break;
            case R.id.btn_submit:
                if (vaild()) {
                    resetPassword();
                }
                break;
        }
    }

    //获取验证码
    private void getCode() {
        phone = et_phone.getText().toString().trim();
        // A value that fails the email check gets a toast and no request is sent.
        if (StringUtils.isEmail(phone)){
            VcodeParam param=new VcodeParam();
            param.mobileOrEmail=phone;
            param.type= VcodeTypeEnum.ALTERPSWD;
            getHttp().sendSmsCode(param, new RequestListener<DataMessageDTO>() {
                @Override
                public void onSuccess(DataMessageDTO result) {
                    // The countdown starts only after the server accepts the send request, and
                    // each success creates and starts a new timer on the button.
                    MyCountTimer timer=new MyCountTimer(btn_get_code);
                    timer.start();
                    ToastTool.showNormalShort(ForgetPswdActivity.this,R.string.code_success_text);
                }
            });
        }else {
            ToastTool.showNormalShort(this,R.string.input_vaild_email_text);
        }
    }

    //重置密码
    private void resetPassword(){
        // Uses the values vaild just stored rather than rereading the inputs.
        SeekPasswordParam param=new SeekPasswordParam();
        param.password=password;
        param.smsCode=code;
        param.mobileOrEmail=phone;
        getHttp().seekPassword(param, new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO result) {
                // The login screen is started before this activity finishes, and the saved login
                // keeps the address but no password.
                showActivity(LoginActivity.class);
                SharePreferenceLogin.saveShareMember(ForgetPswdActivity.this,new LoginInfo(phone,""));
                finish();
            }
        });
    }
    //校验输入
    private boolean vaild() {
        phone = et_phone.getText().toString().trim();
        password = et_password.getText().toString().trim();
        code = et_code.getText().toString().trim();

        if (!StringUtils.isEmail(phone)) {
            ToastTool.showNormalShort(this, R.string.input_vaild_email_text);
            return false;
        }
        if (StringUtils.isEmpty(code)) {
            ToastTool.showNormalShort(this, R.string.input_code_text);
            return false;
        }
        if (StringUtils.isEmpty(password)) {
            ToastTool.showNormalShort(this, R.string.input_new_pswd_text);
            return false;
        }
        if (password.length()<6||password.length()>16) {
            ToastTool.showNormalShort(this, R.string.input_vaild_new_pswd_text);
            return false;
        }
        return true;
    }
}
