/*
 * Finishes an e-mail flow once the server has sent a verification code: init reads the address,
 * both passwords, the client id and codeType from the intent and starts the resend countdown. The
 * confirm button then sends one of three signed requests, chosen by codeType. Each request first
 * shows the loading dialog, which the user can't cancel, and disables the confirm button. Success
 * paths dismiss the dialog and move to another screen. The shared showError handler dismisses it
 * and turns the button back on so the user can retry. resendCode replaces clientId, so a later
 * confirm sends the id that matches the newest code.
 */
package com.lanremex.hyfit.function.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brirolor.sportmodule.SportConfigure;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.function.userinfo.activity.UserInfoActivity;
import com.lanremex.hyfit.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.UUIDLoginBean;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.network.bean.UserInfoEncodeBean;
import com.lanremex.hyfit.network.bean.VerifyCodeBean;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.SignUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.MyCountTimer;

import java.util.Map;

/**
 * The step after the server has mailed a verification code: the user types the code in. codeType
 * says what the code is for: 1 registers the e-mail address with the password of RegisterActivity,
 * 2 binds the address to the signed-in account (RegisterActivity in bind mode), 3 sets the new
 * password of ForgetPwdActivity.
 */
public class RegisterCodeActivity extends BaseActivity {

    /**
     * Values of the "codeType" extra. Any value other than 2 or 3 takes the register path in
     * onClick, and a missing extra defaults to register.
     */
    public static final int CODE_TYPE_REGISTER = 1;
    public static final int CODE_TYPE_BIND = 2;
    public static final int CODE_TYPE_RESET_PASSWORD = 3;

    private TitleBar titleBar;
    private TextView emailTv;
    private EditText codeEt;
    private TextView resendTv;
    private Button confirmBtn;
    private QMUITipDialog mTipDialog;

