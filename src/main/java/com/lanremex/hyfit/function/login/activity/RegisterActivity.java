/*
 * Android screen that registers a new account by email or, when the intent carries isBind=true,
 * only collects an email to bind. Pressing confirm validates the form, shows a non-cancelable
 * loading dialog and requests a verification code. On success it opens RegisterCodeActivity with
 * the email, both passwords, the returned client id and a codeType. register() sends the signed
 * registration, saves the session to SpUtils and moves on to UserInfoActivity. The static
 * getUserInfo and setSportUserInfo fetch the profile and copy the stored profile into the sport
 * module's SportConfigure.
 */
package com.lanremex.hyfit.function.login.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.brirolor.sportmodule.SportConfigure;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.function.userinfo.activity.UserInfoActivity;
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
import com.ys.module.view.MarqueeTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class RegisterActivity extends BaseActivity {

    private EditText accountEt;
    private EditText pwdEt;
    private EditText confirmPwdEt;
    private CheckBox pwdVisibleCb;
    private CheckBox pwdConfirmVisibleCb;
    private Button confirmBtn;
    /**
     * Set by valid() and re-read by getCode(), then handed on as intent extras and used in
     * register().
     */
    private String account;
    private String pwd;
    private String confirmPwd;
    /**
     * Client id returned with the verification code; forwarded to RegisterCodeActivity and sent
     * back in register().
     */
    private String clientId;
    private RelativeLayout pwdLl;
    private RelativeLayout confirmPwdLl;
    private LinearLayout login_or_register_ll;
    private MarqueeTextView register_pwd_tv;
    private MarqueeTextView register_confirm_pwd_tv;
    private MarqueeTextView title_name_tv;
    private View mRegisterConfirmBtn;
    private View mRegisterAccountDeleteImg;
    private View mGoLoginTv;
    private View mBackImg;

    private String code;
    private QMUITipDialog mTipDialog;
    /**
     * Read once in init() from the "isBind" extra, defaulting to false; switches the screen to
     * email-only binding and selects codeType 2 instead of 1.
     */
    private boolean isBind;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Uses views assigned in bindView(), so bindView() must already have run or these listeners
     * would be set on null fields.
     */
    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        isBind = getIntent().getBooleanExtra("isBind", false);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_page_white));
        pwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method resets the cursor, so it is moved back to the end
            // of the text.
            pwdEt.setSelection(pwdEt.getText().toString().length());
        });

        pwdConfirmVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            confirmPwdEt.setSelection(confirmPwdEt.getText().toString().length());
        });
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Non-cancelable, so the user cannot close it; every path after show() in onClick must
        // reach enableGetCode() or a dismiss() to release the screen.
        mTipDialog.setCancelable(false);
        // Bind mode hides both password rows, their labels and the login/register link, because
        // valid() then checks only the email.
        if (isBind) {
            title_name_tv.setVisibility(View.VISIBLE);
            pwdLl.setVisibility(View.GONE);
            confirmPwdLl.setVisibility(View.GONE);
            login_or_register_ll.setVisibility(View.GONE);
            register_pwd_tv.setVisibility(View.GONE);
            register_confirm_pwd_tv.setVisibility(View.GONE);
            confirmBtn.setText(R.string.text_confirm);
        }
    }

    /**
     * Receives every click listener set in bindView(); back and "go login" both just close this
     * screen.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
            case R.id.go_login_tv:
                finish();
                break;
            case R.id.register_account_delete_img:
                accountEt.setText("");
                break;
            case R.id.register_confirm_btn:
                if (valid()) {
                    mTipDialog.show();
                    // Disabling the button stops a second code request while one is in flight;
                    // enableGetCode() re-enables it.
                    confirmBtn.setClickable(false);
                    getCode();
                }
                break;
            default:

                break;
        }

    }

    /**
     * Both the success and failure callbacks, and the invalid-email branch, call enableGetCode(),
     * so the dialog and button are released on every outcome.
     */
    private void getCode() {
        account = accountEt.getText().toString().trim();
        if (StringUtils.isEmail(account)) {
            Observable verifyCodeRequest = RequestUtils.getVerifyCodeRequest(account, 0);
            NetWorkManager.toSubscribe(verifyCodeRequest, o -> {

                VerifyCodeBean bean = (VerifyCodeBean) o;
                enableGetCode();
                clientId = bean.getClient_id();
                ToastTool.showNormalLong(RegisterActivity.this, getString(com.ys.module.R.string.code_success_text));
                Intent intent = new Intent(RegisterActivity.this, RegisterCodeActivity.class);
                intent.putExtra("email", account);
                intent.putExtra("password", pwd);
                intent.putExtra("checkpass", confirmPwd);
                intent.putExtra("clientId", clientId);
                if (isBind) {
                    intent.putExtra("codeType", 2);
                } else {
                    intent.putExtra("codeType", 1);
                }
                startActivity(intent);
            }, throwable -> {
                enableGetCode();
                ApiException e = (ApiException) throwable;
                // Code "1002" gets the generic network-error text; any other code shows the
                // exception's own display message.
                if (e.getCode().equals("1002")) {
                    ToastTool.showNormalLong(RegisterActivity.this, R.string.net_error);
                } else {
                    ToastTool.showNormalLong(RegisterActivity.this, e.getDisplayMessage());
                }
                // Stores the time of a non-"error" failure at most once an hour: with the default
                // 0 the first such failure always saves the current time, and later ones save it
                // again only when more than 3,600,000 ms have passed since the stored value.
                long netLogTime = (long) SpUtils.getData("key_net_log_time", 0L);
                if (!"error".equals(e.getCode()) && System.currentTimeMillis() - netLogTime > 60 * 60 * 1000) {
                    SpUtils.saveData("key_net_log_time", System.currentTimeMillis());
                }
            });
        } else {
            enableGetCode();
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_email_text);
        }
    }


    /**
     * Sends the email, code, client id and the stored "key_login_uuid" (default "") with both
     * passwords as 32-character MD5 hashes. On success it saves the auth code, login time, expiry,
     * account, uid and a logged-in flag before anything else runs.
     */
    private void register() {
        String uuid = (String) SpUtils.getData("key_login_uuid", "");
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("uuid", uuid);
        map.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        map.put("client_id", clientId);
        map.put("code", code);
        map.put("email", account);
        map.put("password", StringUtils.md5Encode32(pwd));
        // The signature covers the map before "sign" is added, so the key must be put only after
        // getSign returns.
        String sign = SignUtils.getSign(map, false);
        map.put("sign", sign);

        Observable observable = NetWorkManager.getRequest().postRegisterEmail(map);
        NetWorkManager.toSubscribe(observable, o -> {
            UUIDLoginBean bean = (UUIDLoginBean) o;
            ToastTool.showNormalLong(RegisterActivity.this, getString(R.string.register_success));
            SpUtils.saveData("key_login_authcode", bean.getAuthcode());
            SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
            SpUtils.saveData("key_login_expire_time", bean.getExpires_in());
            SpUtils.saveData("key_user_account", bean.getAccount());
            SpUtils.saveData("key_user_id", bean.getUid());
            SpUtils.saveData("key_is_login", true);
            // The profile request is asynchronous; the navigation below runs at once without
            // waiting for it, and its failures are ignored.
            getUserInfo(response -> {
                UserInfoEncodeBean encodeBean = (UserInfoEncodeBean) response;
                UserInfoBean userInfoBean = encodeBean.getDecodeInfo();
                if (userInfoBean != null) {
                    // Overwrites sex, stature and weight with 1, 170 and 65 before saving, so the
                    // sport module starts from these defaults rather than the server's values.
                    userInfoBean.setSex(1);
                    userInfoBean.setStature(170);
                    userInfoBean.setWeight(65);
                    SpUtils.saveJsonData("key_user_info", userInfoBean);
                    SpUtils.saveData("key_device_unit", userInfoBean.getInstitution());
                    // An institution value of 1 selects metric units; any other value selects
                    // non-metric.
                    SportConfigure.getInstance().setMetric(userInfoBean.getInstitution() == 1);
                    setSportUserInfo();
                }
            }, throwable -> {

            });
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("isRegister", true);
            startActivity(intent);
            mTipDialog.dismiss();
            // Closes the login screen as well, so going back from UserInfoActivity does not return
            // to login or registration.
            ActivityCollectorUtils.getActivity(NewLoginActivity.class).finish();
            finish();
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(RegisterActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(RegisterActivity.this, e.getDisplayMessage());
            }
            long netLogTime = (long) SpUtils.getData("key_net_log_time", 0L);
            if (!"error".equals(e.getCode()) && System.currentTimeMillis() - netLogTime > 60 * 60 * 1000) {
                SpUtils.saveData("key_net_log_time", System.currentTimeMillis());
            }
        });
    }

    /**
     * Signs the shared public query map with the flag set to true, unlike register(), and appends
     * the signature afterwards; the caller's consumers receive the raw response or throwable.
     */
    static void getUserInfo(Consumer onSuccess, Consumer onError) {
        Map<String, String> map = Constans.getPubQueryMap();
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(map), onSuccess, onError);
    }

    /**
     * Builds the sport module's profile from the saved "key_user_info" and head image path
     * (default ""); does nothing when no profile has been saved.
     */
    static void setSportUserInfo() {
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (userInfoBean == null) {
            return;
        }
        com.brirolor.sportmodule.bean.UserInfoBean userBean = new com.brirolor.sportmodule.bean.UserInfoBean();
        userBean.setUserName(userInfoBean.getNickname());
        userBean.setHeadImgPath(headPath);
        userBean.setGender(userInfoBean.getSex());
        userBean.setHeight(userInfoBean.getStature());
        userBean.setWeight(userInfoBean.getWeight());
        SportConfigure.getInstance().setUserInfo(userBean);
    }

    /**
     * Stores the trimmed inputs into the fields before checking them, so getCode() and register()
     * see the same values. Passwords must be 6 to 16 characters after trimming: "abc12" (5) and a
     * 17-character entry fail, 6 and 16 pass.
     */
    private boolean valid() {
        account = accountEt.getText().toString().trim();
        pwd = pwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();
        if (!StringUtils.isEmail(account)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_email_text);
            return false;
        }
        // In bind mode only the email is checked.
        if (!isBind) {
            if (StringUtils.isEmpty(pwd)) {
                ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_text);
                return false;
            }
            if (pwd.length() < 6 || pwd.length() > 16) {
                ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_pswd_text);
                return false;
            }
            if (StringUtils.isEmpty(confirmPwd)) {
                ToastTool.showNormalShort(this, com.ys.module.R.string.input_config_pswd_text);
                return false;
            }
            if (confirmPwd.length() < 6 || confirmPwd.length() > 16) {
                // A confirm password of the wrong length shows the same message as a mismatch.
                ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_disagree_text);
                return false;
            }
            if (!pwd.equals(confirmPwd)) {
                ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_disagree_text);
                return false;
            }
        }
        return true;
    }

    /**
     * Undoes the dialog and button lock set in onClick.
     */
    private void enableGetCode() {
        mTipDialog.dismiss();
        confirmBtn.setClickable(true);
    }

    @Override
    protected void bindView() {
        accountEt = (EditText) findViewById(R.id.register_account_et);
        pwdEt = (EditText) findViewById(R.id.register_pwd_et);
        confirmPwdEt = (EditText) findViewById(R.id.register_confirm_pwd_et);
        pwdVisibleCb = (CheckBox) findViewById(R.id.register_pwd_visible_cb);
        pwdConfirmVisibleCb = (CheckBox) findViewById(R.id.register_pwd_confirm_visible_cb);
        pwdLl = (RelativeLayout) findViewById(R.id.register_pwd_rl);
        confirmPwdLl = (RelativeLayout) findViewById(R.id.register_confirm_pwd_rl);
        confirmBtn = (Button) findViewById(R.id.register_confirm_btn);
        login_or_register_ll = (LinearLayout) findViewById(R.id.login_or_register_ll);
        register_pwd_tv = (MarqueeTextView) findViewById(R.id.register_pwd_tv);
        register_confirm_pwd_tv = (MarqueeTextView) findViewById(R.id.register_confirm_pwd_tv);
        title_name_tv = (MarqueeTextView) findViewById(R.id.title_name_tv);
        // Looks up the same view as confirmBtn, so the listener below is attached to that button.
        mRegisterConfirmBtn = findViewById(R.id.register_confirm_btn);
        mRegisterAccountDeleteImg = findViewById(R.id.register_account_delete_img);
        mGoLoginTv = findViewById(R.id.go_login_tv);
        mBackImg = findViewById(R.id.back_img);
        mRegisterConfirmBtn.setOnClickListener(view -> onClick(view));
        mRegisterAccountDeleteImg.setOnClickListener(view -> onClick(view));
        mGoLoginTv.setOnClickListener(view -> onClick(view));
        mBackImg.setOnClickListener(view -> onClick(view));
    }

}
