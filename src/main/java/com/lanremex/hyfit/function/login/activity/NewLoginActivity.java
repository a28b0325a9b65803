/*
 * Runs the login screen, which offers three routes: a separate email screen, Google sign-in, and
 * an anonymous "skip" login by UUID. The Google and skip routes need the privacy checkbox ticked,
 * and both success paths go through saveUuidLoginInfo. That method stores the session in SpUtils,
 * fetches the user profile, passes it to SportConfigure, then opens either AccountInfoActivity or
 * MainActivity and finishes. One shared loading dialog is shown when a network route starts and is
 * dismissed on each failure branch and on completion. init reads views that bindView assigns, so
 * bindView must have run first.
 */
package com.lanremex.hyfit.function.login.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.brirolor.sportmodule.SportConfigure;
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
import com.lanremex.hyfit.utils.PhoneDeviceUtil;
import com.lanremex.hyfit.utils.SignUtils;
import com.lanremex.hyfit.utils.Utils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class NewLoginActivity extends BaseActivity {
    private LinearLayout skipLl;
    private RelativeLayout googleLoginRl;
    /**
     * Shared loading dialog, created in init; every login route and the lifecycle methods show or
     * dismiss this one instance.
     */
    private QMUITipDialog mTipDialog;
    private TextView userPrivacyTv;
    private CheckBox privacy_user_cb;
    /**
     * Bound to the main looper so the delayed dismiss in onResume runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void init() {
        getIntent().getBooleanExtra("showBackBtn", true);

        // key_is_login is set by saveUuidLoginInfo after any successful login, so the skip route
        // is only offered before a first login.
        boolean isLogin = (boolean) SpUtils.getData("key_is_login", false);
        if (isLogin) {
            skipLl.setVisibility(View.GONE);
        }

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Non-cancelable, so the back key cannot close it; only the code's dismiss calls and the
        // onResume timeout do.
        mTipDialog.setCancelable(false);

        setUserPrivacyStyle();
        // INVISIBLE hides the Google button but keeps its space in the layout.
        googleLoginRl.setVisibility(Utils.isRuLanguageStatus() ? View.INVISIBLE : View.VISIBLE);
    }

    private void setUserPrivacyStyle() {
        String readAndAgree = getString(R.string.text_read_and_agree);
        String userPrivacy = getString(R.string.user_privacy);
        // Only the second part of the concatenated text becomes a link: if readAndAgree has 12
        // characters and userPrivacy 14, the span covers indices 12 to 26.
        SpannableString spannableString = new SpannableString(readAndAgree + userPrivacy);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(NewLoginActivity.this, com.ys.module.R.color.black));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                String userPrivacyUrl = "https://privacy.vendor.example/static/app/privacypolicy_en.html";
                String systemLanguage = PhoneDeviceUtil.getSystemLanguage();
                // Any language string containing "zh" gets the Chinese policy page; every other
                // language keeps the English one.
                if (systemLanguage.contains("zh")) {
                    userPrivacyUrl = "https://privacy.vendor.example/static/app/privacypolicy_cn.html";
                }
                showActivityForWebView(getString(R.string.user_privacy), userPrivacyUrl);
            }
        };
        spannableString.setSpan(clickableSpan, readAndAgree.length(), readAndAgree.length() + userPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userPrivacyTv.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        userPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.email_login_rl) {
            showActivity(LoginActivity.class);
        } else if (id == R.id.google_login_rl) {
            // The Google route shows the dialog before the checkbox test and dismisses it again if
            // unchecked; the skip route below tests first.
            mTipDialog.show();
            if (!privacy_user_cb.isChecked()) {
                ToastTool.showNormalShort(NewLoginActivity.this, R.string.msg_read_and_agree_privacy_first);
                mTipDialog.dismiss();
                return;
            }
            // requestIdToken makes the returned account carry an ID token, which onActivityResult
            // sends as id_token.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(NewLoginActivity.this, gso);
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // Request code 1000 is the one onActivityResult checks for.
            startActivityForResult(signInIntent, 1000);
        } else if (id == R.id.login_skip_ll) {
            if (!privacy_user_cb.isChecked()) {
                ToastTool.showNormalShort(NewLoginActivity.this, R.string.msg_read_and_agree_privacy_first);
                return;
            }
            mTipDialog.show();
            uuidLogin();
        }
    }

    private void uuidLogin() {
        // A successful UUID login goes into the same saveUuidLoginInfo that the Google route uses.
        NetWorkManager.toSubscribe(RequestUtils.getUUIDLoginRequest(), this::saveUuidLoginInfo, e -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) e;
            if (apiException.getCode().equals("1002")) { //网络问题
                ToastTool.showNormalLong(NewLoginActivity.this, R.string.net_error);
            } else {
                // Errors other than code 1002 show the server-provided display message.
                ToastTool.showNormalLong(NewLoginActivity.this, apiException.getDisplayMessage());
            }
        });
    }

    private void saveUuidLoginInfo(UUIDLoginBean loginBean) {
        // The session is stored before the profile request, so the login still counts even if that
        // request fails.
        SpUtils.saveData("key_login_authcode", loginBean.getAuthcode());
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
        SpUtils.saveData("key_login_expire_time", loginBean.getExpires_in());
        SpUtils.saveData("key_user_account", loginBean.getAccount());
        SpUtils.saveData("key_user_id", loginBean.getUid());
        SpUtils.saveData("key_is_login", true);

        // The success and failure consumers both end in uuidLoginComplete, so a failed profile
        // fetch does not block navigation; the raw Consumer gives an Object that must be cast.
        getUserInfo(response -> {
            ToastTool.showNormalShort(NewLoginActivity.this, getString(R.string.login_success));
            UserInfoEncodeBean infoEncodeBean = (UserInfoEncodeBean) response;
            UserInfoBean userInfoBean = infoEncodeBean.getDecodeInfo();
            if (userInfoBean != null) {
                // Stature and weight fall back to 170 and 65 before saving only when the server
                // returned no value for them. Sex 0 is female, so it falls back to 1 only for a
                // profile never filled, which has neither stature nor weight.
                if (userInfoBean.getStature() <= 0 && userInfoBean.getWeight() <= 0) {
                    userInfoBean.setSex(1);
                }
                // Example: stature 0 and weight 60 leave sex unchanged, set stature to 170 and
                // keep weight 60.
                if (userInfoBean.getStature() <= 0) {
                    userInfoBean.setStature(170);
                }
                if (userInfoBean.getWeight() <= 0) {
                    userInfoBean.setWeight(65);
                }
                SpUtils.saveJsonData("key_user_info", userInfoBean);
                SpUtils.saveData("key_device_unit", userInfoBean.getInstitution());
                // An institution value of 1 selects metric units in the sport module; any other
                // value selects non-metric.
                SportConfigure.getInstance().setMetric(userInfoBean.getInstitution() == 1);
                // Reads the profile back from the JSON just saved instead of using userInfoBean
                // directly.
                setSportUserInfo();
            }
            uuidLoginComplete(loginBean.getAccount(), loginBean.getPassword());
        }, ignore -> uuidLoginComplete(loginBean.getAccount(), loginBean.getPassword()));
    }

    private void setSportUserInfo() {
        UserInfoBean userInfo = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String photoPath = (String) SpUtils.getData("key_user_head_path", "");
        // Without a stored profile the sport module keeps whatever user info it already had.
        if (userInfo == null) {
            return;
        }
        com.brirolor.sportmodule.bean.UserInfoBean bean = new com.brirolor.sportmodule.bean.UserInfoBean();
        bean.setUserName(userInfo.getNickname());
        bean.setHeadImgPath(photoPath);
        bean.setGender(userInfo.getSex());
        bean.setHeight(userInfo.getStature());
        bean.setWeight(userInfo.getWeight());
        SportConfigure.getInstance().setUserInfo(bean);
    }

    /**
     * A non-empty password sends the account and password on to AccountInfoActivity; an empty or
     * null one goes straight to MainActivity.
     */
    private void uuidLoginComplete(String account, String password) {
        if (!TextUtils.isEmpty(password)) {
            Intent intent = new Intent(this, AccountInfoActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("password", password);
            startActivity(intent);
        } else {
            showActivity(MainActivity.class);
        }
        // The dialog is dismissed before finish so it is not left attached to a finishing
        // activity.
        mTipDialog.dismiss();
        finish();
    }

    private void getUserInfo(Consumer successConsumer, Consumer failConsumer) {
        // The sign is computed from the public query map before being added to it, with flag true,
        // unlike the false used in getRequestMap.
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(map), successConsumer, failConsumer);
    }

    /**
     * A successful Google login is handled by saveUuidLoginInfo, exactly like the UUID route.
     */
    private void loginGoogle(@NonNull Map<String, String> map) {
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginGoogle(map), this::saveUuidLoginInfo, e -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) e;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(NewLoginActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(NewLoginActivity.this, exception.getDisplayMessage());
            }
            // key_net_log_time is rewritten only when the code is not "error" and over an hour has
            // passed since the last write: last write 10:00, failure 10:30 leaves it; failure
            // 11:05 updates it.
            long time = (long) SpUtils.getData("key_net_log_time", 0L);
            if (!"error".equals(exception.getCode()) && System.currentTimeMillis() - time > DateUtils.HOUR_IN_MILLIS) {
                SpUtils.saveData("key_net_log_time", System.currentTimeMillis());
            }
        });
    }

    private Map<String, String> getRequestMap(String id, String idToken) {
        // Falls back to an empty uuid when none has been stored.
        String uuid = (String) SpUtils.getData("key_login_uuid", "");
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("id_token", idToken);
        map.put("unionid", id);
        map.put("uuid", uuid);
        // The sign is added last so it is computed over id_token, unionid and uuid as well as the
        // public fields.
        map.put("sign", SignUtils.getSign(map, false));
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            try {
                // getResult(Exception.class) throws when sign-in fails or is cancelled; the catch
                // below dismisses the dialog and shows the failure toast.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(Exception.class);
                if (account != null) {
                    LogUtils.e("google account: " + account.getId() + "  " + account.getEmail() + "  " + account.getPhotoUrl() + "   " + account.getDisplayName());
                    loginGoogle(getRequestMap(account.getId(), account.getIdToken()));
                } else {
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(NewLoginActivity.this, getString(R.string.login_fail));
                }
            } catch (Exception e) {
                mTipDialog.dismiss();
                ToastTool.showNormalLong(NewLoginActivity.this, getString(R.string.login_fail));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers returning from the Google sign-in screen with the dialog still up: it is closed
        // after 5 seconds if nothing else has closed it.
        if (mTipDialog.isShowing()) {
            handler.postDelayed(() -> {
                // Checked again because a login callback may already have dismissed the dialog
                // during the delay.
                if (mTipDialog.isShowing()) {
                    mTipDialog.dismiss();
                }
            }, 5000);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity.
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_login;
    }

    /**
     * These refer to the same views as skipLl and googleLoginRl, plus the email button; they are
     * used only to attach click listeners.
     */
    private View mLoginSkipLl,mGoogleLoginRl,mEmailLoginRl;
    @Override
    protected void bindView() {
        userPrivacyTv = findViewById(R.id.user_privacy_tv);
        privacy_user_cb = findViewById(R.id.privacy_user_cb);
        skipLl = findViewById(R.id.login_skip_ll);
        googleLoginRl = findViewById(R.id.google_login_rl);

        mLoginSkipLl = findViewById(R.id.login_skip_ll);
        mGoogleLoginRl = findViewById(R.id.google_login_rl);
        mEmailLoginRl = findViewById(R.id.email_login_rl);

        // All three buttons share the private onClick, which branches on the view id.
        mLoginSkipLl.setOnClickListener(v -> onClick(v));
        mGoogleLoginRl.setOnClickListener(v -> onClick(v));
        mEmailLoginRl.setOnClickListener(v -> onClick(v));
    }
}