    /**
     * Filled once from the intent in init. password and checkpass go through
     * StringUtils.md5Encode32 in register and resetPassword; bindEmail uses neither.
     */
    private String email;
    private String password;
    private String checkpass;
    /**
     * Set from the intent, then overwritten by each successful resendCode, so confirm sends the
     * most recent id received.
     */
    private String clientId;
    private int codeType;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register_code;
    }

    @Override
    protected void init() {
        // Draws the layout behind the status bar, with dark status-bar icons over it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");
        checkpass = getIntent().getStringExtra("checkpass");
        clientId = getIntent().getStringExtra("clientId");
        codeType = getIntent().getIntExtra("codeType", CODE_TYPE_REGISTER);

        titleBar.setTitle(R.string.register_code_title);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        emailTv.setText(getString(R.string.register_code_sent_to, email));
        // Because it can't be cancelled, the user can't dismiss the spinner and submit again while
        // a request runs. Only registerComplete, the bind and reset success handlers and showError
        // dismiss it.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        //验证码刚发出，倒计时后才能重新获取
        new MyCountTimer(resendTv).start();
    }

    /**
     * Click handler shared by the resend link and the confirm button, attached in bindView. An
     * empty or whitespace-only code stops with a toast before the dialog or the button changes, so
     * nothing has to be undone.
     */
    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.register_code_resend_tv) {
            resendCode();
        } else if (id == R.id.register_code_confirm_btn) {
            String code = codeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastTool.showNormalShort(this, R.string.input_code_text);
                return;
            }
            mTipDialog.show();
            // Stops a second tap while the request runs. Only showError turns the button back on,
            // because every success path opens or returns to another screen.
            confirmBtn.setClickable(false);
            if (codeType == CODE_TYPE_BIND) {
                bindEmail(code);
            } else if (codeType == CODE_TYPE_RESET_PASSWORD) {
                resetPassword(code);
            } else {
                register(code);
            }
        }
    }

    /**
     * Asks for a new code; the server answers a new client id that goes with it.
     */
    private void resendCode() {
        // Reset-password codes are requested with ForgetPwdActivity's type; registration and
        // binding both use type 0. The new countdown starts only after the server answers, so a
        // failed request starts no new timer.
        int type = codeType == CODE_TYPE_RESET_PASSWORD ? ForgetPwdActivity.VERIFY_CODE_TYPE : 0;
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(email, type), (VerifyCodeBean bean) -> {
            clientId = bean.getClient_id();
            new MyCountTimer(resendTv).start();
            ToastTool.showNormalLong(this, getString(com.ys.module.R.string.code_success_text));
        }, this::showError);
    }

    private void register(String code) {
        // Sends the uuid stored under key_login_uuid, or an empty string if none is stored, along
        // with the raw code and both hashed passwords.
        String uuid = (String) SpUtils.getData("key_login_uuid", "");
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("uuid", uuid);
        map.put("checkpass", StringUtils.md5Encode32(checkpass));
        map.put("client_id", clientId);
        map.put("code", code);
        map.put("email", email);
        map.put("password", StringUtils.md5Encode32(password));
        // Computed from the map after every other field is in place.
        map.put("sign", SignUtils.getSign(map, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postRegisterEmail(map), (UUIDLoginBean bean) -> {
            ToastTool.showNormalLong(this, getString(R.string.register_success));
            // Stores the login returned by registration, so the user counts as signed in before
            // the profile request below. key_last_login_time is this phone's clock in
            // milliseconds.
            SpUtils.saveData("key_login_authcode", bean.getAuthcode());
            SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
            SpUtils.saveData("key_login_expire_time", bean.getExpires_in());
            SpUtils.saveData("key_user_account", bean.getAccount());
            SpUtils.saveData("key_user_id", bean.getUid());
            SpUtils.saveData("key_is_login", true);
            // The profile fetch only fills local state. Its success and its failure both end in
            // registerComplete, so a failed fetch still completes registration.
            RegisterActivity.getUserInfo(response -> {
                UserInfoEncodeBean encodeBean = (UserInfoEncodeBean) response;
                UserInfoBean userInfoBean = encodeBean.getDecodeInfo();
                if (userInfoBean != null) {
                    // A new account gets sex 1, stature 170 and weight 65 before the profile is
                    // cached. The server's institution value then sets the unit: 1 selects metric,
                    // any other value does not.
                    userInfoBean.setSex(1);
                    userInfoBean.setStature(170);
                    userInfoBean.setWeight(65);
                    SpUtils.saveJsonData("key_user_info", userInfoBean);
                    SpUtils.saveData("key_device_unit", userInfoBean.getInstitution());
                    SportConfigure.getInstance().setMetric(userInfoBean.getInstitution() == 1);
                    RegisterActivity.setSportUserInfo();
                }
                registerComplete();
            }, throwable -> registerComplete());
        }, this::showError);
    }

    /**
     * The new account fills in its profile next; the login screens are closed.
     */
    private void registerComplete() {
        // Reached from both outcomes of the profile fetch, which is why the dialog is dismissed
        // here rather than in register.
        mTipDialog.dismiss();
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("isRegister", true);
        startActivity(intent);
        ActivityCollectorUtils.finishOther(UserInfoActivity.class);
    }

    /**
     * Binds the address to the signed-in account and goes back to the account binding screen.
     */
    private void bindEmail(String code) {
        // No passwords are sent, and getSign gets true, as in every other request in this document
        // sent on behalf of a signed-in user (task list, claim, account deletion). register and
        // resetPassword pass false.
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("email", email);
        map.put("code", code);
        map.put("client_id", clientId);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postEmailBind(map), result -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(this, getString(R.string.text_bind_success));
            // The cached profile takes the new address and is pushed back through UpdateInfoUtils.
            // If no profile is cached, only the server side changes.
            UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
            if (userInfoBean != null) {
                userInfoBean.setEmail(email);
                SpUtils.saveJsonData("key_user_info", userInfoBean);
                UpdateInfoUtils.init().updateUserInfo();
            }
            finishScreen(RegisterActivity.class);
        }, this::showError);
    }

    /**
     * Sets the new password and goes back to the login screen.
     */
    private void resetPassword(String code) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("email", email);
        map.put("code", code);
        map.put("client_id", clientId);
        // Both passwords are hashed the same way as in register, and getSign gets false, also as
        // in register.
        map.put("password", StringUtils.md5Encode32(password));
        map.put("checkpass", StringUtils.md5Encode32(checkpass));
        map.put("sign", SignUtils.getSign(map, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postResetPassword(map), result -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(this, getString(R.string.reset_pwd_success));
            finishScreen(ForgetPwdActivity.class);
        }, this::showError);
    }

    /**
     * Closes this screen and the one that asked for the code.
     */
    private void finishScreen(Class<?> previous) {
        // The earlier screen is closed only if it still exists; then this one finishes, so the
        // user lands on whatever was below both.
        if (ActivityCollectorUtils.isActivityExist(previous)) {
            ActivityCollectorUtils.getActivity(previous).finish();
        }
        finish();
    }

    /**
     * Failure handler shared by all four requests: it undoes the dialog and the disabled button so
     * the user can try again. Code "1002" shows the generic network-error text; any other code
     * shows the server's message.
     */
    private void showError(Throwable throwable) {
        mTipDialog.dismiss();
        confirmBtn.setClickable(true);
        ApiException e = (ApiException) throwable;
        if (e.getCode().equals("1002")) {
            ToastTool.showNormalLong(this, R.string.net_error);
        } else {
            ToastTool.showNormalLong(this, e.getDisplayMessage());
        }
    }

    /**
     * init reads the fields set here, so they must be assigned before it runs.
     */
    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        emailTv = findViewById(R.id.register_code_email_tv);
        codeEt = findViewById(R.id.register_code_et);
        resendTv = findViewById(R.id.register_code_resend_tv);
        confirmBtn = findViewById(R.id.register_code_confirm_btn);
        resendTv.setOnClickListener(this::onClick);
        confirmBtn.setOnClickListener(this::onClick);
    }
}
