/*
 * Retrofit service interface for the feedback ticket endpoints, each returning an RxJava
 * Observable of the shared Response wrapper. Methods marked @FormUrlEncoded with @FieldMap send
 * the map as a POST form body, while the @QueryMap methods append every entry to the URL as query
 * parameters. Paths are relative, so they resolve against the base URL chosen when
 * NetWorkFeedBack.init builds the Retrofit instance. FBRequestUtils builds and signs the maps
 * passed in.
 */
package com.lanremex.hyfit.network.feedback;

import com.lanremex.hyfit.network.feedback.bean.FBTempCredential;
import com.lanremex.hyfit.network.feedback.bean.FBTicketBean;
import com.lanremex.hyfit.network.feedback.bean.FBTicketConfig;
import com.lanremex.hyfit.network.feedback.bean.FBTicketDetailBean;
import com.lanremex.hyfit.network.feedback.bean.FBTicketId;
import com.lanremex.hyfit.network.feedback.bean.FBTypeBean;
import com.lanremex.hyfit.network.feedback.bean.FBUnreadBean;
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
 * Each map must already hold every parameter including the sign, since Retrofit adds nothing else;
 * a null key or value in a map throws when the call is built.
 */
public interface FBRequest {

    /**
     * 获取用户的问题
     */
    @FormUrlEncoded
    @POST("ticket/list")
    Observable<Response<FBTicketBean>> getMyTicketList(@FieldMap Map<String, String> map);


    /**
     * 获取反馈问题列表
     */
    @GET("ticket/type_list")
    Observable<Response<List<FBTypeBean>>> getTypeList(@QueryMap Map<String, String> map);

    /**
     * 获取反馈问题配置
     */
    @GET("ticket/config")
    Observable<Response<FBTicketConfig>> getTicketConfig(@QueryMap Map<String, String> map);

    /**
     * 提交反馈问题
     */
    @GET("ticket/create")
    Observable<Response<FBTicketId>> getCreate(@QueryMap Map<String, String> map);

    /**
     * 问题回复（追加信息）
     */
    @GET("ticket/reply")
    Observable<Response<FBTicketId>> onReply(@QueryMap Map<String, String> map);

    /**
     * 获取未读消息数量
     */
    @GET("ticket/unread_count")
    Observable<Response<FBUnreadBean>> getUnreadCount(@QueryMap Map<String, String> map);

    /**
     * 设置工单的已读状态 标记编号为 ticket_id 的已读
     */
    @FormUrlEncoded
    @POST("ticket/mark_read")
    Observable<Response<String>> postMarkRead(@FieldMap Map<String, String> map);

    /**
     * 获取工单的详情
     */
    @FormUrlEncoded
    @POST("ticket/detail")
    Observable<Response<FBTicketDetailBean>> postDetail(@FieldMap Map<String, String> map);

    /**
     * 获取图片上传Cos的临时token
     */
    @FormUrlEncoded
    @POST("file/upload/get_temp_credentials")
    Observable<Response<FBTempCredential>> getTempCredentials(@FieldMap Map<String, String> map);
}
