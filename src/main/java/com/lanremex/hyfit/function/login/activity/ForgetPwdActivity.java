/*
 * Collects an e-mail address and a new password, then asks the server to mail a verification code
 * to that address. On success it opens RegisterCodeActivity with the address, both password
 * entries, the client id returned by the server and the reset code type. valid stores the trimmed
 * field text that getCode later reads, so valid must run first. Two check boxes switch each
 * password field between hidden and plain text. The submit button is blocked and a loading dialog
 * shows until the request answers, whether it succeeds or fails.
 */
package com.lanremex.hyfit.function.login.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.VerifyCodeBean;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

/**
 * Forgotten password: the account's e-mail address and a new password; the server mails a code,
 * which RegisterCodeActivity takes before the new password is set.
 */
public class ForgetPwdActivity extends BaseActivity {

    /**
     * Verification code type for an address that already has an account (0 is for registering).
     */
    public static final int VERIFY_CODE_TYPE = 1;

    private TitleBar titleBar;
    private EditText accountEt;
    private EditText newPwdEt;
    private EditText confirmPwdEt;
    private CheckBox pwdVisibleCb;
    private CheckBox confirmVisibleCb;
    private Button submitBtn;
    private QMUITipDialog mTipDialog;

    private String account;
    private String pwd;
    private String confirmPwd;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        titleBar.setTitle(R.string.forget_pswd_text);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        // Each check box controls only its own field.
        pwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> showPassword(newPwdEt, isChecked));
        confirmVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> showPassword(confirmPwdEt, isChecked));
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
    }

    private void showPassword(EditText editText, boolean isChecked) {
        if (isChecked) {
            // Checked shows the text plainly; unchecked masks it.
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the switch.
        editText.setSelection(editText.getText().toString().length());
    }

    private void onClick(View view) {
        int id = view.getId();
        // The delete icon only empties the address field.
        if (id == R.id.forget_pwd_account_delete_img) {
            accountEt.setText("");
        } else if (id == R.id.btn_submit) {
            if (valid()) {
                mTipDialog.show();
                submitBtn.setClickable(false);
                getCode();
            }
        }
    }

    private void getCode() {
        // The request is built from the trimmed address and the code type. The success handler
        // receives the server's VerifyCodeBean.
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account, VERIFY_CODE_TYPE), (VerifyCodeBean bean) -> {
            // Re-enabled before leaving, so the form works again if the user comes back to it.
            enableSubmit();
            ToastTool.showNormalLong(this, getString(com.ys.module.R.string.code_success_text));
            Intent intent = new Intent(this, RegisterCodeActivity.class);
            intent.putExtra("email", account);
            intent.putExtra("password", pwd);
            intent.putExtra("checkpass", confirmPwd);
            // The client id from this answer goes to the code screen along with the other extras.
            intent.putExtra("clientId", bean.getClient_id());
            intent.putExtra("codeType", RegisterCodeActivity.CODE_TYPE_RESET_PASSWORD);
            startActivity(intent);
        }, throwable -> {
            enableSubmit();
            // Code "1002" shows the network error; any other code shows the server's message.
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });
    }

    private void enableSubmit() {
        mTipDialog.dismiss();
        submitBtn.setClickable(true);
    }

    /**
     * The same rules as registering: an e-mail address, a password of 6 to 16 characters, typed
     * twice alike.
     */
    private boolean valid() {
        account = accountEt.getText().toString().trim();
        pwd = newPwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();
        // Unlike the change-password screen, the length is checked before the confirmation is
        // checked for being empty. So a 5-character password with an empty confirmation reports
        // the length problem.
        if (!StringUtils.isEmail(account)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_email_text);
            return false;
        }
        if (StringUtils.isEmpty(pwd)) {
            ToastTool.showNormalShort(this, R.string.input_new_pswd_text);
            return false;
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastTool.showNormalShort(this, R.string.input_vaild_new_pswd_text);
            return false;
        }
        if (StringUtils.isEmpty(confirmPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_config_pswd_text);
            return false;
        }
        // The entries are compared after trimming, so spaces typed at either end of either field
        // do not affect the match.
        if (!pwd.equals(confirmPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_disagree_text);
            return false;
        }
        return true;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        accountEt = findViewById(R.id.forget_pwd_account_et);
        newPwdEt = findViewById(R.id.forget_pwd_new_pwd_et);
        confirmPwdEt = findViewById(R.id.forget_pwd_confirm_pwd_et);
        pwdVisibleCb = findViewById(R.id.forget_pwd_visible_cb);
        confirmVisibleCb = findViewById(R.id.forget_pwd_confirm_visible_cb);
        submitBtn = findViewById(R.id.btn_submit);
        // The delete icon is looked up only to attach the listener; no field keeps a reference to
        // it.
        findViewById(R.id.forget_pwd_account_delete_img).setOnClickListener(this::onClick);
        submitBtn.setOnClickListener(this::onClick);
    }
}
