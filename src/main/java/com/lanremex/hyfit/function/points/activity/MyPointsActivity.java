/*
 * Runs the member's points screen: it shows the points balance, a scrolling banner built from
 * recent exchange records, a seven-day check-in panel, and a rewarded-video button with a daily
 * counter and a cooldown countdown. Setup in init and onResume requests the balance, check-in
 * list, exchange records, task list and daily video counts, and may preload a rewarded ad. A video
 * tap runs getVideoConfigAndShow, then getAdvertDaily, then a prompt dialog, then loadAd(true) and
 * showAd; when the ad closes, getReward re-reads the balance and shows the gain. The fields
 * videoFinish, videoLimit and videoAdded are kept in step with the daily bean cached in AppConfig,
 * and lastPoints holds the baseline balance that each reward is measured against. The reward
 * dialog waits on two flags: isGetPoints, set when a reward arrives, and isInPage, true between
 * onResume and onPause.
 */
package com.lanremex.hyfit.function.points.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.advert.AdHelper;
import com.lanremex.hyfit.advert.RewardAdManager;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.function.dial.activity.OnlineDialActivity;
import com.lanremex.hyfit.function.points.adapter.SignInAdapter;
import com.lanremex.hyfit.function.points.bean.SignInBean;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.AdvertConfigBean;
import com.lanremex.hyfit.network.bean.AdvertDailyBean;
import com.lanremex.hyfit.network.bean.ClockInListBean;
import com.lanremex.hyfit.network.bean.ExchangeBean;
import com.lanremex.hyfit.network.bean.MemberCashBean;
import com.lanremex.hyfit.network.bean.TaskListBean;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.DialogUtils;
import com.lanremex.hyfit.utils.JsonUtils;
import com.lanremex.hyfit.utils.PhoneDeviceUtil;
import com.lanremex.hyfit.utils.SignUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.lanremex.hyfit.view.CircleProgressView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.superluo.textbannerlibrary.TextBannerView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the pull-to-refresh listener for refreshLayout, which init registers; onRefresh
 * reloads the balance and the daily video counts.
 */
