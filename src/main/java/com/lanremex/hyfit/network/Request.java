/*
 * Declares the Retrofit endpoints of the main backend, grouped by area. NetWorkManager.init builds
 * the implementation with retrofit.create, so a method only works after init has run. Each method
 * returns a cold Observable<Response<T>> that sends nothing until it is subscribed, normally
 * through NetWorkManager.toSubscribe, which unwraps the envelope and delivers on the main thread.
 * Paths carry no leading slash, so Retrofit resolves them under the path of Urls.HOST rather than
 * at the host root. GsonConverterFactory parses T only for success codes; for any other code the
 * caller gets the code and message, with data dropped.
 */
package com.lanremex.hyfit.network;

import com.lanremex.hyfit.function.dial.bean.OnlineDialBean;
import com.lanremex.hyfit.function.dial.bean.OnlinePaperBean;
import com.lanremex.hyfit.network.bean.AdvertConfigBean;
import com.lanremex.hyfit.network.bean.AdvertDailyBean;
import com.lanremex.hyfit.network.bean.AdvertReportBean;
import com.lanremex.hyfit.network.bean.BindInfoBean;
import com.lanremex.hyfit.network.bean.ClockInListBean;
import com.lanremex.hyfit.network.bean.DialDetailBean;
import com.lanremex.hyfit.network.bean.EuBean;
import com.lanremex.hyfit.network.bean.ExchangeBean;
import com.lanremex.hyfit.network.bean.FirmwareConfigBean;
import com.lanremex.hyfit.network.bean.ForceUpdateInfo;
import com.lanremex.hyfit.network.bean.GeneralBean;
import com.lanremex.hyfit.network.bean.GpGameBean;
import com.lanremex.hyfit.network.bean.GpGameBeanV2;
import com.lanremex.hyfit.network.bean.IpHomeBean;
import com.lanremex.hyfit.network.bean.MemberCashBean;
import com.lanremex.hyfit.network.bean.NetWeatherBean;
import com.lanremex.hyfit.network.bean.PointsRecordBean;
import com.lanremex.hyfit.network.bean.SignInFinishBean;
import com.lanremex.hyfit.network.bean.TaskListBean;
import com.lanremex.hyfit.network.bean.UUIDLoginBean;
import com.lanremex.hyfit.network.bean.UpdateV3Bean;
import com.lanremex.hyfit.network.bean.UserInfoEncodeBean;
import com.lanremex.hyfit.network.bean.VerifyCodeBean;
import com.lanremex.hyfit.network.response.Response;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The main backend (base URL Urls.HOST). Every call takes the signed parameter map built from
 * Constans.getPubQueryMap and SignUtils.getSign: "get" calls send it as the query, "post" calls as
 * a form.
 */
public interface Request {

    // ---- account ----

    @FormUrlEncoded
    @POST("user/login_uuid")
    Observable<Response<UUIDLoginBean>> postLoginUuid(@FieldMap Map<String, String> map);

    /**
     * Same answer type as every other login call, so one handler can store the authcode and uid
     * whatever the sign-in route.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<Response<UUIDLoginBean>> postLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/login_google")
    Observable<Response<UUIDLoginBean>> postLoginGoogle(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/login_facebook")
    Observable<Response<UUIDLoginBean>> postLoginFacebook(@FieldMap Map<String, String> map);

    /**
     * Answers a fresh authcode with its expires_in lifetime in seconds, like the other login
     * calls.
     */
    @FormUrlEncoded
    @POST("user/login_renew")
    Observable<Response<UUIDLoginBean>> postLoginRenew(@FieldMap Map<String, String> map);

    /**
     * The client_id in the answer has to be sent back together with the code the user enters.
     */
    @FormUrlEncoded
    @POST("user/verify_code")
    Observable<Response<VerifyCodeBean>> postVerifyCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/register_email")
    Observable<Response<UUIDLoginBean>> postRegisterEmail(@FieldMap Map<String, String> map);

    /**
     * Profile fields come back in encoded form; read them through
     * UserInfoEncodeBean.getDecodeInfo, which turns empty numeric fields into 0.
     */
    @GET("user/info")
    Observable<Response<UserInfoEncodeBean>> getUserInfo(@QueryMap Map<String, String> map);

    /**
     * Response<Object> leaves data as whatever Gson makes of it; callers of these Object calls act
     * only on success or on an ApiException.
     */
    @FormUrlEncoded
    @POST("user/info_update")
    Observable<Response<Object>> postUserInfo(@FieldMap Map<String, String> map);

