/*
 * Shows whether the signed-in account has a Google login and an email linked, and lets the user
 * start linking either one. Each time the screen resumes, getBindUnion sends a signed request
 * built from the shared query map and stores the returned BindInfoBean, which the status labels
 * and the email click handler both read. The empty view covers the page until the first response
 * arrives and offers a retry if that first load fails. Tapping the Google row opens
 * ThirdPartyBindActivity; tapping an unbound email row opens RegisterActivity in bind mode and
 * refreshes the status when it returns.
 */
package com.lanremex.hyfit.function.userinfo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.function.login.activity.RegisterActivity;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.BindInfoBean;
import com.lanremex.hyfit.utils.SignUtils;
import com.lanremex.hyfit.utils.Utils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Map;

public class AccountBindActivity extends BaseActivity {
    private RelativeLayout accountBindGoogleRl;
    private TitleBar titleBar;
    private TextView googleStatusTv;
    private View mAccountBindGoogleRl;
    private View mAccountBindEmailRl;
    /**
     * Last status from the server; it is null until the first successful response, and the email
     * handler ignores taps while it is null.
     */
    private BindInfoBean bindInfoBean;
    private QMUIEmptyView emptyView;
    /**
     * Non-cancellable loading dialog; it is shown before the email bind screen opens and is
     * dismissed by whichever getBindUnion callback runs next.
     */
    private QMUITipDialog mTipDialog;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        titleBar.setTitle(R.string.text_account_bind, ContextCompat.getColor(this, R.color.color_title_text));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.brirolor.skin.R.color.color_bg_page);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        emptyView.show(true);
        // The Google row is hidden whenever Utils.isRuLanguageStatus() is true; the email row is
        // always shown.
        accountBindGoogleRl.setVisibility(Utils.isRuLanguageStatus() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than only in init keeps the labels current after returning from
        // ThirdPartyBindActivity, where the Google link can change.
        getBindUnion();
    }

    private void getBindUnion() {
        Map<String, String> mPubQueryMap = Constans.getPubQueryMap();
        // The signature is computed over the public parameters before "sign" is added, so it never
        // covers itself.
        String sign = SignUtils.getSign(mPubQueryMap, true);
        mPubQueryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBindUnion(mPubQueryMap), bindInfoBean1 -> {
            emptyView.hide();
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            bindInfoBean = bindInfoBean1;
            // A field counts as bound only when it is non-empty, so both null and "" show the
            // unbound text.
            googleStatusTv.setText(TextUtils.isEmpty(bindInfoBean1.getGoogle()) ? getString(R.string.text_unbound) : getString(R.string.text_bound));
            emailStatusTv.setText(TextUtils.isEmpty(bindInfoBean1.getEmail()) ? getString(R.string.text_unbound) : getString(R.string.text_bound));
        }, throwable -> {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            // The retry view appears only while the empty view is still up, which means before any
            // load has succeeded; a failed later refresh just dismisses the dialog and keeps the
            // old labels.
            if (emptyView.isShowing()) {
                emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                    emptyView.show(true);
                    getBindUnion();
                });
            }
        });
    }

    private TextView emailStatusTv;
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_bind_google_rl:
                showActivity(ThirdPartyBindActivity.class);
                break;
            case R.id.account_bind_email_rl:
                if (bindInfoBean == null) {
                    return;
                }
                // An email that is already bound does nothing on tap, because this screen has no
                // unbind path for it.
                if (TextUtils.isEmpty(bindInfoBean.getEmail())) {
                    mTipDialog.show();
                    Intent intent = new Intent(this, RegisterActivity.class);
                    intent.putExtra("isBind", true);
                    // Request code 1001 is matched in onActivityResult, which refreshes the status
                    // regardless of the result code.
                    startActivityForResult(intent, 1001);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                getBindUnion();
                break;
        }
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        googleStatusTv = findViewById(R.id.account_bind_google_status_tv);
        emailStatusTv = findViewById(R.id.account_bind_email_status_tv);
        emptyView = findViewById(R.id.account_bind_empty_view);
        accountBindGoogleRl = findViewById(R.id.account_bind_google_rl);
        // This is the same view as accountBindGoogleRl, and this reference is the one that gets
        // the click listener.
        mAccountBindGoogleRl = findViewById(R.id.account_bind_google_rl);
        mAccountBindEmailRl = findViewById(R.id.account_bind_email_rl);
        mAccountBindGoogleRl.setOnClickListener(v -> { onClick(v); });
        mAccountBindEmailRl.setOnClickListener(v -> { onClick(v); });
    }
}
