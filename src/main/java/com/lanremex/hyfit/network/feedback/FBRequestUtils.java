/*
 * Builds the signed parameter maps for the feedback endpoints and returns the matching Observable
 * from NetWorkFeedBack.getRequest(). Each method starts from Constans.getPubQueryMap(), adds its
 * own fields, computes the sign over the map and only then puts sign into it, so the signature
 * never covers itself. Nothing here subscribes; the caller does, and NetWorkFeedBack.init must
 * already have run.
 */
package com.lanremex.hyfit.network.feedback;

import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.network.feedback.bean.FBTempCredential;
import com.lanremex.hyfit.network.feedback.bean.FBTicketBean;
import com.lanremex.hyfit.network.feedback.bean.FBTicketConfig;
import com.lanremex.hyfit.network.feedback.bean.FBTicketDetailBean;
import com.lanremex.hyfit.network.feedback.bean.FBTypeBean;
import com.lanremex.hyfit.network.feedback.bean.FBUnreadBean;
import com.lanremex.hyfit.network.response.Response;
import com.lanremex.hyfit.utils.PhoneDeviceUtil;
import com.lanremex.hyfit.utils.SignUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class FBRequestUtils {


    /**
     * 获取未读消息数量
     *
     */
    public static Observable<Response<FBUnreadBean>> getUnreadCount() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("bundle_name", MyApp.getApplication().getPackageName());
        // Signing has to follow every put; a field added after this line would be sent without
        // being covered by the sign.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        return NetWorkFeedBack.getRequest().getUnreadCount(map);
    }


    /**
     * 获取反馈问题列表
     *
     */
    public static Observable<Response<List<FBTypeBean>>> getTypeList() {
        Map<String, String> map = Constans.getPubQueryMap();
        // The type list is keyed by the system language rather than the package name.
        map.put("locale", PhoneDeviceUtil.getSystemLanguage());
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        return NetWorkFeedBack.getRequest().getTypeList(map);
    }


    /**
     * 获取反馈问题配置
     *
     */
    public static Observable<Response<FBTicketConfig>> getTicketConfig() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("bundle_name", MyApp.getApplication().getPackageName());
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        return NetWorkFeedBack.getRequest().getTicketConfig(map);
    }

    /**
     * 已读消息
     *
     */
    public static Observable<Response<String>> setMarkRead(String ticketId) {
        Map<String, String> map = Constans.getPubQueryMap();
        // ticketId goes in as given; this method does not check it for null or empty.
        map.put("ticket_id", ticketId);
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        return NetWorkFeedBack.getRequest().postMarkRead(map);
    }

    /**
     * 工单详情
     *
     */
    public static Observable<Response<FBTicketDetailBean>> getTicketDetail(String ticketId) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("ticket_id", ticketId);
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        // This uses the POST form endpoint, so unlike the GET helpers the ticket id travels in the
        // body.
        return NetWorkFeedBack.getRequest().postDetail(map);
    }

    /**
     * 我的工单列表
     *
     * @param page  页数
     * @param limit 一页显示多少数据
     */
    public static Observable<Response<FBTicketBean>> getMyTicketList(int page, int limit) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("bundle_name", MyApp.getApplication().getPackageName());
        map.put("locale", PhoneDeviceUtil.getSystemLanguage());
        // page and limit become strings with no bounds check, so page 0 or a negative limit is
        // passed straight through.
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        return NetWorkFeedBack.getRequest().getMyTicketList(map);
    }

    /**
     * 获取图片临时授权
     *
     */
    public static Observable<Response<FBTempCredential>> getTempCredentials() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("file_type", "ticket");
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        // The returned FBTempCredential is the type FeedBackUpLoad.upLoadImages and
        // FeedBackConfig.setTempCredential take.
        return NetWorkFeedBack.getRequest().getTempCredentials(map);
    }



}
