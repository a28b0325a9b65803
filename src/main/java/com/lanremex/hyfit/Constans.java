/*
 * Holds the app's shared string and number constants and builds one small request map. Most fields
 * are fixed names: intent action strings under the package prefix, stored-preference key names,
 * event names, advert timing keys and codes for game display styles and game events. One field,
 * CONTACT_FILE_PATH, is worked out at run time from the application's files directory. The two
 * static methods build a fresh parameter map on each call: an app id, a fixed bundle id, the
 * current system language and a new random nonce. No mutable state is kept between calls; every
 * field is final and nothing is cached.
 */
package com.lanremex.hyfit;

import com.lanremex.hyfit.utils.PhoneDeviceUtil;
import com.lanremex.hyfit.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Most fields here are compile-time constants, so reading them does not run this class's static
 * initializer. Only reading CONTACT_FILE_PATH, or calling one of the methods, does that, and that
 * step needs MyApp.getApplication() to be usable. If that call throws, the class fails to
 * initialize and every later use of it fails too.
 */
public class Constans {
    /**
     * Senders and receivers match these action strings only by exact string equality. Each keeps
     * the package name as its prefix, so changing one value breaks every pairing that relies on
     * the old string.
     */
    public static final String ACTION_UNBANDLE_DEVICE = "com.lanremex.hyfit.unbandle_device";
//find device
    public static final String ACTION_FIND_DEVICE="com.lanremex.hyfit.findDevice";
    public static final String ACTION_EXIT_FIND_DEVICE="com.lanremex.hyfit.exitFindDevice";
//createbond
    public static final String ACTION_CREATE_BOND="com.lanremex.hyfit.createBond";

    public static final String ACTION_NO_LOGIN="com.lanremex.hyfit.no_login";

    public static final String ACTION_SYNC_CONTACT="com.lanremex.hyfit.syncContact";

    public static final String ACTION_FIND_NOTIFICATION_DELETE="com.lanremex.hyfit.notification_delete";

    public static final String ACTION_HOME_VIEW_UPDATE="com.lanremex.hyfit.home_view_update";

    public static final String ACTION_CUSTOM_DIAL_UPDATE="com.lanremex.hyfit.custom_dial_update";

    public static final String ACTION_WATCH_FACE_UPDATE="com.lanremex.hyfit.watch_face_update";


    public static final String ACTION_CUSTOM_WATCH_FACE_ACK="com.lanremex.hyfit.custom_watch_face_ack";

    public static final String ACTION_CUSTOM_WATCH_FACE_UPDATE="com.lanremex.hyfit.custom_watch_face_update";

    public static final String ACTION_WATCH_FACE_PIC_TOO_LARGE="com.lanremex.hyfit.watch_face_pic_too_large";

    public static final String ACTION_DIAL_PUSH_SUCCESS="com.lanremex.hyfit.dial_push_success";

    /**
     * Any code that opens stored settings by this file name reads the same store. A different
     * string would open a separate, empty store, and the values saved under the old name would no
     * longer be read.
     */
    public static final String SHAREDPREFERENCES_FILENAME="selviro_small_shar";


    public static final String SECRET_STRING="this is secret string";

    /**
     * Joining string literals with + still gives a compile-time constant, so this field is the
     * single folded string. Callers hold that folded value inlined, which means a change here
     * reaches them only after they are recompiled.
     */
    public static final String SHAREDPREFERENCES_USERID_CODE="userid"+"_"+"code";
    public static final String SHAREDPREFERENCES_WEARING_WAY="wearing"+"_"+"way";
    public static final String SHAREDPREFERENCES_SETTING_DEVICE_BASIS="setting"+"_"+"device"+"_"+"basis";

    public static final String SHAREDPREFERENCES_WATCH_FACE_PAPER ="watch"+"_"+"face"+"_"+"paper";

    public static final String SHAREDPREFERENCES_TAKE_MEDICINE="take"+"_"+"medicine";

    public static final String SHAREDPREFERENCES_ALARM_CLOCK="alarm"+"_"+"clock";

