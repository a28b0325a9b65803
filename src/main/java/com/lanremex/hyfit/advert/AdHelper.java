/*
 * AdHelper is a single shared instance that decides when each ad position may be shown again, with
 * all times held as epoch seconds. On construction it loads counters, window starts, hide times
 * and next-show times from SpUtils storage, and it writes each change back. Server limit items
 * raise next-show times and count reward load, show and error events in windows (setNextTime,
 * setRewardNextLimit, setFunLimit). Report beans reset counters and set hide times
 * (setAdvertLimit). The isShow* and is*Limit queries compare these values with the current time,
 * and clear() wipes the stored keys.
 */
package com.lanremex.hyfit.advert;

import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.network.bean.AdvertConfigBean;
import com.lanremex.hyfit.network.bean.AdvertReportBean;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.JsonUtils;
import com.ys.module.log.LogUtils;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * Every field below is process-wide state held by the one instance from getInstance, so a value
 * set through one caller is seen by all others.
 */
public class AdHelper {

    /**
     * Action codes passed as the int type argument. setTotalLimit and setFastLimit count only
     * LOAD_CODE, SHOW_CODE and ERROR_CODE, so any other code falls through their switches without
     * counting. CLICK_CODE is matched only by getAdvertLimit.
     */
    public static final int LOAD_CODE = 1;
    public static final int SHOW_CODE = 2;
    public static final int CLICK_CODE = 3;
    public static final int ERROR_CODE = 4;
    public static final int PLAY_CODE = 5;
    /**
     * Position ids are strings. They are compared with equals or contains against the
     * affectPosition lists, and in setNextTime against String.valueOf(positionId), so they must
     * match the configured text exactly.
     */
    public static final String POSITION_SPLASH = "1"; // 开始页广告ID
    public static final String POSITION_SPLASH_BACK = "2"; // 开始返回页广告ID
    public static final String POSITION_INTERSTITIAL = "3"; // 插页广告
    public static final String POSITION_REWARD = "5"; // 奖励广告
    public static final String POSITION_GAMECENTER_INTERSTITIAL = "6"; // 游戏中心插页广告
    public static final String POSITION_ADMOB_OPEN = "7"; // ADMOB开屏
    public static final String POSITION_ADMOB_INTERSTITIAL = "8"; // ADMOB插屏
    public static final String POSITION_ADMOB_APPOPEN_COLDSTARTS = "9"; // ADMOB冷启动
    public static final String POSITION_ADMOB_BANNER = "10";// ADMOB Banner
    public static final String POSITION_ADMOB_NATIVE = "11"; // 原生广告


    public static final String UNION_ADMOB = "3";// ADMOB

    /**
     * Created eagerly when the class loads, so the constructor's storage reads run before
     * getInstance first returns.
     */
    private static final AdHelper AD_UTILS = new AdHelper();
    /**
     * Not persisted: it starts false in each process and changes only through setAdShow.
     */
    private boolean isAdShow;

    public static AdHelper getInstance() {
        return AD_UTILS;
    }

    /**
     * Defaults decide first-run behaviour. Counters and window starts default to 0, where a window
     * start of 0 means no window. Hide times default to -1, which every is*Limit check treats as
     * already past. Next times default to 0, so every isShow* check is true at once.
     */
    private AdHelper() {
        isAdShow = false;

        // The defaults are given as int or (long) 0 so that the cast matches the type saved later
        // by saveData for the same key.
        rewardLoadTotal = (int) SpUtils.getData("reward_load_total_times", 0);
        rewardLoadTotalCycle = (long) SpUtils.getData("reward_load_total_cycle", (long) 0);
        rewardLoadFast = (int) SpUtils.getData("reward_load_fast_times", 0);
        rewardLoadFastCycle = (long) SpUtils.getData("reward_load_fast_cycle", (long) 0);

        rewardShowTotal = (int) SpUtils.getData("reward_show_total_times", 0);
        rewardShowTotalCycle = (long) SpUtils.getData("reward_show_total_cycle", (long) 0);
        rewardShowFast = (int) SpUtils.getData("reward_show_fast_times", 0);
        rewardShowFastCycle = (long) SpUtils.getData("reward_show_fast_cycle", (long) 0);

        rewardErrorTotal = (int) SpUtils.getData("reward_error_total_times", 0);
        rewardErrorTotalCycle = (long) SpUtils.getData("reward_error_total_cycle", (long) 0);
        rewardErrorFast = (int) SpUtils.getData("reward_error_fast_times", 0);
        rewardErrorFastCycle = (long) SpUtils.getData("reward_error_fast_cycle", (long) 0);

        // A reward hide time of -1 is neither 0 nor in the future, so isShowRewardAd moves on to
        // the next-time check.
        rewardHideTime = (long) SpUtils.getData("advert_reward_hide_time", (long) -1);

        rewardNextTime = (long) SpUtils.getData("advert_reward_next_time", (long) 0);
        isRewardLimit = (boolean) SpUtils.getData("advert_reward_is_limit", false);

        settingInterstitialNextTime = (long) SpUtils.getData("advert_limit_interstitial_next_time", (long) 0);
        settingInterstitialHideTime = (long) SpUtils.getData("advert_limit_interstitial_hide_time", (long) -1);

        gameCenterInterstitialNextTime = (long) SpUtils.getData("advert_limit_gamecenter_interstitial_next_time", (long) 0);
        gameCenterInterstitialHideTime = (long) SpUtils.getData("advert_limit_gamecenter_interstitial_hide_time", (long) -1);

        nativeAdNextTime = (long) SpUtils.getData("advert_limit_nativead_next_time", (long) 0);
        nativeAdHideTime = (long) SpUtils.getData("advert_limit_nativead_hide_time", (long) -1);

        openNextTime = (long) SpUtils.getData("advert_limit_open_next_time", (long) 0);
        openHideTime = (long) SpUtils.getData("advert_limit_open_hide_time", (long) -1);

        coldOpenNextTime = (long) SpUtils.getData("advert_limit_cold_open_next_time", (long) 0);
        coldOpenHideTime = (long) SpUtils.getData("advert_limit_cold_open_hide_time", (long) -1);

    }

