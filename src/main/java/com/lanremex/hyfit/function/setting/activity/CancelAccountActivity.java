/*
 * A confirmation dialog on the confirm text leads to cancelAccount, which sends a signed request
 * to delete the account. On success the stored login and profile keys are removed, the user is
 * marked logged out and the login screen opens while the other screens close. On failure it only
 * dismisses the progress dialog and shows a message, leaving the stored login as it was.
 */
package com.lanremex.hyfit.function.setting.activity;

import android.content.Intent;
import android.widget.TextView;

import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.function.login.activity.NewLoginActivity;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import java.util.Map;

/**
 * Deletes the account: after a confirmation the server deletes it, the stored login is cleared
 * and the login screen comes back.
 */
public class CancelAccountActivity extends BaseActivity {

    private TitleBar titleBar;
    private TextView confirmTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_cancel_account;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        confirmTv = findViewById(R.id.cancel_account_confirm_tv);
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.label_setting_cancel_account_rl);
        // Nothing is sent until the user picks confirm; the cancel action only closes the dialog.
        confirmTv.setOnClickListener(v -> new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.hint_text)
                .setMessage(R.string.cancel_account_confirm)
                .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                .addAction(R.string.text_confirm, (dialog, index) -> {
                    dialog.dismiss();
                    cancelAccount();
                }).create().show());
    }

    private void cancelAccount() {
        Map<String, String> map = Constans.getPubQueryMap();
        // No account field is added: the request carries only the common query fields and the
        // signature.
        map.put("sign", SignUtils.getSign(map, true));
        dialog.show();
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postCancelAccount(map), result -> {
            dialog.dismiss();
            // Cleared only after the server confirms the deletion. The login flag is set to false
            // rather than removed.
            SpUtils.clearShareData("key_user_account");
            SpUtils.clearShareData("key_last_login_time");
            SpUtils.clearShareData("key_user_info");
            SpUtils.clearShareData("key_login_uuid");
            SpUtils.clearShareData("key_login_authcode");
            SpUtils.clearShareData("key_user_head_path");
            SpUtils.saveData("key_is_login", false);
            // The login screen is started before finishOther is told to keep it, and this screen
            // then finishes as well.
            startActivity(new Intent(this, NewLoginActivity.class));
            ActivityCollectorUtils.finishOther(NewLoginActivity.class);
            finish();
        }, e -> {
            dialog.dismiss();
            ApiException exception = (ApiException) e;
            // Code "1002" shows the network-error text; any other code shows the server's message.
            ToastTool.showNormalLong(this, exception.getCode().equals("1002")
                    ? getString(R.string.net_error) : exception.getDisplayMessage());
        });
    }
}