    /**
     * A binding may be empty rather than null, so a check for unbound has to cover both cases.
     */
    @GET("user/bind_union")
    Observable<Response<BindInfoBean>> getBindUnion(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/bind_google")
    Observable<Response<Object>> postGoogleBind(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/unbind_google")
    Observable<Response<Object>> postGoogleUnbind(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/reset_password")
    Observable<Response<Object>> postResetPassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/change_password")
    Observable<Response<Object>> postChangePassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/cancel")
    Observable<Response<Object>> postCancelAccount(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/bind_email")
    Observable<Response<Object>> postEmailBind(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("member/life")
    Observable<Response<Object>> postAddMemberLife(@FieldMap Map<String, String> map);

    // ---- points ----

    @GET("member/cash")
    Observable<Response<MemberCashBean>> getMemberCash(@QueryMap Map<String, String> map);

    /**
     * The answer is paged: keep requesting while the page asked for is below lastPage. money is
     * negative for spending, and insert_time is in seconds.
     */
    @GET("member/cash_record")
    Observable<Response<PointsRecordBean>> getPointsRecord(@QueryMap Map<String, String> map);

    @GET("clockin/list")
    Observable<Response<ClockInListBean>> getClockInList(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("clockin/finish")
    Observable<Response<SignInFinishBean>> postClockInFinish(@FieldMap Map<String, String> map);

    @GET("exchange/list")
    Observable<Response<ExchangeBean>> getExchange(@QueryMap Map<String, String> map);

    /**
     * data is a JSON array here, hence the List type; declaring a List for an object, or the
     * reverse, would make Gson fail to parse.
     */
    @GET("task/list")
    Observable<Response<List<TaskListBean>>> getTaskList(@QueryMap Map<String, String> map);

    /**
     * Claims the reward of a task done on the phone (task_id); answers the task, now finished.
     */
    @FormUrlEncoded
    @POST("task/finish")
    Observable<Response<TaskListBean>> postTaskFinish(@FieldMap Map<String, String> map);

    // ---- adverts ----

    @GET("advert/config")
    Observable<Response<AdvertConfigBean>> getAdvertConfig(@QueryMap Map<String, String> map);

    @GET("advert/daily")
    Observable<Response<AdvertDailyBean>> getAdvertDaily(@QueryMap Map<String, String> map);

    /**
     * One ad event (the "action" field: load, loaded, show, played, click or error).
     */
    @FormUrlEncoded
    @POST("advert/report")
    Observable<Response<AdvertReportBean>> postAdvertReport(@FieldMap Map<String, String> map);

    // ---- app ----

    @GET("app/is_eu")
    Observable<Response<EuBean>> getIsEu(@QueryMap Map<String, String> map);

    /**
     * base_version is the newest version and compel_version the lowest still allowed; for example,
     * with compel_version 30 an installed version 28 is below the allowed floor.
     */
    @GET("app/update_v3")
    Observable<Response<UpdateV3Bean>> getUpdateV3(@QueryMap Map<String, String> map);

    @GET("app/ip_home")
    Observable<Response<IpHomeBean>> getIpHome(@QueryMap Map<String, String> map);

    @GET("app/manual")
    Observable<Response<GeneralBean>> getManual(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("app/error_log")
    Observable<Response<Object>> postErrorLog(@FieldMap Map<String, String> map);

    // ---- weather (signed with the weather app id and secret) ----

    @GET("weather/now")
    Observable<Response<NetWeatherBean.DayWeatherBean>> getWeather(@QueryMap Map<String, String> map);

    /**
     * Unlike getWeather, whose data is one DayWeatherBean, this call answers the whole list plus
     * today's values at the top level.
     */
    @GET("weather/days7")
    Observable<Response<NetWeatherBean>> get7DayWeather(@QueryMap Map<String, String> map);

    // ---- games ----

    @GET("game/config")
    Observable<Response<GpGameBean>> getGpGameConfig(@QueryMap Map<String, String> map);

    /**
     * Items of a personalized entry arrive without their own display_style and gamesId; those
     * values sit on the entry and on its personal_games.
     */
    @GET("game/config_v2")
    Observable<Response<GpGameBeanV2>> getGpGameConfigV2(@QueryMap Map<String, String> map);

    /**
     * The data of these game calls is ignored; only a success code or an ApiException matters.
     */
    @GET("game/set_open")
    Observable<Response<Object>> getGpGameSetOpen(@QueryMap Map<String, String> map);

    @GET("game/set_advert")
    Observable<Response<Object>> getGpGameSetAdvert(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("game/report")
    Observable<Response<Object>> postGameReport(@FieldMap Map<String, String> map);

    // ---- watch ----

    @GET("dial/detail")
    Observable<Response<DialDetailBean>> getDialDetail(@QueryMap Map<String, String> map);

    /**
     * The list comes back as a bare JSON array in data, as with paper_list below.
     */
    @GET("dial/list")
    Observable<Response<List<OnlineDialBean>>> getDialList(@QueryMap Map<String, String> map);

    @GET("dial/paper_list")
    Observable<Response<List<OnlinePaperBean>>> getPaperList(@QueryMap Map<String, String> map);

    /**
     * off_list defaults to an empty list, so a missing field reads as nothing switched off; a "1"
     * in the list turns points off for the watch.
     */
    @GET("device/firmware_config")
    Observable<Response<FirmwareConfigBean>> getFirmwareConfig(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("device/bind_mac")
    Observable<Response<Object>> postBindMac(@FieldMap Map<String, String> map);

    @GET("device/force_update")
    Observable<Response<ForceUpdateInfo>> getForceUpdate(@QueryMap Map<String, String> map);

    /**
     * Retrofit neither signs nor adds parameters here, and LoggingInterceptor is the only
     * interceptor, so the map must arrive complete.
     */
    @FormUrlEncoded
    @POST("device/sport")
    Observable<Response<Object>> postDeviceSport(@FieldMap Map<String, String> map);
}
