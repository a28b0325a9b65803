/*
 * Shows the user's available points and a paged list of points records, and lets the user earn
 * points by watching a rewarded video ad. Records are fetched ten per page by getRecord and
 * appended to the adapter, and the load-more row advances the page. The earn row runs a chain:
 * getVideoConfigAndShow checks ad gating and the daily quota, showDialog asks the user, loadAd
 * finds a preloaded ad or loads one, showAd plays it, and on dismissal getReward refetches the
 * balance. setReward diffs the new balance against lastPoints, and the reward dialog shows only
 * while isInPage is true, otherwise after the next onResume.
 */
package com.lanremex.hyfit.function.points.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.brirolor.sportmodule.view.NestedListView;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.advert.AdHelper;
import com.lanremex.hyfit.advert.RewardAdManager;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.function.dial.activity.OnlineDialActivity;
import com.lanremex.hyfit.function.points.adapter.PointsRecordAdapter;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.AdvertConfigBean;
import com.lanremex.hyfit.network.bean.MemberCashBean;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.DialogUtils;
import com.lanremex.hyfit.utils.JsonUtils;
import com.lanremex.hyfit.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 积分明细
 */
public class PointsDetailActivity extends BaseActivity {

    private LinearLayout titleLl;
    private TitleBar titleBar;
    private NestedListView listView;
    private TextView availableTv;
    private LinearLayout loadLl;
    private ProgressBar progressBar;
    private ImageView loadImg;
    private TextView loadTv;

