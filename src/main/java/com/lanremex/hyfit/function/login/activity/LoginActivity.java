/*
 * Runs the login screen. It checks the typed account and password, posts a signed login request
 * with the password passed through StringUtils.md5Encode32, and saves the returned auth code, uid
 * and expiry in shared preferences. It then fetches the user profile before opening MainActivity.
 * The Google, Facebook and UUID login paths all end in saveUuidLoginInfo, which saves the same
 * session keys, fills in missing height and weight, and opens AccountInfoActivity or MainActivity.
 * One non-cancelable loading dialog is shown while requests run, and the network result handlers
 * dismiss it. init depends on the views that bindView looks up.
 */
package com.lanremex.hyfit.function.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.brirolor.sportmodule.SportConfigure;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.UUIDLoginBean;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.network.bean.UserInfoEncodeBean;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.SignUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class LoginActivity extends BaseActivity {


    private Button loginBtn;
    private EditText accountEt, pwdEt;
    private RelativeLayout containerRl;
    private CheckBox pwdVisibleCb;

    private View mLoginAccountDeleteImg;
    private View mLoginBtn;
    private View mLoginForgetPasswordTv;
    private View mLoginRegisterTv;
    private View mBackImg;

    /**
     * Trimmed input copied in by valid() on each login tap; login() reads both, and its success
     * handler saves this typed account, not a server value.
     */
    private String account, password;

    /**
     * Created in init and fed every activity result in onActivityResult, so it must exist before
     * any result arrives.
     */
    private CallbackManager callbackManager;

    /**
     * Loading dialog shared by all request paths; whichever callback ends a flow has to dismiss
     * it.
     */
    private QMUITipDialog mTipDialog;

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(true);
    }

    @Override
    protected void init() {
        //布局延伸到状态栏下，状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The layout now extends under the status bar, so the container is pushed down by 20 dp
        // converted to pixels (about 60 px at density 3.0).
        containerRl.setPadding(0, QMUIDisplayHelper.dp2px(this, 20), 0, 0);
        pwdVisibleCb.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            //是否显示密码
            if (isChecked) {
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method moves the cursor, so it is put back after the
            // last character.
            pwdEt.setSelection(pwdEt.getText().toString().length());
        });

        callbackManager = CallbackManager.Factory.create();

        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // Non-cancelable, so Back cannot hide the spinner while a request is still running.
        mTipDialog.setCancelable(false);

        // Empties the task map and list held by the AppConfig singleton each time this screen
        // starts; the null checks cover getters that return null.
        if (AppConfig.getInstance().getTaskMap() != null) {
            AppConfig.getInstance().getTaskMap().clear();
        }
        if (AppConfig.getInstance().getTaskList() != null) {
            AppConfig.getInstance().getTaskList().clear();
        }

    }


    /**
     * Single dispatcher for the clicks wired in bindView, chosen by view id.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            //登录
            case R.id.login_btn:
                // valid() also fills the account and password fields, so it must run before
                // login(); the dialog appears only when the input passes.
                if (valid()) {
                    mTipDialog.show();
                    login();
                }
                break;
            //找回密码
            case R.id.login_forget_password_tv:
                showActivity(ForgetPwdActivity.class);
                break;
            //注册
            case R.id.login_register_tv:
                showActivity(RegisterActivity.class);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.login_account_delete_img:
                accountEt.setText("");
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook CallbackManager sees each result first, before the base class and before
        // the Google check below.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.e("requestCode: " + requestCode + "  resultCode： " + resultCode);

        //Google 登录结果
        if (requestCode == 1000) {
            try {
                // getResult rethrows a failed sign-in as an exception, so a null account and a
                // thrown error both end in the same login_fail toast. The local account shadows
                // the field of the same name.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(Exception.class);
                if (account != null) {
                    LogUtils.e("google account: " + account.getId() + "  " + account.getEmail() + "  " + account.getPhotoUrl() + "   " + account.getDisplayName());
                    googleLogin(getRequestMap(account.getId(), account.getIdToken()));
                } else {
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(this, getString(R.string.login_fail));
                }
            } catch (Exception e) {
                mTipDialog.dismiss();
                ToastTool.showNormalLong(this, getString(R.string.login_fail));
            }
        }
    }

    /**
     * Starts from the shared public query map and adds the Google id token, the id as unionid and
     * the saved uuid (empty string if none). The sign is added last so it covers those three
     * values.
     */
    private Map<String, String> getRequestMap(String googleId, String idToken) {
        String uuid = (String) SpUtils.getData("key_login_uuid", "");
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("id_token", idToken);
        map.put("unionid", googleId);
        map.put("uuid", uuid);
        map.put("sign", SignUtils.getSign(map, false));
        return map;
    }

    /**
     * A successful response goes to saveUuidLoginInfo. On error, code "1002" shows the generic
     * net_error text and any other code shows the server's display message.
     */
    private void googleLogin(Map<String, String> map) {
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginGoogle(map)
                , (Consumer<UUIDLoginBean>) uuidLoginBean -> saveUuidLoginInfo(uuidLoginBean)
                , throwable -> {
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    }
                    // Saves the current time if the error code is not "error" and more than
                    // 3,600,000 ms (one hour) have passed. With the default 0 the first error
                    // always saves; an error 30 minutes after a saved time (1,800,000 ms) leaves
                    // it as it is.
                    long time = (long) SpUtils.getData("key_net_log_time", 0L);
                    if (!"error".equals(apiException.getCode()) && System.currentTimeMillis() - time > (60 * 60 * 1000)) {
                        SpUtils.saveData("key_net_log_time", System.currentTimeMillis());
                    }
                });
    }

    /**
     * Same flow as googleLogin, but its error handler does not update key_net_log_time.
     */
    private void facebookLogin(Map<String, String> map) {
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginFacebook(map)
                , (Consumer<UUIDLoginBean>) uuidLoginBean -> saveUuidLoginInfo(uuidLoginBean)
                , throwable -> {
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    }
                });
    }

    /**
     * Saves the session keys first, then fetches the profile. Both the success and failure
     * callbacks finish through uuidLoginComplete, so a failed profile fetch still completes the
     * login.
     */
    private void saveUuidLoginInfo(UUIDLoginBean uuidLoginBean) {
        SpUtils.saveData("key_login_authcode", uuidLoginBean.getAuthcode());
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
        SpUtils.saveData("key_login_expire_time", uuidLoginBean.getExpires_in());
        SpUtils.saveData("key_user_account", uuidLoginBean.getAccount());
        SpUtils.saveData("key_user_id", uuidLoginBean.getUid());
        SpUtils.saveData("key_is_login", true);
        //保存信息
        getUserInfo(response -> {
            //登录成功
            ToastTool.showNormalShort(this, getString(R.string.login_success));
            UserInfoEncodeBean infoEncodeBean = (UserInfoEncodeBean) response;
            UserInfoBean userInfoBean = infoEncodeBean.getDecodeInfo();
            if (userInfoBean != null) {
                // Defaults apply only to values of zero or less. If both are missing, sex becomes
                // 1. With stature 0 and weight 70, sex is unchanged, stature becomes 170 and
                // weight stays 70.
                if (userInfoBean.getStature() <= 0 && userInfoBean.getWeight() <= 0) {
                    userInfoBean.setSex(1);
                }
                if (userInfoBean.getStature() <= 0) {
                    userInfoBean.setStature(170);
                }
                if (userInfoBean.getWeight() <= 0) {
                    userInfoBean.setWeight(65);
                }
                // Saved before setSportUserInfo runs, because that method reads key_user_info back
                // from preferences.
                SpUtils.saveJsonData("key_user_info", userInfoBean);
                SpUtils.saveData("key_device_unit", userInfoBean.getInstitution());//设备单位
                // Institution 1 selects metric; any other value selects non-metric.
                SportConfigure.getInstance().setMetric(userInfoBean.getInstitution() == 1 ? true : false);//公英制
                setSportUserInfo();
            }
            uuidLoginComplete(uuidLoginBean.getAccount(), uuidLoginBean.getPassword());
        }, throwable -> uuidLoginComplete(uuidLoginBean.getAccount(), uuidLoginBean.getPassword()));
    }

    /**
     * Builds the sport module's own UserInfoBean from the saved profile and the saved head image
     * path (default ""). It does nothing if no profile has been saved.
     */
    private void setSportUserInfo() {
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String headerPath = (String) SpUtils.getData("key_user_head_path", "");
        if (userInfoBean == null) {
            return;
        }
        com.brirolor.sportmodule.bean.UserInfoBean bean = new com.brirolor.sportmodule.bean.UserInfoBean();
        bean.setUserName(userInfoBean.getNickname());
        bean.setHeadImgPath(headerPath);
        bean.setGender(userInfoBean.getSex());
        bean.setHeight(userInfoBean.getStature());
        bean.setWeight(userInfoBean.getWeight());
        SportConfigure.getInstance().setUserInfo(bean);
    }

    /**
     * A non-empty server password sends the account and password as extras to AccountInfoActivity;
     * otherwise MainActivity opens. Either way the dialog is dismissed and this screen finishes.
     */
    private void uuidLoginComplete(String account, String password) {
        if (!TextUtils.isEmpty(password)) {
            Intent intent = new Intent(LoginActivity.this, AccountInfoActivity.class);
            intent.putExtra("account",account);
            intent.putExtra("password",password);
            startActivity(intent);
        } else {
            showActivity(MainActivity.class);
        }
        mTipDialog.dismiss();
        finish();
    }

    /**
     * 登录请求
     */
    private void login() {
        // The map starts from the shared public query parameters.
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("account", account);
        map.put("password", StringUtils.md5Encode32(password));
        //计算签名
        map.put("sign", SignUtils.getSign(map, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLogin(map), loginReturnBean -> {
                    //保存数据
                    SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
                    SpUtils.saveData("key_login_authcode", loginReturnBean.getAuthcode());
                    SpUtils.saveData("key_user_account", account);
                    SpUtils.saveData("key_user_id", loginReturnBean.getUid());
                    SpUtils.saveData("key_login_expire_time", loginReturnBean.getExpires_in());
                    SpUtils.saveData("key_is_login", true);
                    //保存信息
                    getUserInfo(response -> {
                        //登录成功
                        ToastTool.showNormalShort(this, getString(R.string.login_success));
                        UserInfoEncodeBean infoEncodeBean = (UserInfoEncodeBean) response;
                        UserInfoBean userInfoBean = infoEncodeBean.getDecodeInfo();
                        // Unlike saveUuidLoginInfo, no default height, weight or sex is filled in
                        // here.
                        if (userInfoBean != null) {
                            SpUtils.saveJsonData("key_user_info", userInfoBean);
                            SpUtils.saveData("key_device_unit", userInfoBean.getInstitution());//设备单位
                            SportConfigure.getInstance().setMetric(userInfoBean.getInstitution() == 1 ? true : false);//公英制
                            setSportUserInfo();
                        }
                        // Leaves for the main screen only after a successful profile fetch,
                        // including when the decoded profile is null.
                        showActivity(MainActivity.class);
                        mTipDialog.dismiss();
                        finish();
                    }, throwable -> {
                        mTipDialog.dismiss();
                        ApiException apiException = (ApiException) throwable;
                        if (apiException.getCode().equals("1002")) {
                            ToastTool.showNormalLong(this, R.string.net_error);
                        } else {
                            ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                        }
                    });

                }
                , throwable -> {
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    }
                    long time = (long) SpUtils.getData("key_net_log_time", 0L);
                    if (!"error".equals(apiException.getCode()) && System.currentTimeMillis() - time > (60 * 60 * 1000)) {
                        SpUtils.saveData("key_net_log_time", System.currentTimeMillis());
                    }
                });
    }

    /**
     * Sends only the public query parameters, signed with the flag set to true. Both consumers are
     * raw types, so callers cast the response to UserInfoEncodeBean.
     */
    private void getUserInfo(Consumer consumer, Consumer consumerT) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(map), consumer, consumerT);
    }

    /**
     * 参数验证
     */
    private boolean valid() {
        // Trimming first means "  abcdef  " counts as six characters and passes.
        account = accountEt.getText().toString().trim();
        password = pwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_account_text);
            return false;
        } else if (StringUtils.isEmpty(password)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_text);
            return false;
        } else if (password.length() < 6 || password.length() > 16) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_pswd_text);
            return false;
        }
        return true;
    }


    /**
     * The request comes ready-made from RequestUtils. Success and error handling match
     * googleLogin, including the hourly key_net_log_time update.
     */
    private void uuidLogin() {
        NetWorkManager.toSubscribe(RequestUtils.getUUIDLoginRequest()
                , (Consumer<UUIDLoginBean>) uuidLoginBean -> saveUuidLoginInfo(uuidLoginBean)
                , throwable -> {
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    }
                    long time = (long) SpUtils.getData("key_net_log_time", 0L);
                    if (!"error".equals(apiException.getCode()) && System.currentTimeMillis() - time > (60 * 60 * 1000)) {
                        SpUtils.saveData("key_net_log_time", System.currentTimeMillis());
                    }
                });
    }

    @Override
    protected void bindView() {
        // Views must be assigned here before init uses containerRl and pwdVisibleCb.
        containerRl = findViewById(R.id.login_container_rl);
        accountEt = findViewById(R.id.login_account_et);
        pwdEt = findViewById(R.id.login_pwd_et);
        loginBtn = findViewById(R.id.login_btn);
        pwdVisibleCb = findViewById(R.id.login_pwd_visible_cb);

        mLoginBtn = findViewById(R.id.login_btn);
        mLoginForgetPasswordTv = findViewById(R.id.login_forget_password_tv);
        mLoginRegisterTv = findViewById(R.id.login_register_tv);
        mBackImg = findViewById(R.id.back_img);
        mLoginAccountDeleteImg = findViewById(R.id.login_account_delete_img);

        // Every clickable view goes to the same onClick, which picks the action by view id.
        mLoginBtn.setOnClickListener(v -> onClick(v));
        mLoginForgetPasswordTv.setOnClickListener(v -> onClick(v));
        mLoginRegisterTv.setOnClickListener(v -> onClick(v));
        mBackImg.setOnClickListener(v -> onClick(v));
        mLoginAccountDeleteImg.setOnClickListener(v -> onClick(v));

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }
}
