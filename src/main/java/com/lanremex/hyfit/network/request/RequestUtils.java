package com.lanremex.hyfit.network.request;

import android.text.TextUtils;

import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.advert.AdHelper;
import com.lanremex.hyfit.databaseMoudle.workout.WorkoutEntity;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.AdvertConfigBean;
import com.lanremex.hyfit.network.bean.AdvertDailyBean;
import com.lanremex.hyfit.network.bean.AdvertReportBean;
import com.lanremex.hyfit.network.bean.DialDetailBean;
import com.lanremex.hyfit.network.bean.GeneralBean;
import com.lanremex.hyfit.network.bean.UUIDLoginBean;
import com.lanremex.hyfit.network.bean.VerifyCodeBean;
import com.lanremex.hyfit.network.request.listener.RequestCallbackListener;
import com.lanremex.hyfit.network.response.Response;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.SignUtils;
import com.ys.module.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.UUID;

/**
 * Backend calls that more than one place makes, each with its signed parameter map
 * (Constans.getPubQueryMap, own fields, SignUtils.getSign, then "sign").
 */
public class RequestUtils {

    /**
     * Guest login. The guest is known to the server by a UUID made on the first call and kept
     * under "key_login_uuid" (the login screens send it with their Google and e-mail calls too).
     */
    public static Observable<Response<UUIDLoginBean>> getUUIDLoginRequest() {
        String uuid = (String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LOGIN_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LOGIN_UUID, uuid);
        }
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("uuid", uuid);
        map.put("sign", SignUtils.getSign(map, false));
        return NetWorkManager.getRequest().postLoginUuid(map);
    }

    /**
     * Asks the server to mail a verification code to the address; type 0 = for registering.
     */
    public static Observable<Response<VerifyCodeBean>> getVerifyCodeRequest(String email, int type) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("email", email);
        map.put("type", String.valueOf(type));
        map.put("sign", SignUtils.getSign(map, false));
        return NetWorkManager.getRequest().postVerifyCode(map);
    }

    /**
     * Fetches the advert configuration into AppConfig and tells the screens ("event_advert_onfresh").
     */
    public static void getAdvertConfig() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAdvertConfig(map), (AdvertConfigBean bean) -> {
            AppConfig.getInstance().setAdvertConfigBean(bean);
            EventBus.getDefault().post(Constans.EVENT_ADVERT_ONFRESH);
        }, throwable -> LogUtils.e("getAdvertConfig: " + throwable));
    }

    /**
     * Today's rewarded-video quota of the user for one advert configuration and ad network.
     */
    public static void getAdvertDaily(String configId, String unionId, Consumer<AdvertDailyBean> consumer, Consumer<Throwable> error) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("config_id", configId);
        map.put("union_id", unionId);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAdvertDaily(map), consumer, error);
    }

    public static void postAdvertLoad(AdvertConfigBean.ConfigItemBean.Bean bean) {
        Map<String, String> map = advertMap(bean.getItem_id(), bean.getCode_id(), String.valueOf(bean.getPosition_id()), String.valueOf(bean.getUnion_id()), bean.getPosid());
        postAdvertReport("load", AdHelper.LOAD_CODE, map);
    }

    public static void postAdvertLoaded(AdvertConfigBean.ConfigItemBean.Bean bean, long loadMillis) {
        Map<String, String> map = advertMap(bean.getItem_id(), bean.getCode_id(), String.valueOf(bean.getPosition_id()), String.valueOf(bean.getUnion_id()), bean.getPosid());
        map.put("load_time", String.valueOf(loadMillis));
        postAdvertReport("loaded", AdHelper.LOAD_CODE, map);
    }

    public static void postAdvertShow(AdvertConfigBean.ConfigItemBean.Bean bean) {
        postAdvertShow(bean.getItem_id(), bean.getCode_id(), String.valueOf(bean.getPosition_id()), String.valueOf(bean.getUnion_id()), bean.getPosid());
    }

    public static void postAdvertShow(int itemId, int codeId, String positionId, String unionId, String posId) {
        postAdvertReport("show", AdHelper.SHOW_CODE, advertMap(itemId, codeId, positionId, unionId, posId));
    }

    /**
     * A rewarded video watched to its end; playSeconds is how long it ran.
     */
    public static void postAdvertPlayed(int itemId, int codeId, String positionId, String unionId, String posId, int playSeconds) {
        Map<String, String> map = advertMap(itemId, codeId, positionId, unionId, posId);
        map.put("play_time", String.valueOf(playSeconds));
        postAdvertReport("played", AdHelper.PLAY_CODE, map);
    }

    public static void postAdvertClick(AdvertConfigBean.ConfigItemBean.Bean bean) {
        postAdvertClick(bean.getItem_id(), bean.getCode_id(), String.valueOf(bean.getPosition_id()), String.valueOf(bean.getUnion_id()), bean.getPosid());
    }

    public static void postAdvertClick(int itemId, int codeId, String positionId, String unionId, String posId) {
        postAdvertReport("click", AdHelper.CLICK_CODE, advertMap(itemId, codeId, positionId, unionId, posId));
    }

    public static void postAdvertError(AdvertConfigBean.ConfigItemBean.Bean bean, long loadMillis, String msg) {
        Map<String, String> map = advertMap(bean.getItem_id(), bean.getCode_id(), String.valueOf(bean.getPosition_id()), String.valueOf(bean.getUnion_id()), bean.getPosid());
        map.put("load_time", String.valueOf(loadMillis));
        map.put("error", msg);
        postAdvertReport("error", AdHelper.ERROR_CODE, map);
    }

    private static Map<String, String> advertMap(int itemId, int codeId, String positionId, String unionId, String posId) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("item_id", String.valueOf(itemId));
        map.put("code_id", String.valueOf(codeId));
        map.put("position_id", positionId);
        map.put("union_id", unionId);
        map.put("posid", posId);
        return map;
    }

    /**
     * Reports one ad event. When the server answers that a limit is reached, AdHelper hides the
     * positions it names (setAdvertLimit); when it answers that the positions are taken out of the
     * configuration, AdHelper waits before asking for the configuration again (setAdvertConfigLimit).
     */
    private static void postAdvertReport(String action, int type, Map<String, String> map) {
        map.put("action", action);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAdvertReport(map), (AdvertReportBean bean) -> {
            if (bean.getIsLimit() == 1) {
                AdHelper.getInstance().setAdvertLimit(type, bean);
            }
            if (bean.getIsLogout() == 1) {
                AdHelper.getInstance().setAdvertConfigLimit(type, bean);
            }
        }, throwable -> LogUtils.e("postAdvertReport " + action + ": " + throwable));
    }

    /**
     * The link to the watch's user manual.
     */
    public static void getManual(RequestCallbackListener<GeneralBean> listener) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getManual(map), listener::success,
                throwable -> LogUtils.e("getManual: " + throwable));
    }

    /**
     * Reports a game event (Constans.GAMEEVENT: show, vplay, click) for a game entry and item.
     */
    public static void gameReport(int gamesId, String appid, String action) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("games_id", String.valueOf(gamesId));
        map.put("content_id", appid);
        map.put("action", action);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postGameReport(map), result -> {
        }, throwable -> LogUtils.e("gameReport: " + throwable));
    }

    /**
     * Details of an online watch face by its code; errors are only logged.
     */
    public static void getDialDetail(String code, Consumer<DialDetailBean> consumer) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("title", code);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map), consumer,
                throwable -> LogUtils.e("getDialDetail: " + throwable));
    }

    /**
     * Uploads one workout the watch recorded.
     */
    public static void deviceSportPost(WorkoutEntity entity) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("date", entity.getDateStr());
        map.put("start_time", String.valueOf(entity.getStartTime()));
        map.put("duration", String.valueOf(entity.getDuration()));
        map.put("mode", String.valueOf(entity.getMode()));
        map.put("heart_rate", entity.getHeartRate());
        map.put("calorie", String.valueOf(entity.getCalorie()));
        map.put("distance", String.valueOf(entity.getDistance()));
        map.put("step", String.valueOf(entity.getStep()));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDeviceSport(map), result -> {
        }, throwable -> LogUtils.e("deviceSportPost: " + throwable));
    }

    /**
     * The server's switches for the connected watch's firmware, handed to AppConfig.
     */
    public static void getFirmwareConfig(String versionName, String projectName) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("version", versionName);
        map.put("name", projectName);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getFirmwareConfig(map),
                bean -> AppConfig.getInstance().setFirmwareConfigBean(bean),
                throwable -> LogUtils.e("getFirmwareConfig: " + throwable));
    }

    /**
     * Tells the server which watch (firmware project and Bluetooth address) the user has bound.
     */
    public static void postBindMac(String projectName) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("name", projectName);
        map.put("mac", (String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_BT_MAC, ""));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postBindMac(map), result -> {
        }, throwable -> LogUtils.e("postBindMac: " + throwable));
    }

    /**
     * Asks whether the watch with this OTA code must update its firmware.
     */
    public static void getForceUpdate(String otaUniqueCode) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("unique_code", otaUniqueCode);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getForceUpdate(map),
                info -> LogUtils.d("getForceUpdate: " + info.isForce_update()),
                throwable -> LogUtils.e("getForceUpdate: " + throwable));
    }

    /**
     * Sends a problem report (e.g. of an update download) to the server.
     */
    public static void postErrorLog(int index, String content, String type, String email) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("index", String.valueOf(index));
        map.put("content", content);
        map.put("type", type);
        map.put("email", email);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postErrorLog(map), result -> {
        }, throwable -> LogUtils.e("postErrorLog: " + throwable));
    }
}