    /**
     * Evaluated once, when the class is initialized, by joining the app files directory, the
     * platform file separator and a fixed relative path that uses '/' inside it. The result stays
     * the same for the life of the process even if the files directory would later resolve
     * differently.
     */
    public static final String CONTACT_FILE_PATH = MyApp.getApplication().getFilesDirPath()+File.separator + "HryFine/contact/contact.bin";

    /**
     * Listeners match on the string value, not on the field name. The value here carries a suffix
     * that the field name lacks, so any code that builds or logs this event by its literal text
     * must use the value exactly.
     */
    public static final String EVENT_GET_UPDATE = "event_get_updatev3";

    public static final String EVENT_MOBILEADS_INIT = "mobileads_init";

    public static final String SHAREDPREFERENCES_KEY_IS_LOGIN="key_is_login";

    public static final String SHAREDPREFERENCES_KEY_USER_ID="key_user_id";
    public static final String SHAREDPREFERENCES_KEY_BT_MAC="key_bt_mac";
    public static final String SHAREDPREFERENCES_KEY_USER_INFO="key_user_info";

    /**
     * The name is only a key string. The MTU number itself is stored under it elsewhere, so
     * readers must fall back to a default when no value has been saved yet.
     */
    public static final String SHAREDPREFERENCES_KEY_MAX_MTU="key_max_mtu";

    public static final String SHAREDPREFERENCES_KEY_USER_HEAD_PATH="key_user_head_path";

    public static final String SHAREDPREFERENCES_KEY_CUSTOM_ID_PIC = "key_custom_id_pic";

    public static final String SHAREDPREFERENCES_KEY_DEVICE_NAME="key_device_name";

    public static final String SHAREDPREFERENCES_KEY_OTA_UNIQUECODE="key_ota_uniquecode";

    public static final String SHAREDPREFERENCES_KEY_POWER_SAVING="key_power_saving";

    public static final String SHAREDPREFERENCES_KEY_PRIVACY_SHOW="key_privacy_show"; //隐私条款

    public static final String SHAREDPREFERENCES_KEY_DEVICE_UNIT="key_device_unit";//单位

    public static final String SHAREDPREFERENCES_KEY_DEVICE_TEMPERATURE_UNIT="key_device_temperature_unit";//温度单位

    public static final String SHAREDPREFERENCES_KEY_UNIT_AUTO="key_unit_auto";//单位是否自动

    public static final String SHAREDPREFERENCES_KEY_HOUR_SYSTEM_AUTO="key_hour_system_auto";//时间制式是否自动

    public static final String SHAREDPREFERENCES_KEY_LANGUAGE_AUTO="key_language_auto";//语言是否自动

    public static final String SHAREDPREFERENCES_KEY_HEART_AUTO="key_heart_auto"; //全天心率是自动还是手动

    public static final String SHAREDPREFERENCES_KEY_SELECT_CONTACT="key_select_contact";//选择联系人

    public static final String SHAREDPREFERENCES_KEY_CARD_ORDER="key_card_order";//卡片顺序

    public static final String SHAREDPREFERENCES_KEY_NOTIFY_REMIND="key_notify_remind";//通知提醒

    public static final String SHAREDPREFERENCES_KEY_CALL_REMINDER="key_call_reminder";//来电提醒

    public static final String SHAREDPREFERENCES_KEY_DRINK_WATER="key_drink_water_remind";//喝水提醒

    public static final String SHAREDPREFERENCES_KEY_SLEEP_MONITORING="key_sleep_monitoring";//睡眠监测

    public static final String SHAREDPREFERENCES_KEY_SHOW_HOUR_STEP_DATA="key_show_hour_step_data";//是否显示分时步数

    public static final String SHAREDPREFERENCES_KEY_SEDENTARY_REMIND="key_sedentary_remind";//久坐提醒

    public static final String SHAREDPREFERENCES_KEY_STEP_AIM="key_step_aim";//天目标步数

    public static final String SHAREDPREFERENCES_KEY_WATCH_FACE_PAPER_TEMP="key_watch_face_paper_temp";

