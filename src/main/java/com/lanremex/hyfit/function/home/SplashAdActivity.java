/*
 * Full-screen splash screen that spins a progress icon and always closes itself on a timer unless
 * an app-open ad takes over. start() arms the first finish timer. init then, unless the "mock"
 * extra is set, registers for ad callbacks and either shows an ad already loaded or schedules a
 * delayed load. The callbacks move the timer: onAdLoaded re-arms it, onAdShowedFullScreenContent
 * cancels it, and dismiss or show failure finishes at once. isBg follows window focus, and each ad
 * show checks it so an ad is shown only while the window is focused.
 */
package com.lanremex.hyfit.function.home;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.advert.AdHelper;
import com.lanremex.hyfit.advert.AppOpenAdManager;
import com.lanremex.hyfit.base.activity.BaseAppActivity;
import com.lanremex.hyfit.network.bean.AdvertConfigBean;
import com.ys.module.log.LogUtils;

import java.util.Random;

public class SplashAdActivity extends BaseAppActivity implements AppOpenAdManager.AdCallback {

    /**
     * Bound to the main looper, so every delayed finish and load runs on the UI thread, and one
     * removeCallbacksAndMessages(null) clears them all.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ImageView ivProgress;
    private RotateAnimation rotateAnimation;
    /**
     * True while the window lacks focus; set only in onWindowFocusChanged.
     */
    private boolean isBg = false;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    @Override
    protected int setLayoutId() {

        return R.layout.activity_welcome;
    }

    @Override
    protected void init() {
        // Pivot values of 0.5 relative to the view make the icon spin around its own centre.
        rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        // A repeat count of -1 is Animation.INFINITE, so the spin continues until disDlg cancels
        // it.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        ivProgress.startAnimation(rotateAnimation);

        // Runs before the mock check, so a finish timer is armed in every case, including mock
        // launches.
        start();

        // With the "mock" extra the ad callback is never registered, and only start()'s timer ends
        // the screen.
        if (getIntent().getBooleanExtra("mock", false)) {
            return;
        }
        AppOpenAdManager.getInstance().setAdCallback(this);

        //显示上一个开屏
        if (AppOpenAdManager.getInstance().isAdAvailable() &&
                !AdHelper.getInstance().isOpenAdLimit()) {
            // An available ad is shown only when the window has focus; otherwise start()'s timer
            // still closes the screen.
            if (AdHelper.getInstance().isShowOpenAd() && !isBg) {
                AppOpenAdManager.getInstance().showAdIfAvailable(this);
            }
        } else {
            //加载新的开屏
            if (AdHelper.getInstance().isShowOpenAd() && !AdHelper.getInstance().isOpenAdLimit()) {
                if (AppConfig.getInstance().getAdvertConfigBean() != null &&
                        AppConfig.getInstance().getAdvertConfigBean().getConfig_item() != null &&
                        AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$7() != null) {
                    // Clears every pending runnable, including start()'s finish timer, so the load
                    // runnable below becomes the only scheduled action.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(() -> {

                        AppOpenAdManager.getInstance().loadAd(SplashAdActivity.this,
                                AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$7());

                        // Finishes in the same runnable, right after the load is requested.
                        finish();
                    }, 2200 + new Random().nextInt(1000));
                }
            }
        }
    }

    private void start() {
        AdvertConfigBean advertConfigBean = AppConfig.getInstance().getAdvertConfigBean();
        AdvertConfigBean.ConfigItemBean configItemBean = null;
        if (advertConfigBean != null) {
            configItemBean = advertConfigBean.getConfig_item();
        }
        AdvertConfigBean.ConfigItemBean.Bean bean = null;
        if (configItemBean != null) {
            bean = configItemBean.get_$7();
        }
        // Logs true when the ad config entry is missing.
        LogUtils.d("bean: " + (bean == null));
        mHandler.postDelayed(() -> {
            // Because + binds tighter than ?:, the delay is 7200 ms when not mock, the config
            // entry exists and ads are allowed; otherwise it is 2200 plus 0..999, for example 2200
            // + 417 = 2617 ms.
            finish();
        }, !getIntent().getBooleanExtra("mock", false) &&
                advertConfigBean != null && configItemBean != null && bean != null &&
                        AdHelper.getInstance().isShowOpenAd() &&
                        !AdHelper.getInstance().isOpenAdLimit() ? 7200 : 2200 + new Random().nextInt(1000));
    }

    @Override
    protected void bindView() {
        ivProgress = findViewById(R.id.iv_progress);
    }

    private void disDlg() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        // Hides the icon after cancelling, so it stays hidden even if the animation had not
        // started.
        ivProgress.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        // Pending runnables are removed after super.onDestroy, so no delayed finish or load runs
        // on a destroyed screen.
        disDlg();
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onAdLoaded() {
        // Skipped when already finishing, so no ad is shown and no new timer is armed then; disDlg
        // below still runs.
        if (!this.isFinishing()) {
            mHandler.removeCallbacksAndMessages(null);
            if (AdHelper.getInstance().isShowOpenAd() && !AdHelper.getInstance().isOpenAdLimit() && !isBg) {
                AppOpenAdManager.getInstance().showAdIfAvailable(this);
            }
            // Re-arms a 7200 ms fallback finish; onAdShowedFullScreenContent cancels it if the ad
            // appears.
            mHandler.postDelayed(() -> {
                SplashAdActivity.this.finish();
            }, 7200);
        }
        disDlg();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        LogUtils.d("onAdShowedFullScreenContent");
        //显示了表示正常加载 不需要退出了
        //需要把定时结束掉
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        LogUtils.d("onAdDismissedFullScreenContent");
        // The ad has closed, so the splash ends as well.
        finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent() {
        LogUtils.d("onAdFailedToShowFullScreenContent");
        // A failed show ends the splash at once instead of waiting for the timer.
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("background onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("background onPause");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.d("background hasFocus: " + hasFocus);
        // Read before each ad show; losing focus blocks showing until focus returns.
        isBg = !hasFocus;
    }

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }
}