    private long rewardNextTime; // 下次可显示时间
    private long rewardHideTime; // 隐藏时间 -1为不隐藏
    /**
     * Set true by setFunLimit when a window reaches its limit, and by setAdvertLimit for any
     * reward report. It goes back to false only inside isShowRewardAd, once the next reward time
     * has passed.
     */
    private boolean isRewardLimit; //是否触发规则 下次可显示时间一样的情况，是否已限制


    public long getRewardNextTime() {
        return rewardNextTime;
    }

    /**
     * The value only ever moves later. With a stored time of 2000, passing 1500 keeps 2000 and
     * passing 2500 stores 2500. It is persisted on every call, including calls that leave it
     * unchanged.
     */
    public void setRewardNextTime(long nextTime) {
        rewardNextTime = Math.max(rewardNextTime, nextTime);
        LogUtils.i("setRewardNextTime rewardNextTime: " + (rewardNextTime - getCurrentTimeSeconds()) + "   nextTime: " + (nextTime - getCurrentTimeSeconds()));

        SpUtils.saveData("advert_reward_next_time", rewardNextTime);
    }


    /**
     * nextTime is computed once, as now + data.getNextTime(). Each entry equal to "5" raises the
     * reward next time and counts this action in the total and fast windows whose rule parts are
     * non-null. A list with "5" twice counts the action twice, and other positions are ignored
     * here. data and its affectPosition list are dereferenced, so they must be non-null.
     */
    public void setRewardNextLimit(int type, AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO data) {
        LogUtils.i("setNextLimit nextTime: " + JsonUtils.toJson(data));
        long nextTime = getCurrentTimeSeconds() + data.getNextTime();
        for (String position : data.getAffectPosition()) {
            if (POSITION_REWARD.equals(position)) {
                setRewardNextTime(nextTime);
                if (data.getLimitTypeList().getTotal() != null) {
                    setTotalLimit(type, data.getLimitTypeList().getTotal());
                }
                if (data.getLimitTypeList().getFast() != null) {
                    setFastLimit(type, data.getLimitTypeList().getFast());
                }
            }
        }
    }

    /**
     * Hide times are in epoch seconds. The is*Limit checks report the position as limited while
     * its hide time is 0 or still in the future.
     */
    private long settingInterstitialHideTime; // setting 隐藏时间 -1为不隐藏
    private long gameCenterInterstitialHideTime; // gameCenterInterstitial 隐藏时间 -1为不隐藏
    private long nativeAdHideTime; // nativeAd 隐藏时间 -1为不隐藏
    private long openHideTime; // open 隐藏时间 -1为不隐藏
    private long coldOpenHideTime; // coldopen 隐藏时间 -1为不隐藏

    /**
     * Next-show times are in epoch seconds. The isShow* checks return true only strictly after
     * them.
     */
    private long settingInterstitialNextTime; // 下次可显示时间
    private long gameCenterInterstitialNextTime; // 下次可显示时间
    private long nativeAdNextTime; // 下次可显示时间
    private long openNextTime; // 下次可显示时间
    private long coldOpenNextTime; // 下次可显示时间