    public static final String SHAREDPREFERENCES_KEY_WATCH_FACE_PAPER ="key_watch_face_paper";

    public static final String SHAREDPREFERENCES_KEY_WATCH_FACE_SETTING ="key_watch_face_setting";

    public static final String SHAREDPREFERENCES_KEY_LAST_RUN_DATA="key_last_run_data";//上一次跑步数据

    public static final String SHAREDPREFERENCES_KEY_LAST_CYCLING_DATA="key_last_cycling_data";//上一次骑行数据

    public static final String SHAREDPREFERENCES_KEY_LAST_ROPE_SKIPPING_DATA="key_last_rope_skipping_data";//上一次跳绳数据

    public static final String SHAREDPREFERENCES_KEY_LAST_SITUP_DATA="key_last_situp_data";//上一次仰卧起坐数据

    public static final String SHAREDPREFERENCES_KEY_LAST_GLU_DATA="key_last_glu_data";//上一次血糖数据

    public static final String SHAREDPREFERENCES_KEY_LAST_SLEEP_DATA="key_last_sleep_data";//上一次睡眠数据

    public static final String SHAREDPREFERENCES_KEY_LAST_HEART_RATE="key_last_heart_rate";//上一次心率数据

    public static final String SHAREDPREFERENCES_KEY_LAST_BLOOD_PRESSURE="key_last_blood_pressure";//上一次血压数据

    public static final String SHAREDPREFERENCES_KEY_BLOOD_OXYGEN_TODAY="key_blood_oxygen_today";//血氧今日数据

    public static final String SHAREDPREFERENCES_KEY_LAST_TEMPERATURE_DATA="key_last_temperature_data"; //上一次温度数据

    public static final String SHAREDPREFERENCES_KEY_DISTURB_MODE="key_disturb_mode";//勿扰模式

    public static final String SHAREDPREFERENCES_KEY_HAND_BRIGHT="key_hand_bright";//抬手亮屏模式

    public static final String SHAREDPREFERENCES_KEY_CUSTOMIZE_WATCH_FACE_SETTING="key_customize_watch_face_setting"; //设备自定义表盘上传的设置信息



    public static final String EVENT_UPDATE_SLEEPNONITRINGBEAN="event_update_sleepNonitringBean";
    public static final String EVENT_UPDATE_SEDENTARYREMINDBEAN="event_update_sedentaryremindbean";
    public static final String EVENT_UPDATE_DISTURBMODEBEAN="event_update_DisturbModeBean";
    public static final String EVENT_UPDATE_HANDBRIGHTBEAN="event_update_handBrightBean";

    public static final String EVENT_UPDATE_LANGUAGECODE="event_update_languageCode";//更改了语言代码

    /**
     * A plain multiplier from kilometres to miles. For example, 10 km times 0.621 gives 6.21
     * miles, and going back from miles means dividing by it: 6.21 divided by 0.621 gives 10. At
     * three decimals it is a rounded ratio, so repeated round trips can drift slightly.
     */
    public static final double KM_TO_MILE = 0.621;//公里转英里

    public static final String SHAREDPREFERENCES_KEY_SET_LANGUAGE="key_set_language";//是否要设置语言

    public static final String SHAREDPREFERENCES_KEY_LAST_REQUEST_UPDATE_INFO="key_last_request_update_info";//最后请求时间戳

    /**
     * Unlike most keys here, this value is upper case. Key lookups are case-sensitive, so it is a
     * different key from any lower-case spelling of the same words. The same applies to the key
     * for the last firmware name.
     */
    public static final String SHAREDPREFERENCES_KEY_LAST_REQUEST_GET_UPDATE="KEY_LAST_REQUEST_GET_UPDATE";

    public static final String SHAREDPREFERENCES_KEY_LAST_REQUEST_PERMISSION="key_last_request_permission";

    public static final String SHAREDPREFERENCES_KEY_SKIN_CODE="key_skin_code";//皮肤标识
    public static final String SHAREDPREFERENCES_KEY_PLATFORM_CODE="key_platform_code";//平台区分

