/*
 * Builds and sends the app's form-encoded HTTP requests: login and registration, verification
 * codes and passwords, profile, feedback and FAQ paging, health record queries and uploads, sport
 * records, and app and firmware version checks. Most public methods fill an OkHttp
 * FormBody.Builder with named fields, choose an endpoint path (often also stored in the param's
 * url field), and pass everything to execute or executeNew. Those two add the saved session token
 * and post through the inherited HttpUtils methods. The trailing Class arguments list the response
 * wrapper and then its element type, in the same order as the listener's generic type. Health
 * records share the findRecord and submitOrUpdate endpoints, and a type field selects the kind of
 * data.
 */
package com.lanremex.hyfit.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.step.DayMinuteStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.function.login.param.LoginParam;
import com.lanremex.hyfit.function.login.param.RegisterParam;
import com.lanremex.hyfit.function.login.param.SeekPasswordParam;
import com.lanremex.hyfit.function.login.param.ThiredLoginParam;
import com.lanremex.hyfit.function.login.param.TokenMemberParam;
import com.lanremex.hyfit.function.login.param.UpdateMobileOrEmailParams;
import com.lanremex.hyfit.function.login.param.UpdatePasswordParam;
import com.lanremex.hyfit.function.login.param.VcodeParam;
import com.lanremex.hyfit.function.question.dto.QuestionsDTO;
import com.lanremex.hyfit.function.setting.dto.UpdatedVersionDTO;
import com.lanremex.hyfit.function.setting.param.FeedBackParam;
import com.lanremex.hyfit.function.setting.param.QueryFaqParam;
import com.lanremex.hyfit.function.setting.param.VesionParam;
import com.lanremex.hyfit.function.userinfo.dto.UserInfoDTO;
import com.lanremex.hyfit.function.userinfo.param.UpdateInfoParam;
import com.lanremex.hyfit.net.newEntity.DataPackEntity;
import com.lanremex.hyfit.net.newEntity.FirmwareEntity;
import com.lanremex.hyfit.net.newEntity.util.NetParserUtil;
import com.lanremex.hyfit.net.pckentity.PcakSportData;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceUser;
import com.ys.module.encrypt.Md5AES;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.net.dto.base.DataMessageDTO;
import com.selviro.net.dto.base.ListMessageDTO;
import com.selviro.net.dto.base.MessageDTO;
import com.selviro.net.http.HttpUtils;
import com.selviro.net.param.base.BaseParam;
import com.selviro.net.response.RequestListener;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OkHttp extends HttpUtils {

    /**
     * Every image upload is declared as PNG, whatever the file actually holds.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * The context goes to HttpUtils; execute and executeNew later read the saved member through
     * the inherited mContext.
     */
    public OkHttp(Context context) {
        super(context);
    }

    /**
     * Reads the stored member on each call, so the token always reflects the latest saved login. A
     * token field is added only when both the member and its token are non-null, which means calls
     * made before any login go out without one. The builder is then posted unbuilt through
     * HttpUtils.post.
     */
    public void execute(BaseParam param, String url, FormBody.Builder builder, RequestListener<?> requestListener,
                        Class<?>... clazz) {
        UserInfoDTO userInfoDTO = SharePreferenceUser.readShareMember(mContext);
        if (userInfoDTO != null && userInfoDTO.getToken() != null) {
            LogUtils.e("response::用户信息：" + userInfoDTO.toString());
            addParam(builder, "token", userInfoDTO.getToken());
        }
        super.post(url, builder, requestListener, clazz);
    }

    /**
     * Adds the token under the same rule as execute, but builds the form itself and sends the
     * finished body through postFilePro rather than post.
     */
    public void executeNew(BaseParam param, String url, FormBody.Builder builder, RequestListener<?> requestListener,
                           Class<?>... clazz) {
        UserInfoDTO userInfoDTO = SharePreferenceUser.readShareMember(mContext);
        if (userInfoDTO != null && userInfoDTO.getToken() != null) {
            LogUtils.e("response::用户信息：" + userInfoDTO.toString());
            addParam(builder, "token", userInfoDTO.getToken());
        }
        super.postFilePro(url, builder.build(), requestListener, clazz);
    }
    public void getIpAddress() {
    }
    /**
     * Sends one multipart form part named img, carrying the file's name and the PNG media type.
     * This goes straight to postFile, not through execute, so no token field is added. File.length
     * returns 0 for a missing file, and OkHttp reads the file contents only when the request body
     * is written.
     */
    public void upload(String fileUrl, RequestListener<DataMessageDTO<String>> requestListener) {
        File file = new File(fileUrl);
        LogUtils.e("upload FileLen:" + file.length());
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        RequestBody fileBody =
                RequestBody.create(MEDIA_TYPE_PNG, file);
        LogUtils.e("filePath=>" + file.getAbsolutePath());
        builder.addFormDataPart("img", file.getName(), fileBody);
        RequestBody requestBody = builder
                .build();

        postFile("/app/file/uploadImg.v1", requestBody, requestListener, DataMessageDTO.class, String.class);
    }

    /**
     * Sends the account in the email field. The password passes through Md5AES.encryption, so the
     * raw value is never placed in the form.
     */
    public void login(LoginParam param, RequestListener<DataMessageDTO<UserInfoDTO>> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "email", param.account);
        addParam(builder, "password", Md5AES.encryption(param.password));
        addParam(builder, "loginDevice", param.loginDevice);
        param.url = "/app/v1/usr/login";
        execute(param, param.url, builder, requestListener, DataMessageDTO.class, UserInfoDTO.class);
    }

    /**
     * Only openId and openToken are always sent. loginType is converted to text before the
     * emptiness check, and setting and loginDevice are added only when non-empty.
     */
    public void thriedLogin(ThiredLoginParam param, RequestListener<DataMessageDTO<UserInfoDTO>> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "openId", param.openId);
        addParam(builder, "openToken", param.openToken);
        if (!StringUtils.isEmpty(param.loginType.toString())) {
            addParam(builder, "loginType", param.loginType.toString());
        }
        if (!StringUtils.isEmpty(param.setting)) {
            addParam(builder, "setting", param.setting);
        }
        if (!StringUtils.isEmpty(param.loginDevice)) {
            addParam(builder, "loginDevice", param.loginDevice);
        }
        param.url = "/app/member/loginTPOS.v1";
        execute(param, param.url, builder, requestListener, DataMessageDTO.class, UserInfoDTO.class);
    }

    /**
     * userName and nickName are optional. mobileOrEmail is sent as email and smsCode as code, and
     * the password is processed by Md5AES.encryption just as in login.
     */
    public void register(RegisterParam param, RequestListener<DataMessageDTO<UserInfoDTO>> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        if (!StringUtils.isEmpty(param.userName)) {
            addParam(builder, "userName", param.userName);
        }
        addParam(builder, "email", param.mobileOrEmail);
        addParam(builder, "password", Md5AES.encryption(param.password));
        if (!StringUtils.isEmpty(param.nickName)) {
            addParam(builder, "nickName", param.nickName);
        }
        addParam(builder, "loginDevice", param.loginDevice);
        addParam(builder, "code", param.smsCode);
        param.url = "/app/v1/usr/register";
        execute(param, param.url, builder, requestListener, DataMessageDTO.class, UserInfoDTO.class);
    }

    /**
     * 发送    验证码
     *
     * @param param
     * @param requestListener
     */
    public void sendSmsCode(VcodeParam param, RequestListener<DataMessageDTO> requestListener) {
        // The type value is sent as its toString text, which tells the server what the code is
        // for.
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "email", param.mobileOrEmail);
        addParam(builder, "type", param.type.toString());
        param.url = "/app/v1/usr/getCode";
        execute(param, param.url, builder, requestListener, DataMessageDTO.class);
    }

    /**
     * 找回密码
     *
     * @param param
     * @param requestListener
     */
    public void seekPassword(SeekPasswordParam param, RequestListener<DataMessageDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "email", param.mobileOrEmail);
        addParam(builder, "password", Md5AES.encryption(param.password));
        addParam(builder, "code", param.smsCode);
        param.url = "/app/v1/usr/findPassword";
        execute(param, param.url, builder, requestListener, DataMessageDTO.class);
    }

    /**
     * 修改密码
     *
     * @param param
     * @param requestListener
     */
    public void updatePassword(UpdatePasswordParam param, RequestListener<DataMessageDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "newPassword", Md5AES.encryption(param.password));
        addParam(builder, "oldPassword", Md5AES.encryption(param.oldPassword));
        param.url = "/app/v1/usr/updatePassword";
        execute(param, param.url, builder, requestListener, DataMessageDTO.class);
    }

    /**
     * The password is optional and is added only when non-empty; the new address and the code are
     * always sent.
     */
    public void updateMoblieOrEmail(UpdateMobileOrEmailParams params, RequestListener<DataMessageDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "mobileOrEmail", params.mobileOrEmail);
        if (!StringUtils.isEmpty(params.pwd)) {
            addParam(builder, "password", Md5AES.encryption(params.pwd));
        }
        addParam(builder, "smsCode", params.smsCode);
        params.url = "/app/member/updateMobileOrEmail.v1";
        execute(params, params.url, builder, requestListener, DataMessageDTO.class);
    }

    /**
     * The form is empty, so the request depends entirely on the token that execute adds; with no
     * saved token, nothing identifies the member.
     */
    public void tokenMember(TokenMemberParam param, RequestListener<DataMessageDTO<UserInfoDTO>> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        param.url = "/app/member/tokenMember";
        execute(param, param.url, builder, requestListener, DataMessageDTO.class, UserInfoDTO.class);
    }

    /**
     * Each field is added only when it is non-null, so an empty string is still sent and can
     * overwrite a value on the server. The sex field is sent under the name gender.
     */
    public void updateInfo(UpdateInfoParam param, RequestListener<DataMessageDTO<UserInfoDTO>> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        if (param.sex != null) {
            addParam(builder, "gender", param.sex);
        }
        if (param.birthday != null) {
            addParam(builder, "birthday", param.birthday);
        }
        if (param.nickName != null) {
            addParam(builder, "nickName", param.nickName);
        }
        if (param.height != null) {
            addParam(builder, "height", param.height);
        }
        if (param.weight != null) {
            addParam(builder, "weight", param.weight);
        }
        if (param.avatar != null) {
            addParam(builder, "avatar", param.avatar);
        }
        if (param.aimStep != null) {
            addParam(builder, "aimStep", param.aimStep);
        }
        param.url = "/app/v1/usr/updateInfo";
        execute(param, param.url, builder, requestListener, DataMessageDTO.class, UserInfoDTO.class);
    }

    /**
     * The ids string is sent exactly as given, and the reply is parsed as a list of UserInfoDTO.
     */
    public void getUserList(String ids, RequestListener<ListMessageDTO<UserInfoDTO>> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "ids", ids);
        execute(null, "api/friends/querySimpleFetchFriend", builder, requestListener, ListMessageDTO.class, UserInfoDTO.class);
    }

    /**
     * memberId is always sent; content, contacts and deviceInfo are skipped when null.
     */
    public void addFeekBack(FeedBackParam param, RequestListener<DataMessageDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "memberId", param.memberId);
        if (param.content != null) {
            addParam(builder, "content", param.content);
        }
        if (param.contacts != null) {
            addParam(builder, "contacts", param.contacts);
        }
        if (param.deviceInfo != null) {
            addParam(builder, "deviceInfo", param.deviceInfo);
        }
        param.url = "/app/feedBack/addFeekBack.v1";
        execute(param, param.url, builder, requestListener, DataMessageDTO.class);
    }

    /**
     * 查询常见问题
     *
     * @param param
     * @param requestListener
     */
    public void queryfaq(QueryFaqParam param, RequestListener<ListMessageDTO<QuestionsDTO>> requestListener) {

        // Both page and rows are turned into text by string concatenation before being sent.
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "page", param.page + "");
        addParam(builder, "rows", param.rows + "");
        param.url = "/app/faq/queryfaq.v1";
        execute(param, param.url, builder, requestListener, ListMessageDTO.class, QuestionsDTO.class);
    }

    /**
     * 查询心率数据出来
     *
     * @param startTime
     * @param endTime
     * @param listener
     */

    public void queryHr(String startTime, String endTime, RequestListener<ListMessageDTO<DataPackEntity>> listener) {
        LogUtils.e("debug==起始日期:" + startTime);
        LogUtils.e("debug==结束日期:" + endTime);
        FormBody.Builder builder = new FormBody.Builder();
        // startTime must be non-null. times holds the start alone, or "start;end" when endTime is
        // non-empty: for example, A and B give "A;B", while A and an empty end give "A".
        String times = new String(startTime);
        if (!TextUtils.isEmpty(endTime)) {
            times = times + ";" + endTime;
        }
        addParam(builder, "times", times);
        // The type text HEART matches the DataType constant name, and findRecord uses it to choose
        // which records to return.
        addParam(builder, "type", "HEART");
        execute(null, "/app/v1/record/findRecord", builder, listener, ListMessageDTO.class, DataPackEntity.class);

    }


    /**
     * 查询步数数据出来
     *
     * @param startTime
     * @param endTime
     * @param listener
     */
    public void queryStep(String startTime, String endTime, RequestListener<ListMessageDTO<DataPackEntity>> listener) {
        LogUtils.e("debug==起始日期:" + startTime);
        LogUtils.e("debug==结束日期:" + endTime);
        FormBody.Builder builder = new FormBody.Builder();
        // Builds the time range exactly as queryHr does; only the type value differs.
        String times = new String(startTime);
        if (!TextUtils.isEmpty(endTime)) {
            times = times + ";" + endTime;
        }
        addParam(builder, "times", times);
        addParam(builder, "type", "STEP");
        execute(null, "/app/v1/record/findRecord", builder, listener, ListMessageDTO.class, DataPackEntity.class);

    }


    /**
     * 上传步数数据
     *
     * @param dayStepEntity
     * @param minuteStepEntityList
     * @param listener
     */

    public void uploadStep(DayStepEntity dayStepEntity, List<DayMinuteStepEntity> minuteStepEntityList, RequestListener<MessageDTO> listener) {
        // NetParserUtil combines the day summary and the minute entries into one JSON string.
        // dayStepEntity must be non-null, because its date string becomes the time key. This is
        // the only upload whose listener expects a plain MessageDTO.
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "data", NetParserUtil.getJsonData(dayStepEntity, minuteStepEntityList));
        addParam(builder, "time", dayStepEntity.getDateStr());
        addParam(builder, "type", "STEP");
        execute(null, "/app/v1/record/submitOrUpdate", builder, listener, MessageDTO.class);
    }

    /**
     * 上传心率数据
     *
     * @param hrEntityList
     * @param listener
     */

    public void uploadHr(List<DayHrEntity> hrEntityList, RequestListener<DataMessageDTO> listener) {
        // The list must hold at least one entry, since the time key comes from the first entry's
        // date; an empty list makes get(0) throw before any request is made.
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "data", NetParserUtil.getJsonData(hrEntityList));
        addParam(builder, "time", hrEntityList.get(0).getDateStr());
        addParam(builder, "type", "HEART");
        execute(null, "/app/v1/record/submitOrUpdate", builder, listener, DataMessageDTO.class);
    }


    /**
     * 上传睡眠数据
     *
     * @param daySleepEntity
     * @param sleepList
     * @param listener
     */


    public void uploadSleepData(DaySleepEntity daySleepEntity, List<DayMinuteSleepEntity> sleepList, RequestListener<DataMessageDTO> listener) {
        FormBody.Builder builder = new FormBody.Builder();
        LogUtils.e("debug==day" + new Gson().toJson(daySleepEntity));
        LogUtils.e("debug==minute" + new Gson().toJson(sleepList));
        // DataType.SLEEP.name() yields SLEEP, so renaming that constant changes the value sent,
        // while the other record calls keep their literal strings.
        addParam(builder, "type", DataType.SLEEP.name());
        addParam(builder, "time", daySleepEntity.getDateStr());
        // A null or empty minute list is only logged; the request is still sent with whatever JSON
        // NetParserUtil produces for it.
        if (sleepList == null || sleepList.size() < 1) {
            LogUtils.e("debug==分段详情数据为空==》》》");
        }
        addParam(builder, "data", NetParserUtil.getJsonData(daySleepEntity, sleepList));
        execute(null, "/app/v1/record/submitOrUpdate", builder, listener, DataMessageDTO.class);
    }

    /**
     * 查询运动数据
     *
     * @param page
     * @param listener
     */

    public void querySportData(String page, RequestListener<DataMessageDTO<PcakSportData>> listener) {
        // The page size is fixed at 20. page is already a String, so concatenation leaves it
        // unchanged, and a null page becomes the text "null".
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "type", "SPORT");
        addParam(builder, "rows", "20");
        addParam(builder, "page", page + "");
        execute(null, "/app/v1/record/findSport", builder, listener, DataMessageDTO.class, PcakSportData.class);
    }

    /**
     * ids is sent unchanged as recordIds, and type SPORT scopes the deletion.
     */
    public void deleteSportData(String ids, RequestListener<DataMessageDTO> listener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "type", "SPORT");
        addParam(builder, "recordIds", ids);
        execute(null, "/app/v1/record/deteSport", builder, listener, DataMessageDTO.class);
    }


    /**
     * 查询睡眠数据出来
     *
     * @param startTime
     * @param endTime
     * @param listener
     */
    public void querySleep(String startTime, String endTime, RequestListener<ListMessageDTO<DataPackEntity>> listener) {
        LogUtils.e("debug==起始日期:" + startTime);
        LogUtils.e("debug==结束日期:" + endTime);
        FormBody.Builder builder = new FormBody.Builder();
        // Uses the same start;end rule as queryHr, with type SLEEP.
        String times = new String(startTime);
        if (!TextUtils.isEmpty(endTime)) {
            times = times + ";" + endTime;
        }
        addParam(builder, "times", times);
        addParam(builder, "type", "SLEEP");
        execute(null, "/app/v1/record/findRecord", builder, listener, ListMessageDTO.class, DataPackEntity.class);
    }


    /**
     * 获取最新版本app
     *
     * @param param
     * @param requestListener
     */
    public void curApp(VesionParam param, RequestListener<DataMessageDTO<UpdatedVersionDTO>> requestListener) {
        // Sends a fixed platform of Android and a fixed versionName of 1, whatever the installed
        // version is, and goes through executeNew rather than execute.
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "type", "Android");
        addParam(builder, "versionName", "1");
        param.url = "/admin/v1/version/getNewAppVersion.v1";
        executeNew(param, param.url, builder, requestListener, DataMessageDTO.class, UpdatedVersionDTO.class);
    }

    /**
     * dialNumber is sent as firmWareName and firmwareVersion as firmWareVersion. The null param is
     * passed only because executeNew's signature requires one.
     */
    public void getLastFirmware(String dialNumber, String firmwareVersion, RequestListener<DataMessageDTO<FirmwareEntity>> listener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "firmWareName", dialNumber);
        addParam(builder, "firmWareVersion", firmwareVersion);
        executeNew(null, "/admin/v1/version/getNewFirmware.v1", builder, listener, DataMessageDTO.class, FirmwareEntity.class);
    }

}