public class MyPointsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Preference key for the first-visit guide: init reads it with a default of true, writes
     * false, and then opens StrategyActivity, so the guide opens by itself only once.
     */
    private static final String SHOW_STRATEGY = "show_strategy";

    /**
     * Main-looper handler shared by three delayed jobs: the reward-dialog check posted from
     * onResume, the five-second refresh-spinner fallback, and the delayed restore of the GO
     * button; onDestroy clears all of them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Colours the "+N" bonus part of the video counter in setVideoNumText; the one span object is
     * reused for each new SpannableString.
     */
    private final ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#52D2AF"));
    /**
     * Colour and size spans for the day number in setContinuousDay; AbsoluteSizeSpan with a plain
     * int takes its size in pixels, so the number is drawn at 50 px.
     */
    private final ForegroundColorSpan signInSpan = new ForegroundColorSpan(Color.parseColor("#00886D"));
    private final AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(50);

    private SwipeRefreshLayout refreshLayout;
    private TextView balanceTv;
    private TextBannerView textBanner;
    private TextView videoNumTv;
    private CircleProgressView videoTimerProgress;
    private TextView watchVideoTv;
    private ImageView limitImg;

    private RecyclerView signInRecycler;
    private SignInAdapter signInAdapter;
    private RelativeLayout signInLastRl;
    private TextView signCashAwardTv;
    private TextView signVideoAwardTv;
    private TextView signInTv;
    private TextView continuousDayTv;
    private TextView lastBadgeTv;
    private ImageView strategyImg;
    private TextView missionNumTv;

    /**
     * Holds the last check-in list received; getClockInList clears it before refilling, so entries
     * never pile up across refreshes.
     */
    private List<ClockInListBean.ListDTO> awardList = new ArrayList<>();
    /**
     * Ad placement identifiers; loadAd overwrites all three from the config item before any show,
     * and the show, click and played reports send them.
     */
    private String posId = "";
    private int codeId = 50;
    private int itemId = 139;
    /**
     * Wall-clock millis at which the ad appeared; on dismissal the played time is rounded up to
     * whole seconds, e.g. 30,200 ms becomes ceil(30.2) = 31.
     */
    private long startPlayTime = 0;

    /**
     * Baseline balance: setReward computes the gain as the new balance minus this value, then
     * stores the new balance here so the next gain starts from it.
     */
    private int lastPoints = 0;
    private int getPoints = 0;
    /**
     * isGetPoints marks a reward that has not yet been shown, and isInPage is true only while the
     * screen is resumed; a reward that arrives in the background stays pending until the next
     * onResume posts showRewardDialog.
     */
    private boolean isGetPoints = false;
    private boolean isInPage = false;

    /**
     * Digit font from the assets folder, applied to the countdown numbers in startTimer and
     * removed again by setwatchVideoGo.
     */
    private Typeface numberTypeface;
    /**
     * Loading dialog shared by the initial load, ad loading and the reward re-check; it is shown
     * and dismissed along several paths, so each path that shows it also leads to a dismiss,
     * mostly through showRewardDialog.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Videos watched today; the day's cap is videoLimit plus videoAdded, where videoAdded grows
     * with the bonus videos that check-in rewards grant.
     */
    private int videoFinish = 0;

    /**
     * The one live cooldown timer; startTimer cancels any earlier instance before creating a new
     * one, so two countdowns never write to the button.
     */
    private CountDownTimer videoTimer;
    private int videoLimit = 0;
    private int videoAdded = 0;
    private TitleBar titleBar;
    /**
     * Click targets that bindView wires to onClick; several share ids with the typed fields above,
     * so mMyPointsWatchVideoTv is the same view as watchVideoTv, and setClickable on one affects
     * the other.
     */
    private View mMyPointsMallTv;
    private View mMyPointsEarnTv;
    private View mMyPointsDetailTv;
    private View mMyPointsWatchVideoTv;
    private View mMyPointsStrategyImg;
    private View mPointsSignInTv;
    private View mPointsGoExchangeTv;
    private View mMyPointsVideoLimitImg;
    private View mMyPointsMallImg;
    private View mMyPointsEarnImg;
    private View mMyPointsDetailImg;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_points;
    }

    /**
     * Looks up every view by id and sends all clicks to the private onClick, which tells them
     * apart by view id.
     */
    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        refreshLayout = findViewById(R.id.my_points_refresh_layout);
        balanceTv = findViewById(R.id.my_points_balance_tv);
        textBanner = findViewById(R.id.my_points_text_banner);
        videoNumTv = findViewById(R.id.my_points_video_num_tv);
        videoTimerProgress = findViewById(R.id.my_points_video_timer_progress);
        watchVideoTv = findViewById(R.id.my_points_watch_video_tv);
        limitImg = findViewById(R.id.my_points_video_limit_img);
        signInRecycler = findViewById(R.id.points_sign_in_recycler);
        signInLastRl = findViewById(R.id.points_sign_in_last_rl);
        signCashAwardTv = findViewById(R.id.points_sign_award_last_tv);
        signVideoAwardTv = findViewById(R.id.points_sign_award_video_last_tv);
        signInTv = findViewById(R.id.points_sign_in_tv);
        continuousDayTv = findViewById(R.id.points_sign_in_continuous_day_tv);
        lastBadgeTv = findViewById(R.id.points_sign_in_last_badge_tv);
        strategyImg = findViewById(R.id.my_points_strategy_img);
        missionNumTv = findViewById(R.id.my_points_mission_num_tv);

        mMyPointsMallTv = findViewById(R.id.my_points_mall_tv);
        mMyPointsEarnTv = findViewById(R.id.my_points_earn_tv);
        mMyPointsDetailTv = findViewById(R.id.my_points_detail_tv);
        mMyPointsWatchVideoTv = findViewById(R.id.my_points_watch_video_tv);
        mMyPointsStrategyImg = findViewById(R.id.my_points_strategy_img);
        mPointsSignInTv = findViewById(R.id.points_sign_in_tv);
        mPointsGoExchangeTv = findViewById(R.id.points_go_exchange_tv);
        mMyPointsVideoLimitImg = findViewById(R.id.my_points_video_limit_img);
        mMyPointsMallImg = findViewById(R.id.my_points_mall_img);
        mMyPointsEarnImg = findViewById(R.id.my_points_earn_img);
        mMyPointsDetailImg = findViewById(R.id.my_points_detail_img);


        // Each listener forwards the clicked view, so a new button needs both a case in onClick's
        // switch and a listener here.
        mMyPointsMallTv.setOnClickListener(view -> onClick(view));
        mMyPointsEarnTv.setOnClickListener(view -> onClick(view));
        mMyPointsDetailTv.setOnClickListener(view -> onClick(view));
        mMyPointsWatchVideoTv.setOnClickListener(view -> onClick(view));
        mMyPointsStrategyImg.setOnClickListener(view -> onClick(view));
        mPointsSignInTv.setOnClickListener(view -> onClick(view));
        mPointsGoExchangeTv.setOnClickListener(view -> onClick(view));
        mMyPointsVideoLimitImg.setOnClickListener(view -> onClick(view));
        mMyPointsMallImg.setOnClickListener(view -> onClick(view));
        mMyPointsEarnImg.setOnClickListener(view -> onClick(view));
        mMyPointsDetailImg.setOnClickListener(view -> onClick(view));

    }

    /**
     * Sets up the screen in order: title bar, EventBus registration, then the loading dialog, the
     * first data requests, a one-time guide and an optional ad preload. The success callback of
     * the first balance request does not close the loading dialog; showRewardDialog, posted one
     * second after onResume, dismisses it.
     */
    @Override
    protected void init() {
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_points_title));
        titleBar.setLeftBtnText(R.string.text_my_points);
        titleBar.setTitleBg(R.color.color_points_title);
        titleBar.setRightBtnText(R.string.text_rule);
        // The rules page gets the system language appended as a query value, so the web page can
        // pick its language.
        titleBar.setRightBtnCallback(view -> {
            showActivityForWebView(getString(R.string.points_rules_title), "https://points.example/web/gold_rule/index?lang=" + PhoneDeviceUtil.getSystemLanguage());
        });

        // This registration is paired with the unregister in onDestroy; receiveAdvertError
        // receives events only between the two calls.
        EventBus.getDefault().register(this);

        numberTypeface = Typeface.createFromAsset(getAssets(), "DSDIGIT.TTF");
        refreshLayout.setOnRefreshListener(this);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.show();
        // Sets the first balance and the lastPoints baseline; a later video reward is measured
        // against this value.
        getMemberCash(memberCashBean -> {
            lastPoints = (int) memberCashBean.getCashMoney();
            balanceTv.setText(String.valueOf(lastPoints));
        });

        setStrategyImg();

        // Starts with an empty adapter in a three-column grid, then initSignIn fills six
        // placeholder days as two rows of three before the network list arrives; day seven has its
        // own tile, signInLastRl.
        signInAdapter = new SignInAdapter(R.layout.item_sign_in, new ArrayList<>());
        signInRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        signInRecycler.setAdapter(signInAdapter);
        initSignIn();

        getClockInList();

        getExchange();
        // SpUtils returns an Object, so the default true is cast back to boolean; the flag is
        // written as false before the activity starts, so returning early still keeps the guide
        // from reopening.
        if ((boolean) SpUtils.getData(SHOW_STRATEGY, true)) {
            SpUtils.saveData(SHOW_STRATEGY, false);
            showActivityForResult(StrategyActivity.class, 11000);
        }

        // Preloads the rewarded ad only when the config has item 5 and its on-load limit entry
        // sets isPreload to 1; loadAd(false) loads without showing, so nothing pops up on entry.
        if (AppConfig.getInstance().getAdvertConfigBean() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig_item() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5().getIsPreload() == 1) {
            loadAd(false);
        }
    }

    /**
     * A new intent for this running instance with the extra showRewardVideo set to true starts the
     * video flow directly, passing the same gates as a tap on the watch button.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean showRewardVideo = intent.getBooleanExtra("showRewardVideo", false);
        if (showRewardVideo) {
            getVideoConfigAndShow();
        }
    }

    /**
     * Writes the counter as "(finish/limit)", or "(finish/limit+added)" with the bonus coloured.
     * For example, finish 2, limit 5 and added 1 give "(2/5+1)", with the span covering indexes 4
     * to 6, the "+1". It also decides whether the limit image or the watch button shows.
     */
    private void  setVideoNumText(){
        AdHelper.getInstance().isShowRewardAd();
        videoNumTv.setVisibility(View.VISIBLE);
        String numStr = "(" + videoFinish + "/" + videoLimit;
        LogUtils.w(AdHelper.getInstance().isRewardLimit() + "");
        // When AdHelper reports the reward limit, the limit image shows only if ad item 5 is
        // configured; otherwise the button stays visible.
        if (AdHelper.getInstance().isRewardLimit()) {
            if (AppConfig.getInstance().getAdvertConfigBean() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig_item() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5() != null) {
                limitImg.setVisibility(View.VISIBLE);
                watchVideoTv.setVisibility(View.GONE);
            } else {
                limitImg.setVisibility(View.GONE);
                watchVideoTv.setVisibility(View.VISIBLE);
            }
        } else {
            // Cap check: with limit 5 and added 1, six watched videos show the limit image. Below
            // the cap, the button is restored only while no countdown progress is visible, so a
            // running countdown is not replaced.
            if (videoFinish >= videoLimit + videoAdded) {
                limitImg.setVisibility(View.VISIBLE);
                watchVideoTv.setVisibility(View.GONE);
            } else if(videoTimerProgress.getVisibility() != View.VISIBLE) {
                limitImg.setVisibility(View.GONE);
                watchVideoTv.setVisibility(View.VISIBLE);

            }

        }

        if (videoAdded > 0) {
            String addText = "+" + videoAdded;
            SpannableString spannableString = new SpannableString(numStr + addText + ")");
            spannableString.setSpan(span, numStr.length(), numStr.length() + addText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            videoNumTv.setText(spannableString);
        } else {
            videoNumTv.setText(numStr + ")");
        }
    }
    /**
     * Restarts the banner and marks the screen visible, then posts the reward-dialog check a
     * second later so a reward earned in the background is shown. Video counts come from the daily
     * bean cached in AppConfig when there is one, or from the network otherwise.
     */
    @Override
    protected void onResume() {
        super.onResume();
        textBanner.startViewAnimator();
        isInPage = true;
        handler.postDelayed(this::showRewardDialog, 1000);

        getMissionNum();

        if (AppConfig.getInstance().getAdvertDailyBean() != null) {
            if (AppConfig.getInstance().getAdvertDailyBean().getRewardShow() != null) {
                videoFinish = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getFinish();
                videoLimit = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getLimit();
                videoAdded = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getAdded();
                // Below the cap, a cooldown still in the future restarts the countdown; e.g. a
                // next time of 1000 s against a current time of 970 s starts a 30-second timer.
                if (videoFinish < videoLimit + videoAdded) {
                    long nextSeconds = (AdHelper.getInstance().getRewardNextTime() - DateUtils.getCurrentTimeSeconds());
                    if (nextSeconds > 0) {
                        startTimer(nextSeconds);
                    }
                }

            } else {
                videoNumTv.setVisibility(View.GONE);
            }
            setVideoNumText();
        } else {
            // No cached daily counts yet, so they are requested; the response also fills AppConfig
            // for later resumes.
            requestAdvertDailyBean();
        }
    }

    /**
     * Refreshes the daily video counts by one of three branches. With ad item 5 configured, it
     * fetches the counts and caches them in AppConfig. With a config but no item 5, it shows the
     * limit image and may re-request the config. With no config at all, it only updates the
     * counter and then hides it.
     */
    private void requestAdvertDailyBean() {
        AdvertConfigBean advertConfigBean = AppConfig.getInstance().getAdvertConfigBean();
        if (advertConfigBean != null && advertConfigBean.getConfig_item() != null && advertConfigBean.getConfig_item().get_$5() != null) {
            RequestUtils.getAdvertDaily(String.valueOf(advertConfigBean.getConfig().getConfigId()), String.valueOf(advertConfigBean.getConfig_item().get_$5().getUnion_id()),
                    (AdvertDailyBean bean) -> {
                        AppConfig.getInstance().setAdvertDailyBean(bean);
                        videoFinish = bean.getRewardShow().getFinish();
                        videoLimit = bean.getRewardShow().getLimit();
                        videoAdded = bean.getRewardShow().getAdded();
                        // Unlike onResume, this branch starts the countdown only when at least one
                        // video has been watched today and the cap is not yet reached.
                        if (videoFinish < videoLimit + videoAdded && videoFinish > 0) {
                            long nextSeconds = (AdHelper.getInstance().getRewardNextTime() - DateUtils.getCurrentTimeSeconds());
                            if (nextSeconds > 0) {
                                startTimer(nextSeconds);
                            }
                        }
                        setVideoNumText();
                    }, (Throwable throwable) -> {
                        videoNumTv.setVisibility(View.GONE);
                    });
        } else {
            if (advertConfigBean != null && advertConfigBean.getConfig_item() != null && advertConfigBean.getConfig_item().get_$5() == null) {
                limitImg.setVisibility(View.VISIBLE);
                watchVideoTv.setVisibility(View.GONE);
                // The config is fetched again only after the stored time for key
                // "advert_config_interval_5" has passed; with nothing stored, the default of -1 is
                // below any current time, so the request is made.
                if (System.currentTimeMillis() > (long) SpUtils.getData("advert_config_interval_" + 5, -1L)) {
                    RequestUtils.getAdvertConfig();
                }
            } else {
                setVideoNumText();
                videoNumTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the task list, caches it in AppConfig, and shows a badge with the number of tasks
     * whose isFinish is not 1. For example, five tasks with three finished show 2; with none left,
     * the badge becomes invisible. A null or empty list leaves the badge as it was, and errors are
     * ignored.
     */
    private void getMissionNum() {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        // The signature is computed over the map as it stands, so any extra query parameters must
        // be put in before this line, as getExchange does with limit and page.
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest()
                .getTaskList(queryMap)
                , (List<TaskListBean> list) -> {
                    if (list != null && list.size() > 0) {
                        AppConfig.getInstance().setTaskList(list);
                        int taskCompleteCount = 0;
                        for (TaskListBean taskListBean : list) {
                            if (taskListBean.getIsFinish() != 1) {
                                taskCompleteCount++;
                            }
                        }
                        if (taskCompleteCount > 0) {
                            missionNumTv.setVisibility(View.VISIBLE);
                            missionNumTv.setText(String.valueOf(taskCompleteCount));

                        } else {
                            missionNumTv.setVisibility(View.INVISIBLE);
                        }
                    }
                }, (throwable) -> {

                });
    }

    /**
     * Turns the watch button into a countdown: not clickable, no background, digits in the DS
     * font, with the ring progress shown. The timer runs nextSeconds times 1000 ms and ticks once
     * a second.
     */
    private void startTimer(long nextSeconds) {
        watchVideoTv.setClickable(false);
        watchVideoTv.setBackground(null);
        watchVideoTv.setTypeface(numberTypeface);
        watchVideoTv.setText(String.valueOf(nextSeconds));
        watchVideoTv.setTextColor(ContextCompat.getColor(this, R.color.color_points_video_countdown_inner));
        videoTimerProgress.setVisibility(View.VISIBLE);
        if (videoTimer != null) {
            videoTimer.cancel();
        }
        videoTimer = new CountDownTimer(nextSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining whole seconds, rounded down; with nextSeconds 30, a tick at 27,400 ms
                // shows 27 and sets the progress to (30, 3) elapsed.
                int second = (int) (millisUntilFinished / 1000);
                watchVideoTv.setText(String.valueOf(second));
                videoTimerProgress.setData((int)nextSeconds, (int)nextSeconds - second);
            }

            @Override
            public void onFinish() {
                // AdHelper's next allowed time may have moved on while the timer ran, so it is
                // read again; if it is still ahead, the GO restore is posted for the remaining
                // seconds instead of enabling the button now.
                long nextSeconds = (AdHelper.getInstance().getRewardNextTime() - DateUtils.getCurrentTimeSeconds());
                LogUtils.d("CountDownTimer_onFinish： " + AdHelper.getInstance().isRewardLimit());
                LogUtils.d("nextSeconds: " + nextSeconds + " " +  AdHelper.getInstance().isRewardLimit());
                if(nextSeconds > 0) {
                    // nextSecondsRun returns the same Runnable instance each time, so this remove
                    // really cancels an earlier post and only one restore is pending.
                    handler.removeCallbacks(nextSecondsRun());
                    handler.postDelayed(nextSecondsRun(), nextSeconds * 1000);
                } else {
                    setwatchVideoGo();
                }


            }
        }.start();
    }

    /**
     * Kept as one field so that post and removeCallbacks see the same object; a new lambda per
     * call would never match a pending callback.
     */
    private final Runnable watchVideoGoRun = this::setwatchVideoGo;

    private Runnable nextSecondsRun() {
        return watchVideoGoRun;
    }

    /**
     * Restores the clickable GO button with its normal background, default font and white text,
     * and hides both the limit image and the countdown ring.
     */
    private void setwatchVideoGo() {
        limitImg.setVisibility(View.GONE);
        watchVideoTv.setVisibility(View.VISIBLE);
        videoTimerProgress.setVisibility(View.GONE);
        watchVideoTv.setClickable(true);
        watchVideoTv.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_points_watch_video_btn_bg));
        watchVideoTv.setTypeface(null);
        watchVideoTv.setText("GO");
        watchVideoTv.setTextColor(Color.WHITE);
    }

    /**
     * Fetches the balance and passes it to the given consumer. On error it closes the loading
     * dialog and shows a toast: the network-error string for code "1002", otherwise the server's
     * display message. A throwable that is not an ApiException fails the cast, is caught, and is
     * only printed, so no toast appears.
     */
    private void getMemberCash(Consumer<MemberCashBean> consumer) {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(queryMap)
                , consumer, (throwable -> {
                    try {
                        mTipDialog.dismiss();
                        ApiException apiException = (ApiException) throwable;
                        if (apiException.getCode().equals("1002")) {
                            ToastTool.showNormalLong(MyPointsActivity.this, R.string.net_error);
                        } else {
                            ToastTool.showNormalLong(MyPointsActivity.this, apiException.getDisplayMessage());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }));
    }

    /**
     * Requests the first page of 16 exchange records and turns each payer name into a masked
     * banner line. An empty or null data list leaves the banner as it was, and errors are ignored.
     */
    private void getExchange() {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("limit", "16");
        queryMap.put("page", "1");
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getExchange(queryMap)
                , (ExchangeBean bean) -> {
                    boolean isRocket = false;
                    List<String> datas = new ArrayList<>();

                    if (bean.getData() != null && bean.getData().size() > 0) {
                        String text = "";
                        for (int i = 0; i < bean.getData().size(); i++) {
                            // Number of characters kept by the mask: a quarter of the name length,
                            // but at least one. A 10-character name keeps 2, and a 3-character
                            // name gets 3/4 = 0, raised to 1.
                            int retainLength = Math.max(1, bean.getData().get(i).getPayerName().length() / 4);
                            // Even indexes alternate between the two banner texts, with index 0
                            // plain, index 2 astronaut and index 4 plain again; odd indexes always
                            // use the earn text.
                            if (i % 2 == 0) {
                                text = isRocket ? getString(R.string.my_points_text_banner_astronaut) : getString(R.string.my_points_text_banner);
                                isRocket = !isRocket;

                            } else {
                                text = getString(R.string.my_points_text_banner_earn);

                            }
                            datas.add(StringUtils.getStarString(bean.getData().get(i).getPayerName(), retainLength, bean.getData().get(i).getPayerName().length() - retainLength) + text);

                        }
                        textBanner.setDatas(datas);

                    }
                }, throwable -> {

                });
    }

    /**
     * Pull-to-refresh reloads the balance, which also resets the lastPoints baseline, and
     * re-requests the daily video counts.
     */
    @Override
    public void onRefresh() {
        getMemberCash(memberCashBean -> {
            lastPoints = (int) memberCashBean.getCashMoney();
            balanceTv.setText(String.valueOf(lastPoints));
        });
        // Fallback that stops the spinner after five seconds whether or not the requests have
        // returned.
        handler.postDelayed(() -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }, 5 * 1000);

        requestAdvertDailyBean();
    }

    /**
     * Reads item 5 from the config without checking for null, so callers must first make sure the
     * config and item exist. When isShow is set, the limit entry looked up with 1 is registered
     * with AdHelper before the show; that same lookup uses 2 on dismissal, 3 on click and 4 on
     * show failure.
     */
    private void loadAd(boolean isShow) {
        watchVideoTv.setClickable(true);
        AdvertConfigBean.ConfigItemBean.Bean bean = AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5();
        codeId = bean.getCode_id();
        itemId = bean.getItem_id();
        posId = bean.getPosid();
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO itemDTO = AdHelper.getInstance().getAdvertLimit(1, "5");
        if (isShow && itemDTO != null && itemDTO.getAffectPosition() != null) {
            AdHelper.getInstance().setRewardNextLimit(1, itemDTO);
        }
        // When preloading is on and the manager already holds a loaded ad, no new load starts: the
        // ad is shown at once if requested, or the method just returns.
        if (AppConfig.getInstance().getAdvertConfigBean() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5().getIsPreload() == 1 && RewardAdManager.getInstance().isAdAvailable()) {
            if (isShow) {
                showAd(bean);
            }
            return;
        }
        // Otherwise a fresh load starts; a failed load closes the loading dialog and shows a toast
        // but leaves the counters unchanged.
        RewardAdManager.getInstance().loadAd(this, bean, new RewardAdManager.RewardAdLoadListener() {
            @Override
            public void onLoaded() {
                if (isShow) {
                    showAd(bean);
                }

            }

            @Override
            public void onFailed() {
                mTipDialog.dismiss();
                ToastTool.showNormalLong(MyPointsActivity.this, R.string.load_more_fail);
            }
        });
    }

    /**
     * Attaches server-side verification data, which is the config item as JSON plus the stored
     * user id (empty when none is saved), sets the callbacks, and shows the loaded ad. It is
     * reached only through loadAd(true), which getAdvertDaily sets off after storing the daily
     * bean in AppConfig.
     */
    private void showAd(AdvertConfigBean.ConfigItemBean.Bean bean) {
        mTipDialog.dismiss();
        String callBackName = JsonUtils.toJson(bean);
        String customData = callBackName;
        String userId = (String) SpUtils.getData("key_user_id", "");
        RewardedAd rewardedAd = RewardAdManager.getInstance().getRewardedAd();
        // 设置SSV选项参数
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData(customData)
                .setUserId(userId)
                .build();
        rewardedAd.setServerSideVerificationOptions(options);
        // AdHelper's show flag starts false and turns true only once the ad is really on screen;
        // every close or failure path sets it back to false.
        AdHelper.getInstance().setAdShow(false);
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                AdHelper.getInstance().setAdShow(true);
                // The count is raised here and in the cached daily bean, so that onResume and
                // later cap checks see the new number without a network call.
                videoFinish++;

                AppConfig.getInstance().getAdvertDailyBean().getRewardShow().setFinish(videoFinish);
                startPlayTime = System.currentTimeMillis();
                RequestUtils.postAdvertShow(itemId, codeId, "5", "3", posId);
                LogUtils.d("nextSeconds: " + (AdHelper.getInstance().getRewardNextTime() - DateUtils.getCurrentTimeSeconds()));
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                AdHelper.getInstance().setAdShow(false);
                // A failed ad cannot be reused, so the cached instance is dropped. The error
                // report includes the milliseconds since the load began plus the SDK error code
                // and message.
                RewardAdManager.getInstance().setRewardedAd(null);

                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO itemDTO = AdHelper.getInstance().getAdvertLimit(4, "5");
                if (itemDTO != null && itemDTO.getAffectPosition() != null) {
                    AdHelper.getInstance().setRewardNextLimit(4, itemDTO);
                }
                RequestUtils.postAdvertError(bean, System.currentTimeMillis() - RewardAdManager.getInstance().getStartLoadTime(), "code: " + adError.getCode() + " msg: " + adError.getMessage());

                mTipDialog.dismiss();
                ToastTool.showNormalLong(MyPointsActivity.this, R.string.load_more_fail);
                // A replacement is preloaded only if preloading is on and the cap is not reached;
                // e.g. limit 5, added 1 and finish 4 give 6 > 4, so it reloads.
                if (AppConfig.getInstance().getAdvertConfigBean() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5().getIsPreload() == 1 && AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getAdded() + AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getLimit() > AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getFinish()) {
                    RewardAdManager.getInstance().loadAd(MyPointsActivity.this, bean, null);

                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                LogUtils.d("onAdDismissedFullScreenContent: ");
                AdHelper.getInstance().setAdShow(false);
                RewardAdManager.getInstance().setRewardedAd(null);
                // The dismissed ad is dropped and the played time is reported. The loading dialog
                // stays up until getReward's balance check reaches showRewardDialog, or until a
                // balance error closes it.
                RequestUtils.postAdvertPlayed(itemId, codeId, "5", "3", posId, (int) Math.ceil((System.currentTimeMillis() - startPlayTime) / 1000.0));
                mTipDialog.show();
                if (AppConfig.getInstance().isTaskReceive("1")) {
                    AppConfig.getInstance().setTask("1", "1");
                }
                if (AppConfig.getInstance().isTaskReceive("3")) {
                    AppConfig.getInstance().setTask("3", "1");
                }
                // Same preload rule as the failure path, so a next ad is ready when the cap still
                // allows one.
                if (AppConfig.getInstance().getAdvertConfigBean() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5().getIsPreload() == 1
                        && AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getAdded() + AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getLimit() > AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getFinish()) {
                    RewardAdManager.getInstance().loadAd(MyPointsActivity.this, bean, null);

                }
                getReward();

                // The post-play limit is registered before getRewardNextTime is read below, so the
                // countdown uses whatever AdHelper holds after this call.
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO itemDTO = AdHelper.getInstance().getAdvertLimit(2, "5");
                if (itemDTO != null && itemDTO.getAffectPosition() != null) {
                    AdHelper.getInstance().setRewardNextLimit(2, itemDTO);
                }
                if (AppConfig.getInstance().getAdvertDailyBean().getRewardShow() != null) {
                    videoFinish = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getFinish();
                    videoLimit = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getLimit();
                    videoAdded = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getAdded();
                    if (videoFinish < videoLimit + videoAdded) {
                        long nextSeconds = (AdHelper.getInstance().getRewardNextTime() - DateUtils.getCurrentTimeSeconds());
                        LogUtils.d("nextSeconds: " + nextSeconds);
                        if (nextSeconds > 0) {
                            startTimer(nextSeconds);
                        }
                    }

                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO itemDTO = AdHelper.getInstance().getAdvertLimit(3, "5");
                if (itemDTO != null && itemDTO.getAffectPosition() != null) {
                    AdHelper.getInstance().setRewardNextLimit(3, itemDTO);
                }
                RequestUtils.postAdvertClick(itemId, codeId, "5", "3", posId);
            }
        });
        // The earned-reward callback only logs; the points shown to the user come from re-reading
        // the balance in getReward after dismissal.
        rewardedAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                LogUtils.i("onUserEarnedReward: " + rewardItem.getAmount());

            }
        });
    }

    /**
     * Reads the balance again after a video and passes it to setReward to work out the gain.
     */
    private void getReward() {
        getMemberCash(memberCashBean -> setReward((int) memberCashBean.getCashMoney()));
    }

    /**
     * Gain is the new balance minus the baseline; e.g. a baseline of 120 and a balance of 150 give
     * 30, and the baseline becomes 150. The dialog shows now if the screen is visible; otherwise
     * isGetPoints stays true until the next onResume.
     */
    private void setReward(int currentPoints) {
        getPoints = currentPoints - lastPoints;
        lastPoints = currentPoints;
        balanceTv.setText(String.valueOf(currentPoints));
        isGetPoints = true;
        showRewardDialog();
    }

    /**
     * Sends every wired click by view id. The mall and exchange entries open the dial screen only
     * when isConnect and isSync both pass. Each child screen is opened for a result, so the
     * balance refreshes on return.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_points_mall_tv:
            case R.id.my_points_mall_img:
                if (isConnect() && isSync()) {
                    showActivityForResult(OnlineDialActivity.class, 11000);
                }
                break;
            case R.id.my_points_earn_tv:
            case R.id.my_points_earn_img:
                showActivityForResult(PointsMissionActivity.class, 11001);
                break;
            case R.id.my_points_detail_tv:
            case R.id.my_points_detail_img:
                showActivityForResult(PointsDetailActivity.class, 11000);
                break;
            case R.id.my_points_watch_video_tv:
                // Disabled at once so that repeated taps cannot start parallel ad flows; the later
                // steps turn it back on on their exit paths.
                watchVideoTv.setClickable(false);
                getVideoConfigAndShow();
                break;
            case R.id.my_points_strategy_img:
                showActivityForResult(StrategyActivity.class, 11000);
                break;
            case R.id.points_sign_in_tv:
                // Disabled while the check-in request runs. A response with no cash and no video
                // reward counts as not checked in, so the button is enabled again; an error also
                // enables it again.
                signInTv.setClickable(false);
                Map<String, String> queryMap = Constans.getPubQueryMap();
                queryMap.put("sign", SignUtils.getSign(queryMap, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postClockInFinish(queryMap)
                        , clockInFinishBean -> {
                            if (clockInFinishBean.getRewardCash() == 0 && clockInFinishBean.getRewardVideo() == 0) {
                                signInTv.setClickable(true);
                            } else {
                                signInTv.setAlpha(0.5f);
                                signInTv.setText(R.string.text_checked_in);
                                // Bonus videos raise today's cap; e.g. added 1 plus a reward of 2
                                // gives 3, and the counter shows "+3". The total is copied into
                                // the cached daily bean when one exists.
                                videoAdded += clockInFinishBean.getRewardVideo();
                                if(AppConfig.getInstance().getAdvertDailyBean() != null) {
                                    AppConfig.getInstance().getAdvertDailyBean().getRewardShow().setAdded(videoAdded);
                                }
                                setVideoNumText();
                                setContinuousDay(clockInFinishBean.getFinishDay());
                                signInAdapter.updateFinishDay(clockInFinishBean.getFinishDay());
                                // Day seven sits outside the grid, so its tile gets the checked
                                // style here; the adapter only updates days one to six.
                                if (clockInFinishBean.getFinishDay() == 7) {
                                    signInLastRl.setBackgroundResource(R.drawable.shape_sign_in_check_extra);
                                    lastBadgeTv.setBackgroundResource(R.mipmap.points_sign_in_badge7_check);
                                }
                                DialogUtils.showSignInDialog(this, clockInFinishBean.getFinishDay(), clockInFinishBean.getRewardCash(), clockInFinishBean.getRewardVideo());
                            }

                        }, (throwable) -> {
                            signInTv.setClickable(true);
                            if (throwable != null) {
                                try {
                                    ApiException apiException = (ApiException) throwable;
                                    if (apiException.getCode().equals("1002")) {
                                        ToastTool.showNormalLong(MyPointsActivity.this, R.string.net_error);
                                    } else {
                                        ToastTool.showNormalLong(MyPointsActivity.this, apiException.getDisplayMessage());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });

                break;
            case R.id.points_go_exchange_tv:
                if (isConnect() && isSync()) {
                    showActivityForResult(OnlineDialActivity.class, 11000);
                }

                break;
            // When no reward limit is active and item 5 is configured, this shows the daily-limit
            // message; in every other case it shows "try later".
            case R.id.my_points_video_limit_img:
                AdHelper.getInstance().isShowRewardAd();
                if (!AdHelper.getInstance().isRewardLimit() && AppConfig.getInstance().getAdvertConfigBean() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig_item() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5() != null) {
                    ToastTool.showNormalLong(this, getString(R.string.text_video_limit) + "," + getString(R.string.text_video_limit1));
                } else {
                    ToastTool.showNormalShort(this, getString(R.string.text_try_later));
                }
                break;
        }
    }

    /**
     * Checks the gates before an ad is shown. It stops with "try later" when AdHelper refuses.
     * With a config, a cooldown that has not passed shows a toast, and otherwise fresh counts are
     * fetched. Without the item 5 config, it requests the config, shows a network error and
     * switches to the limit image. Each early exit enables the button again.
     */
    private void getVideoConfigAndShow() {
        if(!AdHelper.getInstance().isShowRewardAd()) {
            mTipDialog.dismiss();
            ToastTool.showNormalShort(this, getString(R.string.text_try_later));
            watchVideoTv.setClickable(true);
            return;
        }
        AdvertConfigBean advertConfigBean = AppConfig.getInstance().getAdvertConfigBean();
        if (advertConfigBean != null && advertConfigBean.getConfig_item() != null && advertConfigBean.getConfig_item().get_$5() != null) {
            if (AppConfig.getInstance().getAdvertDailyBean() != null) {
                long nextSeconds = AdHelper.getInstance().getRewardNextTime() - DateUtils.getCurrentTimeSeconds();
                // Zero counts as still cooling down here, while the timers need more than zero;
                // e.g. a next time equal to now gives the toast and no ad.
                if (nextSeconds >= 0) {
                    ToastTool.showNormalShort(this, getString(R.string.text_advert_video_hide));
                    watchVideoTv.setClickable(true);
                } else {
                    getAdvertDaily();
                }

            } else {
                getAdvertDaily();
            }
        } else {
            RequestUtils.getAdvertConfig();
            ToastTool.showNormalShort(this, getString(R.string.net_error));
            watchVideoTv.setClickable(true);
            watchVideoTv.setVisibility(View.GONE);
            limitImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Assumes that the config and item 5 are present, which getVideoConfigAndShow checks first. It
     * stores fresh counts in AppConfig, shows a toast at the cap, and otherwise opens the watch
     * prompt.
     */
    private void getAdvertDaily() {
        String configId = String.valueOf(AppConfig.getInstance().getAdvertConfigBean().getConfig().getConfigId());
        String unionId = String.valueOf(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5().getUnion_id());
        RequestUtils.getAdvertDaily(configId, unionId, advertDailyBean -> {
                    AppConfig.getInstance().setAdvertDailyBean(advertDailyBean);
                    videoFinish = advertDailyBean.getRewardShow().getFinish();
                    videoLimit = advertDailyBean.getRewardShow().getLimit();
                    videoAdded = advertDailyBean.getRewardShow().getAdded();
                    setVideoNumText();

                    // Cap check on server numbers: finish 6 against limit 5 plus added 1 reaches
                    // the cap, so no prompt opens and the button is enabled again.
                    if (videoFinish >= videoLimit + videoAdded) {
                        watchVideoTv.setClickable(true);
                        ToastTool.showNormalShort(MyPointsActivity.this, getString(R.string.text_video_limit));
                    } else {
                        showDialog(false, 0);
                    }
                }, (throwable) -> {
                    try {
                        watchVideoTv.setClickable(true);
                        ApiException apiException = (ApiException) throwable;
                        if (apiException.getCode().equals("1002")) {
                            ToastTool.showNormalLong(this, R.string.net_error);
                        } else {
                            ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
        );
    }

    /**
     * Closes the loading dialog every time, but opens the reward dialog only when a reward is
     * pending and the screen is visible.
     */
    private void showRewardDialog() {
        mTipDialog.dismiss();
        if (isGetPoints && isInPage) {
            showDialog(true, getPoints);
        }
    }

    /**
     * Clears the pending flag in both modes. Reward mode ignores a gain of zero or less, e.g. an
     * unchanged balance, without a dialog; it uses the parameter, which hides the field of the
     * same name. Prompt mode's confirm shows the loading dialog and loads and shows the ad, and
     * its other callback enables the button again.
     */
    private void showDialog(boolean isShow, int getPoints) {
        isGetPoints = false;
        if (isShow) {
            if (getPoints <= 0) {
                return;
            } else {
                setVideoNumText();
            }
            DialogUtils.showRewardDialog(MyPointsActivity.this, getPoints, -1);
        } else {
            DialogUtils.showRewardPromptDialog(this, (View view) -> {
                mTipDialog.show();
                loadAd(true);
            }, () -> watchVideoTv.setClickable(true));
        }
    }

    /**
     * After any child screen, whatever the request code, reloads the balance and resets the
     * baseline, so points changed elsewhere are not later counted as a video reward.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getMemberCash(memberCashBean -> {
            lastPoints = (int) memberCashBean.getCashMoney();
            balanceTv.setText(String.valueOf(lastPoints));
        });

    }

    /**
     * Marks the screen hidden and stops the banner. The timer is cancelled and its onFinish run by
     * hand, so the button is either restored to GO or a delayed restore is posted; onResume later
     * rebuilds the countdown from AdHelper's time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isInPage = false;
        textBanner.stopViewAnimator();

        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer.onFinish();
        }

    }

    /**
     * Clears every pending handler job, such as a delayed dialog, the spinner fallback or a GO
     * restore, so none of them runs against a destroyed activity; EventBus is unregistered before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Fills days one to six with placeholder entries built only from the day number, so the grid
     * has its shape before getClockInList replaces it.
     */
    private void initSignIn() {
        List<SignInBean> datas = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            datas.add(new SignInBean(i + 1));
        }
        signInAdapter.updateData(datas);
    }

    /**
     * Loads check-in status and rewards: the status sets the day text and the check-in button, and
     * the list fills the grid with every entry except day seven, which goes to its own tile.
     * Reward cash arrives as a string and is parsed as a float, then truncated, so "12.5" becomes
     * 12. Errors are ignored.
     */
    private void getClockInList() {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getClockInList(queryMap)
                , (ClockInListBean clockInListBean) -> {
                    setContinuousDay(clockInListBean.getStatus().getFinishDays());
                    if (clockInListBean.getStatus().getIsClockin() == 1) {
                        signInTv.setText(R.string.text_checked_in);
                        signInTv.setClickable(false);
                        signInTv.setAlpha(0.5f);
                    } else {
                        signInTv.setText(R.string.points_click_sign_in);
                        signInTv.setClickable(true);
                        signInTv.setAlpha(1f);
                    }
                    if (clockInListBean.getList() != null) {

                        awardList.clear();
                        awardList.addAll(clockInListBean.getList());
                        List<SignInBean> datas = new ArrayList<>();
                        for (ClockInListBean.ListDTO list : clockInListBean.getList()) {
                            if (list.getWhatDay() != 7) {
                                datas.add(new SignInBean(list.getWhatDay(), (int) Float.parseFloat(list.getRewardCash()), list.getRewardVideo(), list.getIsFinish() == 1));
                            } else {
                                signCashAwardTv.setText("+" + (int) Float.parseFloat(list.getRewardCash()));
                                signVideoAwardTv.setText("+" + list.getRewardVideo());
                                if (list.getIsFinish() == 1) {
                                    signInLastRl.setBackgroundResource(R.drawable.shape_sign_in_check_extra);
                                    lastBadgeTv.setBackgroundResource(R.mipmap.points_sign_in_badge7_check);
                                }
                            }
                        }
                        signInAdapter.updateData(datas);
                    }

                }, throwable -> {
                });
    }

    /**
     * Writes the streak text: 0 uses the none string; 1 uses the checked-in text, a styled "1" and
     * the day unit; any other value uses the hint text, e.g. 4 gives hint, styled "4", day unit.
     */
    private void setContinuousDay(int continuousDay) {
        if (continuousDay == 0) {
            continuousDayTv.setText(R.string.points_sign_in_none);
        } else if (continuousDay == 1) {
            continuousDayTv.setText(getString(R.string.text_checked_in));
            SpannableString unit = new SpannableString("1");
            unit.setSpan(signInSpan, 0, unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            unit.setSpan(absoluteSizeSpan, 0, unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            continuousDayTv.append(unit);
            continuousDayTv.append(getString(R.string.text_day));
        } else {
            continuousDayTv.setText(getString(R.string.points_sign_in_hint2));
            SpannableString unit = new SpannableString(String.valueOf(continuousDay));
            unit.setSpan(signInSpan, 0, unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            unit.setSpan(absoluteSizeSpan, 0, unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            continuousDayTv.append(unit);
            continuousDayTv.append(getString(R.string.text_day));
        }
    }

    /**
     * Builds the image name from the system language and looks it up; getIdentifier returns 0 when
     * no such mipmap exists, and the English image is then used.
     */
    private void setStrategyImg() {
        int resource = getResources().getIdentifier("img_my_points_strategy" + PhoneDeviceUtil.getSystemLanguage(), "mipmap", getPackageName());
        if (resource == 0) {
            resource = R.mipmap.img_my_points_strategy_en;
        }
        strategyImg.setImageResource(resource);
    }




    /**
     * Takes string events on the main thread: the error event restarts any cooldown that is still
     * pending and redraws the counter, the refresh event re-requests the daily counts, and any
     * other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAdvertError(String value) {
        if ("event_advert_error".equals(value)) {
            long nextSeconds = (AdHelper.getInstance().getRewardNextTime() - DateUtils.getCurrentTimeSeconds());
            if (nextSeconds > 0) {
                startTimer(nextSeconds);
            }
            setVideoNumText();
        } else if ("event_advert_onfresh".equals(value)) {
            requestAdvertDailyBean();
        }
    }
}