    public static final String SHAREDPREFERENCES_KEY_LAST_LOGIN_TIME="key_last_login_time";//上次登陆时间

    public static final String SHAREDPREFERENCES_KEY_LIMIT_LIST="key_limit_list";//广告控制集合

    public static final String SHAREDPREFERENCES_KEY_LIMIT_TIME="key_limit_time";//限制广告时间

    public static final String SHAREDPREFERENCES_KEY_LIMIT_TIME_NEWDAY="key_limit_time_newday";//今日新闻限制广告时间

    public static final String SHAREDPREFERENCES_KEY_LIMIT_TIME_7WEATHER="key_limit_time_7weather";//未来7天天气限制广告时间

    public static final String SHAREDPREFERENCES_KEY_CONTACT_MD5="key_contact_md5";

    /**
     * This constant and the preference key just below hold the identical string. Data written
     * through either one is read back through the other, because only the string value is used as
     * the key.
     */
    public static final String KEY_CHECK_UPDATE_DATE = "key_check_update_date";

    public static final String SHAREDPREFERENCES_KEY_CHECK_UPDATE_DATE = "key_check_update_date";

    public static final String SHAREDPREFERENCES_KEY_USER_ACCOUNT="key_user_account";

    public static final String SHAREDPREFERENCES_KEY_LOGIN_EXPIRE_TIME="key_login_expire_time";//认证过期时间

    public static final String SHAREDPREFERENCES_KEY_LOGIN_AUTHCODE="key_login_authcode";//用户认证码authCode

    public static final String SHAREDPREFERENCES_KEY_LOGIN_UUID="key_login_uuid";//用户loginuuid

    public static final String SHAREDPREFERENCES_KEY_SHOW_INCOMING_CALL_INFO="key_show_incoming_call_info";//是否显示来电信息

    public static final String SHAREDPREFERENCES_KEY_FIRMWARE_CONFIG = "key_firmware_config";//缓存版本信息
    //广告配置文件
    public static final String ADVERT_CONFIG_KEY="advert_config_key";
    //广告分享--开屏时间显示
    public static final String ADVERT_LIMIT_OPEN_HIDE_TIME="advert_limit_open_hide_time";//广告分享--开屏隐藏时间
    /**
     * The open-screen entries come as a hide-time key and a next-fetch-time key. Each advert kind
     * below (cold start, reward, interstitial, game-centre interstitial and native) repeats this
     * same two-key pairing.
     */
    public static final String ADVERT_LIMIT_OPEN_NEXT_TIME="advert_limit_open_next_time";//广告分享--开屏下次拉取时间

    //广告分享--冷启动时间显示
    public static final String ADVERT_LIMIT_COLD_OPEN_HIDE_TIME="advert_limit_cold_open_hide_time";//广告分享--冷启动隐藏时间
    public static final String ADVERT_LIMIT_COLD_OPEN_NEXT_TIME="advert_limit_cold_open_next_time";//广告分享---冷启动下次拉取时间

    //广告分享--激励时间显示
    public static final String ADVERT_LIMIT_REWARD_SHOW_FAST_TIMES="reward_show_fast_times";//广告分享---激励快速展示次数
    public static final String ADVERT_LIMIT_REWARD_SHOW_FAST_CYCLE="reward_show_fast_cycle";//广告分享---激励快速展示时间周期
    public static final String ADVERT_LIMIT_REWARD_SHOW_TOTAL_TIMES="reward_show_total_times";//广告分享---激励总共展示次数
    public static final String ADVERT_LIMIT_REWARD_SHOW_TOTAL_CYCLE="reward_show_total_cycle";//广告分享---激励总共展示时间周期

    public static final String ADVERT_LIMIT_REWARD_LOAD_FAST_TIMES="reward_load_fast_times";//广告分享---激励快速加载次数
    public static final String ADVERT_LIMIT_REWARD_LOAD_FAST_CYCLE="reward_load_fast_cycle";//广告分享---激励快速加载时间周期
    public static final String ADVERT_LIMIT_REWARD_LOAD_TOTAL_TIMES="reward_load_total_times";//广告分享---激励总共加载次数
    public static final String ADVERT_LIMIT_REWARD_LOAD_TOTAL_CYCLE="reward_load_total_cycle";//广告分享---激励总共加载时间周期