    /**
     * Picks the field by the string form of positionId, and ids with no case are ignored. Each
     * field only moves later. With now 1000 and getNextTime 300 the candidate is 1300, so a stored
     * 1500 stays 1500 and a stored 1200 becomes 1300.
     */
    public void setNextTime(AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO data) {
        long nextTime = System.currentTimeMillis() / 1000 + data.getNextTime();

        switch (String.valueOf(data.getPositionId())) {
            // Position "8" sets the field named settingInterstitial, and isShowSettingInterstitial
            // reads that same field back.
            case POSITION_ADMOB_INTERSTITIAL:
                settingInterstitialNextTime = Math.max(settingInterstitialNextTime, nextTime);
                LogUtils.w("settingInterstitialNextTime================= " + settingInterstitialNextTime);
                SpUtils.saveData("advert_limit_interstitial_next_time", settingInterstitialNextTime);
                break;
            case POSITION_GAMECENTER_INTERSTITIAL:
                gameCenterInterstitialNextTime = Math.max(gameCenterInterstitialNextTime, nextTime);
                LogUtils.w("gameCenterInterstitialNextTime================= " + gameCenterInterstitialNextTime);
                SpUtils.saveData("advert_limit_gamecenter_interstitial_next_time", gameCenterInterstitialNextTime);
                break;
            case POSITION_ADMOB_NATIVE:
                nativeAdNextTime = Math.max(nativeAdNextTime, nextTime);
                LogUtils.w("nativeAdNextTime================= " + nativeAdNextTime);
                SpUtils.saveData("advert_limit_nativead_next_time", nativeAdNextTime);
                break;
            case POSITION_ADMOB_OPEN:
                openNextTime = Math.max(openNextTime, nextTime);
                LogUtils.w("openNextTime================= " + getTimeFm(openNextTime));
                SpUtils.saveData("advert_limit_open_next_time", openNextTime);
                break;
            case POSITION_ADMOB_APPOPEN_COLDSTARTS:
                coldOpenNextTime = Math.max(coldOpenNextTime, nextTime);
                LogUtils.w("coldOpenNextTime================= " + coldOpenNextTime);
                SpUtils.saveData("advert_limit_cold_open_next_time", coldOpenNextTime);
                break;
        }

    }

