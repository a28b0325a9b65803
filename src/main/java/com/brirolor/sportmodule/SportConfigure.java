package com.brirolor.sportmodule;

import com.brirolor.sportmodule.bean.UserInfoBean;
import com.brirolor.sportmodule.utils.SportSpUtils;

/**
 * What the app tells the sport module about its user: the profile (for the calories burned) and
 * whether distances are shown in km (metric) or miles. Both are kept in the module's store, so they
 * hold after a restart until the app sets them again, and the settings of the sport screen.
 */
public class SportConfigure {

    private static final String KEY_METRIC = "key_sport_metric";
    private static final String KEY_USER_INFO = "key_sport_user_info";
    /** Keep the screen on while a sport runs (default on). */
    public static final String KEY_KEEP_SCREEN_ON = "key_sport_keep_screen_on";
    /** Count down 3, 2, 1 before a sport starts (default on). */
    public static final String KEY_COUNT_DOWN = "key_sport_count_down";

    private static final SportConfigure ourInstance = new SportConfigure();

    public static SportConfigure getInstance() {
        return ourInstance;
    }

    private SportConfigure() {
    }

    public void setUserInfo(UserInfoBean userInfo) {
        SportSpUtils.saveShareData(KEY_USER_INFO, userInfo);
    }

    /**
     * The profile last set, or an empty one (weight 0) when none was.
     */
    public UserInfoBean getUserInfo() {
        UserInfoBean userInfo = SportSpUtils.getShareData(KEY_USER_INFO, UserInfoBean.class);
        return userInfo == null ? new UserInfoBean() : userInfo;
    }

    public void setMetric(boolean metric) {
        SportSpUtils.saveBoolean(KEY_METRIC, metric);
    }

    /**
     * Metric until the app says otherwise.
     */
    public boolean isMetric() {
        return SportSpUtils.getBoolean(KEY_METRIC, true);
    }
}