    public static final String ADVERT_LIMIT_REWARD_ERROR_FAST_TIMES="reward_error_fast_times";//广告分享---激励快速错误次数
    public static final String ADVERT_LIMIT_REWARD_ERROR_FAST_CYCLE="reward_error_fast_cycle";//广告分享---激励快速错误时间周期
    public static final String ADVERT_LIMIT_REWARD_ERROR_TOTAL_TIMES="reward_error_total_times";//广告分享---激励总共错误次数
    public static final String ADVERT_LIMIT_REWARD_ERROR_TOTAL_CYCLE="reward_error_total_cycle";//广告分享---激励总共错误时间周期

    /**
     * The last three reward keys form a group of their own. One records whether the limit has been
     * reached, and the other two record the hide time and the next fetch time, in the same pattern
     * as the other advert kinds.
     */
    public static final String ADVERT_REWARD_IS_LIMIT="advert_reward_is_limit";// 激励是否限制过
    public static final String ADVERT_REWARD_HIDE_TIME="advert_reward_hide_time";//广告分享--激励隐藏时间
    public static final String ADVERT_REWARD_NEXT_TIME="advert_reward_next_time";//广告分享--激励下次拉取时间

    //广告分享插屏时间显示
    public static final String ADVERT_LIMIT_INTERSTITIAL_HIDE_TIME="advert_limit_interstitial_hide_time";//广告分享--插屏隐藏时间
    public static final String ADVERT_LIMIT_INTERSTITIAL_NEXT_TIME="advert_limit_interstitial_next_time";//广告分享---插屏下次拉取时间

    //广告分享游戏中心插屏时间显示
    public static final String ADVERT_LIMIT_GAMECENTER_INTERSTITIAL_HIDE_TIME="advert_limit_gamecenter_interstitial_hide_time";//广告分享游戏中心插屏--游戏中心插屏隐藏时间
    public static final String ADVERT_LIMIT_GAMECENTER_INTERSTITIAL_NEXT_TIME="advert_limit_gamecenter_interstitial_next_time";//广告分享游戏中心插屏---游戏中心插屏下次拉取时间

    //广告分享原生显示等时间显示
    public static final String ADVERT_LIMIT_NATIVEAD_HIDE_TIME="advert_limit_nativead_hide_time";///广告分享 原生显示--原生显示隐藏时间
    public static final String ADVERT_LIMIT_NATIVEAD_NEXT_TIME="advert_limit_nativead_next_time";///广告分享 原生显示---原生显示下次拉取时间

    //广告参数
    public static final String ADVERT_CONFIG_INTERVAL_11="advert_config_interval_11";//广告计数器
    public static final String ADVERT_CONFIG_INTERVAL_5="advert_config_interval_5";//广告计数器
    public static final String ADVERT_CONFIG_INTERVAL_6="advert_config_interval_6";//广告计数器
    public static final String ADVERT_CONFIG_INTERVAL_7="advert_config_interval_7";//广告计数器
    public static final String ADVERT_CONFIG_INTERVAL_8="advert_config_interval_8";//广告计数器
    public static final String ADVERT_CONFIG_INTERVAL_9="advert_config_interval_9";//广告计数器

    /**
     * Both advert event names carry the same trailing note but have different values. Listeners
     * can tell a refresh from an error only by which string they subscribe to.
     */
    public static final String EVENT_ADVERT_ONFRESH="event_advert_onfresh";//监听广告控制状态改变
    public static final String EVENT_ADVERT_ERROR="event_advert_error";//监听广告控制状态改变

    public static final String EVENT_NEW_MSG_PUSH ="event_new_msg_push";//监听新的消息

    public static final String SHAREDPREFERENCES_KEY_LOCATION_CITY="key_location_city";// 保存的定位城市