    /**
     * Converts seconds to milliseconds for SimpleDateFormat in the device's default time zone. It
     * builds a new formatter on each call, so no formatter state is shared between threads. Its
     * only use is in log text.
     */
    private String getTimeFm(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time * 1000);
    }

    /**
     * Counts one event in a time window for a reward limit rule. date is the window start in epoch
     * seconds (0 means no window yet) and times is the count so far; the new values are written to
     * the two storage keys, and each event reads them back from there (date and times, the values
     * read at start, are only the defaults). A new window starts at 1 when none exists or when
     * date + expireTime is already behind now. Example with limitNum 3 and expireTime 600: events
     * at 1000, 1200 and 1400 give counts 1, 2 and 3. The third reaches the limit, so count and
     * window reset to 0 and the next reward time becomes 1400 + hideTime. An event at 1700 would
     * instead open a new window, since 1000 + 600 < 1700.
     */
    private void setFunLimit(long date, String dataKey, int times, String timesKey, AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO.LimitTypeListDTO.TypeDTO type) {
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        // Storage holds the live count, because this method never writes the fields passed in as
        // date and times.
        date = (long) SpUtils.getData(dataKey, date);
        times = (int) SpUtils.getData(timesKey, times);
        long timestamp = 0;
        if (date == 0) {
            date = currentTimeSeconds;
            times = 1;
            timestamp = currentTimeSeconds;
        } else if (currentTimeSeconds - type.getExpireTime() > date) {
            date = currentTimeSeconds;
            times = 1;
            timestamp = currentTimeSeconds;
        } else {
            times++;
            // The stored start stays at the window's first event, so later events do not slide the
            // window forward.
            timestamp = date;
        }
        // A limitNum of 1 or less triggers on the very first event of a window, since times is
        // already 1 there.
        if (times >= type.getLimitNum()) {
            LogUtils.e("限制: " + times);
            times = 0;
            // Writing 0 as the start sends the next event through the date == 0 branch, which
            // opens a fresh window with a count of 1.
            timestamp = 0;
            isRewardLimit = true;
            SpUtils.saveData("advert_reward_is_limit", isRewardLimit);

            // Routed through setRewardNextTime, so a short hideTime cannot pull an already later
            // reward time earlier.
            setRewardNextTime(currentTimeSeconds + type.getHideTime());
        }
        SpUtils.saveData(timesKey, times);
        SpUtils.saveData(dataKey, timestamp);
    }

    /**
     * The cycle and count fields passed here are only the defaults that setFunLimit uses when the
     * storage keys are absent.
     */
    private void setTotalLimit(int actionType, AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO.LimitTypeListDTO.TypeDTO type) {
        switch (actionType) {
            case LOAD_CODE:
                setFunLimit(rewardLoadTotalCycle, "reward_load_total_cycle", rewardLoadTotal, "reward_load_total_times", type);
                break;
            case SHOW_CODE:
                setFunLimit(rewardShowTotalCycle, "reward_show_total_cycle", rewardShowTotal, "reward_show_total_times", type);
                break;
            case ERROR_CODE:
                setFunLimit(rewardErrorTotalCycle, "reward_error_total_cycle", rewardErrorTotal, "reward_error_total_times", type);
                break;
        }

    }

    /**
     * Same routing as setTotalLimit, but with the fast-window keys, so each action code keeps
     * separate total and fast counters.
     */
    private void setFastLimit(int actionType, AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO.LimitTypeListDTO.TypeDTO type) {
        switch (actionType) {
            case LOAD_CODE:
                setFunLimit(rewardLoadFastCycle, "reward_load_fast_cycle", rewardLoadFast, "reward_load_fast_times", type);
                break;
            case SHOW_CODE:
                setFunLimit(rewardShowFastCycle, "reward_show_fast_cycle", rewardShowFast, "reward_show_fast_times", type);
                break;
            case ERROR_CODE:
                setFunLimit(rewardErrorFastCycle, "reward_error_fast_cycle", rewardErrorFast, "reward_error_fast_times", type);
                break;
        }

    }

    /**
     * Loaded by the constructor and zeroed by setAdvertLimit. setFunLimit reads and writes only
     * their storage keys, so these fields serve only as its defaults.
     */
    private int rewardLoadTotal;
    private long rewardLoadTotalCycle;
    private int rewardLoadFast;
    private long rewardLoadFastCycle;

    private int rewardShowTotal;
    private long rewardShowTotalCycle;
    private int rewardShowFast;
    private long rewardShowFastCycle;

    private int rewardErrorTotal;
    private long rewardErrorTotalCycle;
    private int rewardErrorFast;
    private long rewardErrorFastCycle;


    /**
     * Does nothing when affectPosition is null or empty; config itself must be non-null. Each
     * position in the list is handled independently, so one report can limit the reward ad and
     * several other positions at once.
     */
    public void setAdvertLimit(int type, AdvertReportBean config) {
        LogUtils.d("setAdvertLimit: " + type);
        if (config.getAffectPosition() != null && config.getAffectPosition().size() > 0) {
            //奖励广告
            if (config.getAffectPosition().contains(POSITION_REWARD)) {
                // For the reward position, typeId 1 resets the total window and typeId 2 resets
                // the fast window of the given action. Any other typeId or action code resets no
                // counter, but the hide-time steps below still run.
                switch (type) {
                    case LOAD_CODE:
                        if (config.getTypeId() == 1) {
                            rewardLoadTotal = 0;
                            rewardLoadTotalCycle = 0;
                            SpUtils.saveData("reward_load_total_times", 0);
                            SpUtils.saveData("reward_load_total_cycle", (long) rewardLoadTotalCycle);
                        } else if (config.getTypeId() == 2) {
                            rewardLoadFast = 0;
                            rewardLoadFastCycle = 0;
                            SpUtils.saveData("reward_load_fast_times", 0);
                            SpUtils.saveData("reward_load_fast_cycle", (long) rewardLoadFastCycle);
                        }
                        break;
                    case SHOW_CODE:
                        if (config.getTypeId() == 1) {
                            rewardShowTotal = 0;
                            rewardShowTotalCycle = 0;
                            SpUtils.saveData("reward_show_total_times", 0);
                            SpUtils.saveData("reward_show_total_cycle", (long) rewardShowTotalCycle);
                        } else if (config.getTypeId() == 2) {
                            rewardShowFast = 0;
                            rewardShowFastCycle = 0;
                            SpUtils.saveData("reward_show_fast_times", 0);
                            SpUtils.saveData("reward_show_fast_cycle", (long) rewardShowFastCycle);
                        }
                        break;
                    case ERROR_CODE:
                        if (config.getTypeId() == 1) {
                            rewardErrorTotal = 0;
                            rewardErrorTotalCycle = 0;
                            SpUtils.saveData("reward_error_total_times", 0);
                            SpUtils.saveData("reward_error_total_cycle", (long) rewardErrorTotalCycle);
                        } else if (config.getTypeId() == 2) {
                            rewardErrorFast = 0;
                            rewardErrorFastCycle = 0;
                            SpUtils.saveData("reward_error_fast_times", 0);
                            SpUtils.saveData("reward_error_fast_cycle", (long) rewardErrorFastCycle);
                        }
                        break;
                }

                // A hideTime of 0 stores 0, which isShowRewardAd treats as never show. Otherwise
                // the value is now + hideTime, so now 1000 with hideTime 3600 gives 4600. Unlike
                // the other positions, this value replaces the old one without taking the larger
                // of the two.
                if (config.getHideTime() == 0) {
                    rewardHideTime = 0;
                } else {
                    rewardHideTime = System.currentTimeMillis() / 1000 + config.getHideTime();
                }
                // Set for every reward report, whichever action type or typeId it carries.
                isRewardLimit = true;
                SpUtils.saveData("advert_reward_is_limit", isRewardLimit);
                SpUtils.saveData("advert_reward_hide_time", rewardHideTime);

                // The same absolute reward hide time is also written under the
                // advert_config_interval_5 key.
                SpUtils.saveData("advert_config_interval_5", rewardHideTime);
                // This also makes the next reward time at least the hide time, so isShowRewardAd
                // stays false until both have passed. A hide time of 0 leaves the next time where
                // it was, since max keeps the larger value.
                setRewardNextTime(rewardHideTime);
                // Only error reports post the plain String event on the default EventBus, so
                // subscribers must accept a String parameter.
                if (type == ERROR_CODE) {
                    EventBus.getDefault().post("event_advert_error");
                }
            }

            // For each non-reward position, a hideTime of 0 sets the field to 0, which the
            // matching is*Limit check treats as limited. Otherwise the field is raised with max
            // and never shortened, and it is mirrored under the advert_config_interval key for
            // that position. These branches reset no counters and leave the next-show times as
            // they are.
            if (config.getAffectPosition().contains(POSITION_GAMECENTER_INTERSTITIAL)) {
                if (config.getHideTime() == 0) {
                    gameCenterInterstitialHideTime = 0;
                    SpUtils.saveData("advert_limit_gamecenter_interstitial_hide_time", -1L);

                } else {
                    long hideTime = System.currentTimeMillis() / 1000 + config.getHideTime();
                    gameCenterInterstitialHideTime = Math.max(gameCenterInterstitialHideTime, hideTime);
                    SpUtils.saveData("advert_limit_gamecenter_interstitial_hide_time", gameCenterInterstitialHideTime);
                    SpUtils.saveData("advert_config_interval_6", gameCenterInterstitialHideTime);
                }
            }

            if (config.getAffectPosition().contains(POSITION_ADMOB_NATIVE)) {
                if (config.getHideTime() == 0) {
                    nativeAdHideTime = 0;
                    SpUtils.saveData("advert_limit_nativead_hide_time", -1L);
                } else {
                    long hideTime = System.currentTimeMillis() / 1000 + config.getHideTime();
                    nativeAdHideTime = Math.max(nativeAdHideTime, hideTime);
                    SpUtils.saveData("advert_limit_nativead_hide_time", nativeAdHideTime);
                    SpUtils.saveData("advert_config_interval_11", nativeAdHideTime);
                }
            }

            if (config.getAffectPosition().contains(POSITION_ADMOB_INTERSTITIAL)) {
                if (config.getHideTime() == 0) {
                    settingInterstitialHideTime = 0;
                    SpUtils.saveData("advert_limit_interstitial_hide_time", -1L);
                } else {
                    long hideTime = System.currentTimeMillis() / 1000 + config.getHideTime();
                    settingInterstitialHideTime = Math.max(settingInterstitialHideTime, hideTime);
                    LogUtils.d("settingInterstitialHideTime: " + settingInterstitialHideTime);
                    SpUtils.saveData("advert_limit_interstitial_hide_time", settingInterstitialHideTime);
                    SpUtils.saveData("advert_config_interval_8", settingInterstitialHideTime);
                }
            }

            if (config.getAffectPosition().contains(POSITION_ADMOB_OPEN)) {
                if (config.getHideTime() == 0) {
                    openHideTime = 0;
                    SpUtils.saveData("advert_limit_open_hide_time", -1L);

                } else {
                    long hideTime = System.currentTimeMillis() / 1000 + config.getHideTime();
                    openHideTime = Math.max(openHideTime, hideTime);
                    SpUtils.saveData("advert_limit_open_hide_time", openHideTime);
                    SpUtils.saveData("advert_config_interval_7", openHideTime);
                }
            }

            //COLD_OPEN
            if (config.getAffectPosition().contains(POSITION_ADMOB_APPOPEN_COLDSTARTS)) {
                if (config.getHideTime() == 0) {
                    coldOpenHideTime = 0;
                    SpUtils.saveData("advert_limit_cold_open_hide_time", -1L);

                } else {
                    long hideTime = System.currentTimeMillis() / 1000 + config.getHideTime();
                    coldOpenHideTime = Math.max(coldOpenHideTime, hideTime);
                    SpUtils.saveData("advert_limit_cold_open_hide_time", coldOpenHideTime);
                    SpUtils.saveData("advert_config_interval_9", coldOpenHideTime);
                }
            }


        }
    }

    /**
     * Uses a strict comparison: with a next time of 1300 the check is false at 1300 and true at
     * 1301. The default next time of 0 makes it true.
     */
    public boolean isShowSettingInterstitial() {
        LogUtils.d("isShowSettingInterstitial: " + getTimeFm(settingInterstitialNextTime));
        LogUtils.d("isShowSettingInterstitial: " + ((System.currentTimeMillis() / 1000 - settingInterstitialNextTime) > 0));
        return (System.currentTimeMillis() / 1000 - settingInterstitialNextTime) > 0;
    }

    public boolean isShowGameCenterInterstitial() {
        LogUtils.d("isShowGameCenterInterstitial: " + gameCenterInterstitialNextTime);
        LogUtils.d("isShowGameCenterInterstitial: " + ((System.currentTimeMillis() / 1000 - gameCenterInterstitialNextTime) > 0));
        return (System.currentTimeMillis() / 1000 - gameCenterInterstitialNextTime) > 0;
    }

    public boolean isShowNativeAd() {
        LogUtils.d("isShowNativeAd: " + nativeAdNextTime);
        LogUtils.d("isShowNativeAd: " + ((System.currentTimeMillis() / 1000 - nativeAdNextTime) > 0));
        return (System.currentTimeMillis() / 1000 - nativeAdNextTime) > 0;
    }

    /**
     * True means blocked, the opposite sense to isShowSettingInterstitial. It is true while the
     * hide time is 0 or later than now; -1 or any past time gives false.
     */
    public boolean isSettingInterstitialLimit() {
        LogUtils.d("isSettingInterstitialLimit: " + getTimeFm(settingInterstitialHideTime));
        LogUtils.d("isSettingInterstitialLimit: " + (settingInterstitialHideTime == 0 || (System.currentTimeMillis() / 1000 - settingInterstitialHideTime) < 0));
        return settingInterstitialHideTime == 0 || (System.currentTimeMillis() / 1000 - settingInterstitialHideTime) < 0;

    }

    /**
     * The return value depends only on gameCenterInterstitialHideTime, with 0 or a future time
     * meaning limited.
     */
    public boolean isGameCenterInterstitialLimit() {
        LogUtils.d("isGameCenterInterstitialLimit: " + getTimeFm(settingInterstitialHideTime));
        LogUtils.d("isGameCenterInterstitialLimit: " + (settingInterstitialHideTime == 0 || (System.currentTimeMillis() / 1000 - settingInterstitialHideTime) < 0));
        return gameCenterInterstitialHideTime == 0 || (System.currentTimeMillis() / 1000 - gameCenterInterstitialHideTime) < 0;

    }

    /**
     * Same rule as the other Limit checks, applied to nativeAdHideTime.
     */
    public boolean isNativeAdLimit() {
        LogUtils.d("isNativeAdLimit: " + getTimeFm(nativeAdHideTime));
        LogUtils.d("isNativeAdLimit: " + (nativeAdHideTime == 0 || (System.currentTimeMillis() / 1000 - nativeAdHideTime) < 0));
        return nativeAdHideTime == 0 || (System.currentTimeMillis() / 1000 - nativeAdHideTime) < 0;

    }


    /**
     * True only strictly after openNextTime, so at the exact next time it is still false.
     */
    public boolean isShowOpenAd() {
        LogUtils.d("isShowOpenAd: " + getTimeFm(openNextTime));
        LogUtils.d("isShowOpenAd: " + ((System.currentTimeMillis() / 1000 - openNextTime) > 0));

        return (System.currentTimeMillis() / 1000 - openNextTime) > 0;
    }

    /**
     * The logged remaining value is now minus the hide time, so it is negative while the limit is
     * still running.
     */
    public boolean isOpenAdLimit() {
        LogUtils.i("isOpenAdLimit openHideTime: " + getTimeFm(openHideTime) + "   剩余时间: " + (System.currentTimeMillis() / 1000 - openHideTime));
        return openHideTime == 0 || (System.currentTimeMillis() / 1000 - openHideTime) < 0;
    }


    /**
     * The order of the checks matters. A hide time of 0 blocks for good, a future hide time
     * blocks, and only then is the next time checked, inclusively. With hide 4600, next 4600 and
     * now 4600, the first check passes (0 > 0 is false) and the result is true. A true result also
     * clears and persists isRewardLimit, so this query changes state.
     */
    public boolean isShowRewardAd() {
        LogUtils.i("isShowRewardAd rewardHideTime: " + (rewardHideTime - getCurrentTimeSeconds()) +
                "   isRewardLimit: " + isRewardLimit +
                "   rewardNextTime: " + (rewardNextTime - getCurrentTimeSeconds()));

        if (rewardHideTime == 0) {
            return false;
        }
        if ((rewardHideTime - System.currentTimeMillis() / 1000) > 0) {
            return false;
        }

        boolean isNextTime = (rewardNextTime - System.currentTimeMillis() / 1000) <= 0;
        if (isNextTime) {
            isRewardLimit = false;
            SpUtils.saveData("advert_reward_is_limit", isRewardLimit);
        }
        return isNextTime;
    }

    /**
     * Returns the stored flag without comparing any time. After a limit it stays true until a call
     * to isShowRewardAd finds that the next reward time has passed.
     */
    public boolean isRewardLimit() {
        LogUtils.i("isRewardLimit rewardNextTime: " + (rewardNextTime - getCurrentTimeSeconds()) +
                "   isRewardLimit: " + isRewardLimit +
                "   rewardHideTime: " + (rewardHideTime - getCurrentTimeSeconds()));

        return isRewardLimit;
    }

    /**
     * The same rule as isOpenAdLimit, applied to coldOpenHideTime: true while it is 0 or in the
     * future.
     */
    public boolean isColdOpenAdLimit() {
        LogUtils.i("isColdOpenAdLimit openHideTime: " + getTimeFm(coldOpenHideTime) + "   剩余时间: " + (System.currentTimeMillis() / 1000 - coldOpenHideTime));
        return coldOpenHideTime == 0 || (System.currentTimeMillis() / 1000 - coldOpenHideTime) < 0;
    }


    /**
     * True only strictly after coldOpenNextTime; the default of 0 allows the ad at once.
     */
    public boolean isShowColdOpenAd() {
        LogUtils.d("isShowColdOpenAd: " + getTimeFm(coldOpenNextTime));
        LogUtils.d("isShowColdOpenAd: " + ((System.currentTimeMillis() / 1000 - coldOpenNextTime) > 0));
        return (System.currentTimeMillis() / 1000 - coldOpenNextTime) > 0;
    }


    // 获取广告相关限制
    public AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO getAdvertLimit(int actionType, String position) {
        // The config bean returned by AppConfig is dereferenced at once, so it must be non-null. A
        // missing config or advertLimit gives null.
        AdvertConfigBean advertConfigBean = AppConfig.getInstance().getAdvertConfigBean();
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO limit = null;
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO result = null;
        if (advertConfigBean.getConfig() == null || advertConfigBean.getConfig().getAdvertLimit() == null) {
            return null;
        }
        // Selects the rule set for the action code. Any code without a case, such as PLAY_CODE,
        // leaves limit null and so returns null.
        switch (actionType) {
            case LOAD_CODE:
                limit = advertConfigBean.getConfig().getAdvertLimit().getOnLoad();
                break;
            case SHOW_CODE:
                limit = advertConfigBean.getConfig().getAdvertLimit().getOnShow();
                break;
            case CLICK_CODE:
                limit = advertConfigBean.getConfig().getAdvertLimit().getOnClick();
                break;
            case ERROR_CODE:
                limit = advertConfigBean.getConfig().getAdvertLimit().getOnError();
                break;
        }
        if (limit == null) {
            return result;
        }
        // Only the reward position "5" yields an item, through get$5; every other position returns
        // null, so callers must handle null.
        if (POSITION_REWARD.equals(position)) {
            result = limit.get$5();
        }
        return result;


    }

    /**
     * Integer division drops the milliseconds, so every comparison in this class works in whole
     * seconds.
     */
    private long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }


    //清除广告限制
    public void clear() {
        // Removes the stored counters, window starts and the next and hide times of the non-reward
        // positions. The in-memory fields are left as they are, and the advert_config_interval
        // keys are not removed.
        SpUtils.clearShareData("reward_load_total_times");
        SpUtils.clearShareData("reward_load_total_cycle");
        SpUtils.clearShareData("reward_load_fast_times");
        SpUtils.clearShareData("reward_load_fast_cycle");

        SpUtils.clearShareData("reward_show_total_times");
        SpUtils.clearShareData("reward_show_total_cycle");
        SpUtils.clearShareData("reward_show_fast_times");
        SpUtils.clearShareData("reward_show_fast_cycle");

        SpUtils.clearShareData("reward_error_total_times");
        SpUtils.clearShareData("reward_error_total_cycle");
        SpUtils.clearShareData("reward_error_fast_times");
        SpUtils.clearShareData("reward_error_fast_cycle");

        SpUtils.clearShareData("advert_limit_interstitial_next_time");
        SpUtils.clearShareData("advert_limit_interstitial_hide_time");


        SpUtils.clearShareData("advert_limit_gamecenter_interstitial_next_time");
        SpUtils.clearShareData("advert_limit_gamecenter_interstitial_hide_time");

        SpUtils.clearShareData("advert_limit_nativead_next_time");
        SpUtils.clearShareData("advert_limit_nativead_hide_time");


        SpUtils.clearShareData("advert_limit_open_next_time");
        SpUtils.clearShareData("advert_limit_open_hide_time");

        SpUtils.clearShareData("advert_limit_cold_open_next_time");
        SpUtils.clearShareData("advert_limit_cold_open_hide_time");


        // The reward keys are rewritten with the constructor's defaults, -1, 0 and false, rather
        // than removed.
        SpUtils.saveData("advert_reward_hide_time", -1L);
        SpUtils.saveData("advert_reward_next_time", 0L);
        SpUtils.saveData("advert_reward_is_limit", false);
    }

    public boolean isAdShow() {
        return isAdShow;
    }

    /**
     * The flag lives in memory only and is not saved to storage.
     */
    public void setAdShow(boolean adShow) {
        isAdShow = adShow;
    }


    /**
     * Writes only the advert_config_interval keys. It changes no field, counter or limit check,
     * and it needs a non-null config with a non-empty affectPosition list. Each stored value is an
     * absolute time in epoch seconds.
     */
    public void setAdvertConfigLimit(int type, AdvertReportBean config) {
        LogUtils.d("setAdvertConfigLimit: " + type);
        if (config.getAffectPosition() != null && config.getAffectPosition().size() > 0) {
            //奖励广告
            if (config.getAffectPosition().contains(POSITION_REWARD)) {
                if (config.getHideTime() == 0) {
                    // A hideTime of 0 stores now plus 60*60*4 = 14400 seconds. With now 1000 the
                    // stored value is 15400.
                    SpUtils.saveData("advert_config_interval_5", System.currentTimeMillis() / 1000 + 60 * 60 * 4);
                } else {
                    long hideTime = System.currentTimeMillis() / 1000 + config.getHideTime();
                    // Takes the later of the current reward hide time and now + hideTime. With the
                    // field at 5000, now 1000 and hideTime 600, 5000 is stored; with the field at
                    // -1 or 0 the new 1600 is stored.
                    SpUtils.saveData("advert_config_interval_5", Math.max(rewardHideTime, hideTime));
                }
            }

            if (config.getAffectPosition().contains(POSITION_GAMECENTER_INTERSTITIAL)) {
                if (config.getHideTime() == 0) {

                    SpUtils.saveData("advert_config_interval_6", System.currentTimeMillis() / 1000 + 60 * 60 * 4);
                } else {
                    long hideTime = System.currentTimeMillis() / 1000 + config.getHideTime();

                    // The same max rule using gameCenterInterstitialHideTime, which only
                    // setAdvertLimit raises.
                    SpUtils.saveData("advert_config_interval_6", Math.max(gameCenterInterstitialHideTime, hideTime));

                }
            }

            if (config.getAffectPosition().contains(POSITION_ADMOB_INTERSTITIAL)) {


                if (config.getHideTime() == 0) {
                    SpUtils.saveData("advert_config_interval_8", System.currentTimeMillis() / 1000 + 60 * 60 * 4);
                } else {
                    long hideTime = System.currentTimeMillis() / 1000 + config.getHideTime();
                    // Compares against the settingInterstitial hide time, which belongs to
                    // position "8".
                    SpUtils.saveData("advert_config_interval_8", Math.max(settingInterstitialHideTime, hideTime));

                }
            }

            if (config.getAffectPosition().contains(POSITION_ADMOB_OPEN)) {


                if (config.getHideTime() == 0) {
                    SpUtils.saveData("advert_config_interval_7", System.currentTimeMillis() / 1000 + 60 * 60 * 4);
                } else {
                    long hideTime = System.currentTimeMillis() / 1000 + config.getHideTime();
                    // Uses openHideTime, so the stored value is never earlier than the open ad's
                    // current hide time.
                    SpUtils.saveData("advert_config_interval_7", Math.max(openHideTime, hideTime));

                }
            }

            //COLD_OPEN
            if (config.getAffectPosition().contains(POSITION_ADMOB_APPOPEN_COLDSTARTS)) {


                if (config.getHideTime() == 0) {
                    SpUtils.saveData("advert_config_interval_9", System.currentTimeMillis() / 1000 + 60 * 60 * 4);
                } else {
                    long hideTime = System.currentTimeMillis() / 1000 + config.getHideTime();
                    // The cold-start value uses coldOpenHideTime in the same max rule.
                    SpUtils.saveData("advert_config_interval_9", Math.max(coldOpenHideTime, hideTime));
                }
            }

            if (config.getAffectPosition().contains(POSITION_ADMOB_NATIVE)) {
                if (config.getHideTime() == 0) {
                    SpUtils.saveData("advert_config_interval_11", System.currentTimeMillis() / 1000 + 60 * 60 * 4);
                } else {
                    long hideTime = System.currentTimeMillis() / 1000 + config.getHideTime();
                    // The native ad uses nativeAdHideTime; a hideTime of 0 above falls back to the
                    // fixed 14400 seconds instead.
                    SpUtils.saveData("advert_config_interval_11", Math.max(nativeAdHideTime, hideTime));
                }
            }

        }

    }
}
