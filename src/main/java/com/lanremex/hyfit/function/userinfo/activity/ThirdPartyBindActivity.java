/*
 * Screen for linking or unlinking a Google sign-in to the current account. It shows the stored
 * avatar and nickname, then fetches the binding status with a signed request and switches the page
 * between its bound look (bindView) and unbound look (unbindView), depending on whether the Google
 * field is empty. The bind button either launches Google sign-in and posts the returned account id
 * and ID token to the server, or opens a confirmation popup that posts an unbind request. Every
 * successful bind or unbind calls getBindUnion again, so the cached BindInfoBean and the page look
 * follow the server.
 */
package com.lanremex.hyfit.function.userinfo.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.BindInfoBean;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.SignUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ImageUtils;

import java.util.Map;

import me.panpf.sketch.SketchImageView;

/**
 * 第三方账号绑定类
 */
public class ThirdPartyBindActivity extends BaseActivity {

    private ImageView bindImg;
    private TextView bindText;
    private TextView titleName;
    /**
     * Facebook callback manager; every activity result is passed to it before the Google request
     * code is handled.
     */
    private CallbackManager callbackManager;
    private Button bindBtn;
    private TextView boundStatusTv;
    private SketchImageView headImg;
    private TextView nickNameTv;
    private UserInfoBean userInfoBean;
    private SketchImageView boundHeadImg;
    private ImageView boundStatusImg;
    private RelativeLayout bindBgRl;
    private ImageView backImg;
    /**
     * Latest server status, which onClickBind reads to decide between signing in and unbinding.
     */
    private BindInfoBean bindInfoBean;
    private QMUIEmptyView emptyView;
    /**
     * Non-cancellable loading dialog shown while Google sign-in and the bind request run; the
     * failure paths dismiss it directly, and the success path dismisses it through getBindUnion.
     */
    private QMUITipDialog mTipDialog;
    private View mBindBtn;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_third_party_bind;
    }

    @Override
    protected void init() {
        backImg.setOnClickListener(v -> finish());
        // The avatar path and user info come from shared preferences; if either is absent or
        // empty, the defaults from the layout stay.
        String imgPath = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(imgPath)) {
            ImageUtils.loadHead(imgPath, headImg, 2131755202);
        }
        userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
            nickNameTv.setText(userInfoBean.getNickname());
            }
        }
        callbackManager = CallbackManager.Factory.create();
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        emptyView.show(true);
        titleName.setText(R.string.text_account_bind_google);
        if(bindInfoBean != null && TextUtils.isEmpty(bindInfoBean.getWechat())){
            unbindView();
        }else{
            bindView();
        }
        // The status response replaces whichever look was chosen above.
        getBindUnion();
    }



    private void onClickBind(View v) {

        if(v.getId() == R.id.bind_btn) {
            // Sign-in is launched only when the status has loaded and shows no Google link; in
            // every other case, including before the status arrives, the tap opens the unbind
            // confirmation.
            if(bindInfoBean != null && TextUtils.isEmpty(bindInfoBean.getGoogle())){
                mTipDialog.show();
                // requestIdToken makes the sign-in result carry an ID token, which getRequestMap
                // forwards as id_token.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                        .requestEmail()
                        .build();
                Intent signInIntent = GoogleSignIn.getClient(this, gso).getSignInIntent();
                // 1000 is the request code matched in onActivityResult.
                startActivityForResult(signInIntent,1000);
            }else {
                dialogBind();
            }
        }


    }

    private void setGoogleUnbind() {
        Map<String, String> mPubQueryMap = Constans.getPubQueryMap();
        String sign = SignUtils.getSign(mPubQueryMap, true);
        mPubQueryMap.put("sign", sign);
        // On success the page is refreshed from the server rather than switched locally, so it
        // shows whatever the server now reports.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postGoogleUnbind(mPubQueryMap), result -> {
            getBindUnion();
        }, throwable -> {
            // Error code "1002" gets the generic network-error text; any other code shows the
            // message carried by the exception.
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
        });
    }

    private void googleBind(Map<String, String> countryBeans) {
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postGoogleBind(countryBeans), bean -> {
            // The loading dialog stays up until the refresh result dismisses it.
            getBindUnion();
            ToastTool.showNormalLong(this,getString(R.string.text_bind_success));
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This runs first, so the Facebook SDK sees every result whatever its request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                try{
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    // getResult(Exception.class) throws when sign-in failed or was cancelled,
                    // which lands in the catch below with the same failure toast and dialog
                    // dismissal.
                    GoogleSignInAccount account = task.getResult(Exception.class);
                    if (account != null) {
                        // The Google account id is sent as unionid and the ID token as id_token.
                        Map<String, String> signMap = getRequestMap(account.getId(), account.getIdToken());
                        googleBind(signMap);
                    } else {
                        mTipDialog.dismiss();
                        ToastTool.showNormalLong(ThirdPartyBindActivity.this,getString(R.string.text_bind_fail));
                    }
                } catch (Exception e){
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(ThirdPartyBindActivity.this,getString(R.string.text_bind_fail));
                }
        }
    }

    private Map<String, String> getRequestMap(String unionid, String id_token) {
        Map<String, String> mPubQueryMap = Constans.getPubQueryMap();
        mPubQueryMap.put("id_token", id_token);
        mPubQueryMap.put("unionid", unionid);
        // Signing after both tokens are added makes the signature cover them, and "sign" is added
        // last so it is not part of its own input.
        String sign = SignUtils.getSign(mPubQueryMap, true);
        mPubQueryMap.put("sign", sign);
        return mPubQueryMap;
    }

    /**
     * Looks up every view field that init and the other methods use, so it must run before them,
     * and then applies the bound look.
     */
    @Override
    protected void bindView() {
        titleName = (TextView) findViewById(R.id.title_name);
        backImg = (ImageView) findViewById(R.id.back_img);
        bindBgRl = (RelativeLayout) findViewById(R.id.bind_text_rl);
        bindImg = (ImageView) findViewById(R.id.bind_true_img);
        bindText = (TextView) findViewById(R.id.bind_text);
        headImg = (SketchImageView) findViewById(R.id.my_head_img);
        nickNameTv = (TextView) findViewById(R.id.my_nickname_tv);
        boundStatusImg = (ImageView) findViewById(R.id.bound_status_img);
        boundStatusTv = (TextView) findViewById(R.id.bound_status_tv);
        boundHeadImg = (SketchImageView) findViewById(R.id.third_party_head_img);
        bindBtn = (Button) findViewById(R.id.bind_btn);
        emptyView = (QMUIEmptyView) findViewById(R.id.account_bind_empty_view);
        mBindBtn = findViewById(R.id.bind_btn);
        bindBgRl.setBackgroundResource(R.mipmap.img_google_bind_bg);
        bindImg.setImageResource(R.mipmap.img_bind_google);
        bindText.setText(R.string.text_account_bound_google);
        bindText.setTextColor(ContextCompat.getColor(this, R.color.color_green_7));
        boundStatusImg.setImageResource(R.mipmap.img_third_party_bind);
        boundStatusTv.setText(R.string.text_bound);
        boundStatusTv.setTextColor(ContextCompat.getColor(this, R.color.color_green_8));
        boundHeadImg.setImageResource(R.mipmap.icon_account_bind_google);
        bindBtn.setBackgroundResource(R.drawable.btn_border_round_blue);
        bindBtn.setText(R.string.btn_unbind_text);
        // getBindUnion calls this method again to show the bound state, so the lookups and this
        // listener are redone each time.
        mBindBtn.setOnClickListener(v -> { onClickBind(v); });
    }

    /**
     * Unbound look: it changes backgrounds, texts, colours and the button label, but it leaves the
     * third-party head image that bindView set.
     */
    private void unbindView() {
        bindBgRl.setBackgroundResource(R.mipmap.img_unbind_bg);
        bindImg.setImageResource(R.mipmap.img_unbind);
        boundStatusImg.setImageResource(R.mipmap.img_third_party_unbind);
        bindText.setText(R.string.text_account_bind_no_google);
        bindText.setTextColor(ContextCompat.getColor(this, R.color.color_blue_3));
        boundStatusTv.setText(R.string.text_unbound);
        boundStatusTv.setTextColor(ContextCompat.getColor(this, R.color.color_blue_3));
        bindBtn.setBackgroundResource(R.drawable.shape_green8_corner28);
        bindBtn.setText(R.string.account_bind_text);
    }

    private void getBindUnion() {
        Map<String, String> mPubQueryMap = Constans.getPubQueryMap();
        String sign = SignUtils.getSign(mPubQueryMap, true);
        mPubQueryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBindUnion(mPubQueryMap), bindInfoBean1 -> {
            // Hiding the empty view here also stops later failures from showing the retry screen,
            // since the failure branch checks isShowing.
            emptyView.hide();
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            bindInfoBean = bindInfoBean1;
            if (!TextUtils.isEmpty(bindInfoBean.getGoogle())) {
                bindView();

            } else {
                unbindView();
            }
        }, throwable -> {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            if (emptyView.isShowing()) {
                emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                    emptyView.show(true);
                    getBindUnion();
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The alpha applies to the whole window, so 0.5 dims the activity behind the popup and 1
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    private void dialogBind() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_unbind, null);
        // The popup fills the screen, takes focus and ignores outside taps, so its cancel and
        // unbind buttons are the ways it offers to close.
        PopupWindow pw = new PopupWindow(layout);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setOutsideTouchable(false);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //在dismiss中恢复透明度
                backgroundAlpha(1f);
            }
        });
        // The window is dimmed before the popup shows, and the dismiss listener above undoes it on
        // every close path.
        backgroundAlpha(0.5f);
        TextView title = layout.findViewById(R.id.unbind_dialog_title);
        TextView hint = layout.findViewById(R.id.unbind_dialog_hint);
        TextView cancel = layout.findViewById(R.id.cancel_dialog);
        TextView unbind = layout.findViewById(R.id.unbind_dialog_text);
        title.setText(R.string.title_unbind_google);
        hint.setText(R.string.unbind_hint_text);
        cancel.setOnClickListener(v -> { pw.dismiss(); });
        unbind.setOnClickListener(v -> {
            // The request is sent before the popup closes, and its result arrives later through
            // getBindUnion.
            setGoogleUnbind();
            pw.dismiss();
        });
        // titleName serves only as the anchor view, and Gravity.CENTER with zero offsets centres
        // the popup.
        pw.showAtLocation(titleName, Gravity.CENTER, 0, 0);
    }
}