    public static final String SHAREDPREFERENCES_KEY_LAST_WEATHER="key_last_weather";// 保存的缓存天气信息

    public static final String EVENT_CUSTOM_ID_PIC_UPDATE="event_custom_id_pic_update";

    public static final String SHAREDPREFERENCES_KEY_NET_LOG_TIME="key_net_log_time";//日志记录时间

    public static final String SHAREDPREFERENCES_KEY_TAB_GAME_URL="key_tab_game_url";
    public static final String SHAREDPREFERENCES_KEY_TAB_GAME_ID2="key_tab_game_id2";
    public static final String SHAREDPREFERENCES_KEY_TAB_GAME_URL2="key_tab_game_url2";
    public static final String SHAREDPREFERENCES_KEY_TAB_GAME_THUMB="key_tab_game_thumb";

    public static final String SHAREDPREFERENCES_KEY_TAB_GAME_COOKIE="key_tab_game_cookie";

    public static final String SHAREDPREFERENCES_KEY_TIME_EDIT_GUIDE_SHOW="key_time_edit_guide_show";//时间编辑页的引导mask是否展示过

    public static final String SHAREDPREFERENCES_KEY_7_DAYS_WEATHER="key_7_days_weather";//未来7天天气信息

    public static final String SHAREDPREFERENCES_KEY_LAST_FIRMWARE_NAME="KEY_LAST_FIRMWARE_NAME";


    public static final String KEY_USER_MANUAL_URL="key_user_manual_url";

    public static final String KEY_TASK_STATE_MAP="key_task_state_map";

    public static final String KEY_UPDATE_INFO="key_update_info";
    public static final String KEY_LAST_DIY_BYTE="key_last_diy_byte";

    public static final String SHAREDPREFERENCES_KEY_HOME_DIAL_BANNER_NUM="key_home_dial_banner_num";

    /**
     * Integer codes for how a game entry is laid out, numbered 1 to 4 with no zero. A caller that
     * reads a code from outside should treat 0 or any value above 4 as none of these styles.
     */
    public static class GAMEDISPLAYSTYLE{
        public static final int BIG_CARD = 1;
        public static final int TRIPLE_SELECTION = 2;
        public static final int RANDOM_WALK = 3;//随机漫步
        public static final int VIDEO = 4;//视频推广类型
    }

    /**
     * Event names used as short string tags. The play tag is spelled differently from the other
     * two, so it must be sent exactly as written.
     */
    public static class GAMEEVENT{
        public static final String SHOW_EVENT = "show";//展示
        public static final String PLAY_EVENT = "vplay";//播放
        public static final String CLICK_EVENT = "click";//点击功能
    }

    /**
     * A nested holder for a single key name. It is kept apart from the top-level preference keys,
     * and its value follows no prefix convention.
     */
    public static class SPKEY{
        public static final String GAMELIST = "game_list";
    }

    /**
     * Passes a fixed app id into getQueryMap, so the result has the same four keys. Only the
     * language and the nonce can differ from one call to the next.
     */
    public static Map<String, String> getPubQueryMap() {
        return getQueryMap("YOUR_APP_ID");
    }

    /**
     * Builds the shared request parameters for a given app id. A null appId is stored as a null
     * value, because HashMap accepts null values.
     */
    public static Map<String, String> getQueryMap(String appId) {
        // A new map on every call, so a caller may add or remove entries without affecting other
        // callers or later calls.
        Map<String, String> map = new HashMap<>();
        map.put("appid", appId);
        // The bundle id is the same literal in every map built here, whatever appId is passed in.
        map.put("bundle_id", "3");
        // The language is read at call time, so a map built after the user changes the system
        // language carries the new value.
        map.put("lang", PhoneDeviceUtil.getSystemLanguage());
        // Each call asks for a new random value. A map built once and reused across requests
        // repeats its nonce, while calling again gives a fresh one.
        map.put("nonce", StringUtils.getRandomNum());
        // HashMap does not keep insertion order. Any step that needs a stable parameter order,
        // such as joining the entries into a string to sign, has to sort the keys itself.
        return map;
    }

}