    private PointsRecordAdapter adapter;
    /**
     * Bound to the main looper so the delayed reward dialog posted in onResume runs on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private QMUITipDialog mTipDialog;
    /**
     * currentPage is 1-based and totalPage takes the server's last page; more pages are requested
     * only while currentPage < totalPage.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private View mPointsDetailEarnLl;
    private View mPointsDetailMallLl;
    private View mPointsDetailLoadLl;
    /**
     * Defaults that loadAd overwrites from the ad config; every ad reporting call in showAd sends
     * these three values.
     */
    private String posId = "";
    private int codeId = 50;
    private int itemId = 139;
    /**
     * Set when the ad's full-screen content appears, then used on dismissal to report the play
     * duration.
     */
    private long startPlayTime = 0;
    /**
     * Last known balance, the baseline that setReward subtracts from to get the points just
     * earned.
     */
    private int lastPoints = 0;
    private int getPoints = 0;
    /**
     * Marks a reward that is waiting to be shown; showDialog clears it, so each reward is shown at
     * most once.
     */
    private boolean isGetPoints = false;
    /**
     * True between onResume and onPause, so the reward dialog is shown only when this screen is in
     * front.
     */
    private boolean isInPage = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_points_detail;
    }

    @Override
    protected void bindView() {
        titleLl = findViewById(R.id.points_detail_title);
        titleBar = findViewById(R.id.tb_title);
        listView = findViewById(R.id.points_detail_record_list);
        availableTv = findViewById(R.id.points_detail_available_tv);
        loadLl = findViewById(R.id.points_detail_load_ll);
        progressBar = findViewById(R.id.points_detail_load_progress_bar);
        loadImg = findViewById(R.id.points_detail_load_img);
        loadTv = findViewById(R.id.points_detail_load_tv);

        mPointsDetailLoadLl = findViewById(R.id.points_detail_load_ll);
        mPointsDetailMallLl = findViewById(R.id.points_detail_mall_ll);
        mPointsDetailEarnLl = findViewById(R.id.points_detail_earn_ll);

        // All three rows go through onClick, which switches on the view id; mPointsDetailLoadLl
        // and loadLl are found by the same id.
        mPointsDetailLoadLl.setOnClickListener(view -> onClick(view));
        mPointsDetailMallLl.setOnClickListener(view -> onClick(view));
        mPointsDetailEarnLl.setOnClickListener(view -> onClick(view));
    }

    @Override
    protected void init() {
        // Lays content out behind the status bar and asks for dark status bar icons to suit the
        // white background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(Color.WHITE);
        titleBar.setTitle(R.string.text_exchange_detail, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();

        adapter = new PointsRecordAdapter(this);
        listView.setAdapter(adapter);
        // The first balance fetch only sets the baseline, so it shows no reward dialog.
        getMemberCash(bean -> {
            lastPoints = (int) bean.getCashMoney();
            availableTv.setText(String.valueOf(lastPoints));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInPage = true;
        // After one second, shows a reward that setReward recorded while the screen was covered,
        // for example by the ad.
        handler.postDelayed(this::showRewardDialog, 1000);
        // Starts over at page 1 and clears the adapter, so each resume reloads the list instead of
        // appending the same records again.
        currentPage = 1;
        adapter.clearData();
        getRecord();
    }

    /**
     * 获取积分信息
     */
    private void getMemberCash(Consumer<MemberCashBean> consumer) {
        Map<String, String> map = Constans.getPubQueryMap();
        // The sign is computed over the map after all other parameters are added.
        map.put("sign", SignUtils.getSign(map, true));

        // Success goes to the caller's consumer. On failure the loading dialog is dismissed, and
        // error code "1002" shows the net_error string while any other code shows the exception's
        // display message.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(map), consumer, throwable -> {
            mTipDialog.dismiss();
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });
    }

    /**
     * 获取积分记录
     */
    private void getRecord() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("limit", "10");
        map.put("page", String.valueOf(currentPage));
        // The sign is added last so that it covers limit and page.
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getPointsRecord(map), bean -> {
            // Re-enables the row that onClick disabled while this page loaded.
            loadLl.setClickable(true);
            totalPage = bean.getLastPage();
            // The row hides on the last page. For example, with a last page of 3 it stays visible
            // on pages 1 and 2 and hides once currentPage reaches 3.
            if (totalPage == currentPage) {
                loadLl.setVisibility(View.GONE);
            } else {
                loadLl.setVisibility(View.VISIBLE);
                loadTv.setText(R.string.text_click_load_more);
                progressBar.setVisibility(View.GONE);
                loadImg.setVisibility(View.VISIBLE);
            }

            // An empty or null page hides the row even if the server reports more pages.
            if(bean.getData() != null && bean.getData().size() > 0){
                adapter.updateData(bean.getData());
            }else{
                loadLl.setVisibility(View.GONE);
            }
        }, throwable -> {
            // On failure the row goes back to its idle "click to load more" state so the user can
            // try again.
            loadLl.setClickable(true);
            loadTv.setText(R.string.text_click_load_more);
            progressBar.setVisibility(View.GONE);
            loadImg.setVisibility(View.VISIBLE);
        });
    }

    /**
     * 加载视频广告
     */
    private void loadAd() {
        // Takes this screen's reward slot from the ad config and copies its ids into the fields
        // used for reporting.
        AdvertConfigBean.ConfigItemBean.Bean bean = AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5();
        codeId = bean.getCode_id();
        itemId = bean.getItem_id();
        posId = bean.getPosid();
        // When the limit lookup returns an item with an affected position, it is passed to
        // setRewardNextLimit. showAd repeats this lookup with 2 on show, 4 on failed show and 3 on
        // click.
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limitItemDTO = AdHelper.getInstance().getAdvertLimit(1, "5");
        if (limitItemDTO != null && limitItemDTO.getAffectPosition() != null) {
            AdHelper.getInstance().setRewardNextLimit(1, limitItemDTO);
        }

        // A cached ad is used only when this slot's config has isPreload == 1 and the manager
        // reports an ad ready. Otherwise an ad is loaded now and shown on load, or on failure the
        // spinner is dismissed and a toast is shown.
        if (AppConfig.getInstance().getAdvertConfigBean() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5() != null
                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5().getIsPreload() == 1
                && RewardAdManager.getInstance().isAdAvailable()){
            showAd(bean);
        }else{
            RewardAdManager.getInstance().loadAd(this, bean, new RewardAdManager.RewardAdLoadListener() {
                @Override
                public void onLoaded() {
                    showAd(bean);
                }

                @Override
                public void onFailed() {
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(PointsDetailActivity.this, R.string.load_more_fail);
                }
            });
        }
    }

    /**
     * 展示广告
     */
    private void showAd(AdvertConfigBean.ConfigItemBean.Bean bean) {
        // Dismisses the spinner that was opened by the user's confirmation in showDialog.
        mTipDialog.dismiss();
        // The slot bean as JSON and the stored user id go into the server-side verification
        // options, which are set on the ad before show().
        String customData = JsonUtils.toJson(bean);
        String userId = (String) SpUtils.getData("key_user_id", "");
        RewardedAd rewardedAd = RewardAdManager.getInstance().getRewardedAd();
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData(customData)
                .setUserId(userId)
                .build();
        rewardedAd.setServerSideVerificationOptions(options);
        // Stays false until full-screen content actually appears, and is reset when the ad fails
        // or is dismissed.
        AdHelper.getInstance().setAdShow(false);
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                AdHelper.getInstance().setAdShow(true);
                // Adds one to the cached daily finish count, so later quota checks count this view
                // without fetching the quota again.
                AppConfig.getInstance().getAdvertDailyBean().getRewardShow().setFinish(AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getFinish() + 1);
                startPlayTime = System.currentTimeMillis();
                RequestUtils.postAdvertShow(itemId, codeId, "5", "3", posId);
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limitItemDTO = AdHelper.getInstance().getAdvertLimit(2, "5");
                if (limitItemDTO != null && limitItemDTO.getAffectPosition() != null) {
                    AdHelper.getInstance().setRewardNextLimit(2, limitItemDTO);
                }
                //广告展示
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdHelper.getInstance().setAdShow(false);
                // Clears the manager's ad so a failed or finished ad is never shown again; a new
                // one must be loaded.
                RewardAdManager.getInstance().setRewardedAd(null);
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limitItemDTO = AdHelper.getInstance().getAdvertLimit(4, "5");
                if (limitItemDTO != null && limitItemDTO.getAffectPosition() != null) {
                    AdHelper.getInstance().setRewardNextLimit(4, limitItemDTO);
                }
                // The error report includes the time since the manager started loading and the ad
                // error's code and message.
                RequestUtils.postAdvertError(bean, System.currentTimeMillis() - RewardAdManager.getInstance().getStartLoadTime(), "code: " + adError.getCode() + " msg: " + adError.getMessage());
                //广告播放失败
                mTipDialog.dismiss();
                ToastTool.showNormalLong(PointsDetailActivity.this, R.string.load_more_fail);
                // Preloads the next ad only if this slot preloads and views remain today, meaning
                // added + limit > finish. For example, with limit 5, added 1 and finish 4, 6 > 4
                // and an ad is preloaded; with finish 6 none is.
                if (AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5().getIsPreload() == 1
                        && AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getAdded()
                        + AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getLimit()
                        > AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getFinish()) {
                    RewardAdManager.getInstance().loadAd(PointsDetailActivity.this, bean, null);
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdHelper.getInstance().setAdShow(false);
                RewardAdManager.getInstance().setRewardedAd(null);
                // Play time is rounded up to whole seconds, so 30.2 s is reported as 31.
                RequestUtils.postAdvertPlayed(itemId, codeId, "5", "3", posId, (int) Math.ceil((System.currentTimeMillis() - startPlayTime) / 1000d));
                //广告播放完成
                mTipDialog.show();
                // Each of tasks "1" and "3" is passed to setTask only when isTaskReceive returns
                // true for it.
                if (AppConfig.getInstance().isTaskReceive("1")) {
                    AppConfig.getInstance().setTask("1", "1");
                }
                if (AppConfig.getInstance().isTaskReceive("3")) {
                    AppConfig.getInstance().setTask("3", "1");
                }
                if (AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$5().getIsPreload() == 1
                        && AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getAdded()
                        + AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getLimit()
                        > AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getFinish()) {
                    RewardAdManager.getInstance().loadAd(PointsDetailActivity.this, bean, null);
                }
                // The reward is read from the new balance rather than from the ad's RewardItem.
                getReward();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limitItemDTO = AdHelper.getInstance().getAdvertLimit(3, "5");
                if (limitItemDTO != null && limitItemDTO.getAffectPosition() != null) {
                    AdHelper.getInstance().setRewardNextLimit(3, limitItemDTO);
                }
                RequestUtils.postAdvertClick(itemId, codeId, "5", "3", posId);
            }
        });
        // The earned-reward callback only logs the amount; points are credited through the balance
        // refresh after dismissal.
        rewardedAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem item) {
                LogUtils.i("onUserEarnedReward: " + item.getAmount());
            }
        });
    }

    /**
     * 有获取积分时展示弹窗
     */
    private void showRewardDialog() {
        // The spinner is always dismissed here, even when no dialog follows.
        mTipDialog.dismiss();
        if (isGetPoints && isInPage) {
            showDialog(true, getPoints);
        }
    }

    /**
     * 弹窗
     */
    private void showDialog(boolean isGet, int getPoints) {
        // Clearing the flag first stops onResume's delayed call from showing the same reward a
        // second time.
        isGetPoints = false;
        //isGet  false:提示是否观看短视频  true:获得积分弹窗
        if (isGet) {
            // Only a positive gain opens the reward dialog; a zero or negative difference shows
            // nothing.
            if (getPoints > 0) {
                DialogUtils.showRewardDialog(this, getPoints, -1);
            }
        } else {
            // Confirming shows the spinner and starts loadAd; cancelling does nothing.
            DialogUtils.showRewardPromptDialog(this, view -> {
                mTipDialog.show();
                loadAd();
            }, () -> {});
        }
    }

    /**
     * 获奖
     */
    private void setReward(int lastPoints) {
        // For example, with lastPoints 100 and a new balance of 120, getPoints becomes 20 and 120
        // becomes the new baseline.
        getPoints = lastPoints - this.lastPoints;
        this.lastPoints = lastPoints;
        availableTv.setText(String.valueOf(lastPoints));
        isGetPoints = true;
        // Shows the dialog now if the screen is in front; otherwise the flag waits for onResume.
        showRewardDialog();
    }

    private void getReward() {
        getMemberCash(bean -> setReward((int) bean.getCashMoney()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInPage = false;
    }

    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.points_detail_load_ll) {
            //加载更多
            if (currentPage < totalPage) {
                currentPage++;
                loadLl.setClickable(false);
                loadTv.setText(R.string.load_more_loading);
                progressBar.setVisibility(View.VISIBLE);
                loadImg.setVisibility(View.GONE);
                getRecord();
            }

        } else if (id == R.id.points_detail_mall_ll) {
            //在线商城
            if (isConnect() && isSync()) {
                // Opens only when both base class checks pass; request code 21000 is matched in
                // onActivityResult to refresh the balance.
                showActivityForResult(OnlineDialActivity.class, 21000);
            }

        } else if (id == R.id.points_detail_earn_ll) {
            //赚积分
            mTipDialog.show();
            // Each path in the chain that does not go on to load an ad dismisses this spinner.
            getVideoConfigAndShow();
        }
    }

    /**
     * 获取视频广告配置进行展示
     */
    private void getVideoConfigAndShow() {
        // Gates run in order: reward ads allowed, wait time over, slot config present, then the
        // daily quota.
        if (!AdHelper.getInstance().isShowRewardAd()) {
            mTipDialog.dismiss();
            ToastTool.showNormalShort(this, getString(R.string.text_try_later));
            return;
        }

        // A negative difference means the next allowed time has not come: now 1000 s and next 1060
        // s gives -60, so a toast is shown.
        if (DateUtils.getCurrentTimeSeconds() - AdHelper.getInstance().getRewardNextTime() < 0) {
            mTipDialog.dismiss();
            ToastTool.showNormalShort(this, getString(R.string.text_advert_video_hide));
            return;
        }

        AdvertConfigBean advertConfigBean = AppConfig.getInstance().getAdvertConfigBean();
        if (advertConfigBean == null || advertConfigBean.getConfig_item() == null || advertConfigBean.getConfig_item().get_$5() == null) {
            // The config is requested again only when the item exists but this slot is missing; a
            // missing config or item just shows the network error.
            if (advertConfigBean != null && advertConfigBean.getConfig_item() != null && advertConfigBean.getConfig_item().get_$5() == null) {
                RequestUtils.getAdvertConfig();
            }
            mTipDialog.dismiss();
            ToastTool.showNormalShort(this, getString(R.string.net_error));
            return;
        }

        // Without a cached daily quota, it is fetched first and its callback makes the same check.
        if (AppConfig.getInstance().getAdvertDailyBean() == null) {
            getAdvertDaily();
        } else {
            int finish = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getFinish();
            int limit = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getLimit();
            int added = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getAdded();
            mTipDialog.dismiss();
            // Blocks when finish >= limit + added. For example, with limit 5 and added 2, the
            // seventh finished view blocks further ones.
            if (finish >= limit + added) {
                ToastTool.showNormalShort(this, getString(R.string.text_video_limit));
            } else {
                showDialog(false, 0);
            }
        }
    }

    private void getAdvertDaily() {
        // Reads the ad config without null checks, relying on getVideoConfigAndShow having checked
        // it before the call. The quota is cached for the ad callbacks, which count this view in it.
        RequestUtils.getAdvertDaily(String.valueOf(AppConfig.getInstance().getAdvertConfigBean().getConfig().getConfigId()),
                String.valueOf(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5().getUnion_id()),
                bean -> {
                    AppConfig.getInstance().setAdvertDailyBean(bean);
                    int finish = bean.getRewardShow().getFinish();
                    int limit = bean.getRewardShow().getLimit();
                    int added = bean.getRewardShow().getAdded();
                    mTipDialog.dismiss();
                    if (finish >= limit + added) {
                        ToastTool.showNormalShort(this, getString(R.string.text_video_limit));
                    } else {
                        showDialog(false, 0);
                    }
                }, throwable -> {
                    mTipDialog.dismiss();
                    // Same error handling as getMemberCash.
                    ApiException e = (ApiException) throwable;
                    if (e.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, e.getDisplayMessage());
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the mall reloads the balance and resets the baseline, so points spent
        // there are not counted against the next reward.
        if (requestCode == 21000) {
            getMemberCash(bean -> {
                lastPoints = (int) bean.getCashMoney();
                availableTv.setText(String.valueOf(lastPoints));
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the spinner before the activity goes, so it is not left open on a destroyed
        // window.
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }
}
