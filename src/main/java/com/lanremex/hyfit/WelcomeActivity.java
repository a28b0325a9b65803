package com.lanremex.hyfit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanremex.hyfit.advert.AdHelper;
import com.lanremex.hyfit.advert.AppOpenColdStartAdManager;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.login.activity.NewLoginActivity;
import com.lanremex.hyfit.network.bean.AdvertConfigBean;
import com.lanremex.hyfit.sharedpreferences.SpUtils;

/**
 * Launcher. Shows the cold-start app-open ad when the advert config allows one, then goes to
 * MainActivity when a login with its authcode is stored, else to NewLoginActivity. It extends
 * neither base activity, so a recreated process that restarts here does not start it twice.
 */
public class WelcomeActivity extends AppCompatActivity implements AppOpenColdStartAdManager.AdCallback {

    /** How long the screen waits for the cold-start ad before it moves on. */
    private static final long AD_WAIT_MS = 5000;
    /** How long the screen shows when no ad may appear. */
    private static final long PLAIN_WAIT_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isNext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        ImageView ivProgress = findViewById(R.id.iv_progress);
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        ivProgress.startAnimation(rotateAnimation);

        AdvertConfigBean.ConfigItemBean configItem = AppConfig.getInstance().getAdvertConfigBean().getConfig_item();
        AdvertConfigBean.ConfigItemBean.Bean coldOpenBean = configItem == null ? null : configItem.get_$9();
        if (coldOpenBean != null && AdHelper.getInstance().isShowColdOpenAd()
                && !AdHelper.getInstance().isColdOpenAdLimit()) {
            AppOpenColdStartAdManager.getInstance().setAdCallback(this);
            AppOpenColdStartAdManager.getInstance().loadAdDelay(this, coldOpenBean);
            mHandler.postDelayed(() -> {
                AppOpenColdStartAdManager.getInstance().dismissAppOpenColdStartAd(this);
                next();
            }, AD_WAIT_MS);
        } else {
            mHandler.postDelayed(this::next, PLAIN_WAIT_MS);
        }
    }

    private void next() {
        if (isNext) return;
        isNext = true;
        mHandler.removeCallbacksAndMessages(null);
        // A sign-out or a refused login clears the authcode but leaves key_is_login set.
        boolean isLogin = (boolean) SpUtils.getData("key_is_login", false)
                && !((String) SpUtils.getData("key_login_authcode", "")).isEmpty();
        startActivity(new Intent(this, isLogin ? MainActivity.class : NewLoginActivity.class));
        finish();
    }

    @Override
    public void onAdLoaded() {
        if (!isNext && !isFinishing()) {
            AppOpenColdStartAdManager.getInstance().showAdIfAvailable(this);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // The ad is up: its dismissal moves on, not the timer.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        next();
    }

    @Override
    public void onAdFailedToShowFullScreenContent() {
        next();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        AppOpenColdStartAdManager.getInstance().setAdCallback(null);
    }
}
