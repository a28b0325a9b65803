/*
 * Converts between server data packs and the local health entities in both directions. The
 * get*Data methods read a DataPackEntity, whose data field holds JSON text, with fastjson. They
 * build heart rate, step or sleep entities marked as synced and keyed by a time plus a user id.
 * The getJsonData overloads go the other way: they flatten local entities into maps and serialize
 * them with one shared Gson instance. No method keeps state between calls, apart from the step
 * serializer reading the stored user profile.
 */
package com.lanremex.hyfit.net.newEntity.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepBean;
import com.lanremex.hyfit.databaseMoudle.step.DayMinuteStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepBean;
import com.lanremex.hyfit.function.userinfo.dto.UserInfoDTO;
import com.lanremex.hyfit.net.newEntity.DataPackEntity;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceUser;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetParserUtil {

    /**
     * Shared by every getJsonData overload; Gson instances keep no per-call state, so one instance
     * can serve all calls.
     */
    private static final Gson gson = new Gson();

    /**
     * Expects data to be a JSON array with one object per reading. Each object becomes a
     * DayHrEntity that takes its day string and user from the pack, while its own time comes from
     * the JSON element.
     */
    public static List<DayHrEntity> getHrData(DataPackEntity packEntity) {

        List<DayHrEntity> list = new ArrayList<>();

        JSONArray jsonArray = JSONArray.parseArray(packEntity.getData());

        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject temp = jsonArray.getJSONObject(i);
            DayHrEntity dayHrEntity = JSONObject.parseObject(temp.toJSONString(), DayHrEntity.class);
            dayHrEntity.setSync(true);
            dayHrEntity.setDateStr(packEntity.getTime());
            dayHrEntity.setUserId(packEntity.getUsrId());
            // The key uses the reading's own time, not the pack's day. A reading at time T for
            // user U gets id "T_U", so two readings with the same time and user share an id.
            dayHrEntity.setDataId(dayHrEntity.getTime() + "_" + dayHrEntity.getUserId());
            list.add(dayHrEntity);
        }

        return list;
    }


    /**
     * Builds one day summary plus its per-minute records from a pack whose data is a JSON object.
     * Missing day fields fall back to "0", and a missing aim falls back to "8000".
     */
    public static StepBean getStepData(DataPackEntity packEntity) {
        StepBean stepBean = new StepBean();

        DayStepEntity dayEntity = new DayStepEntity();
        dayEntity.setDateStr(packEntity.getTime());
        dayEntity.setUserId(packEntity.getUsrId());
        dayEntity.setSync(true);
        // Unlike the minute records, the day record is keyed by the pack's day string, giving
        // "D_U" for day D and user U.
        dayEntity.setDataId(dayEntity.getDateStr() + "_" + dayEntity.getUserId());
        JSONObject jsonObject = JSONObject.parseObject(packEntity.getData());
        if (jsonObject.containsKey("calorie")) {
            dayEntity.setCalorie(jsonObject.getString("calorie"));
        } else {
            dayEntity.setCalorie("0");
        }

        if (jsonObject.containsKey("aim")) {
            dayEntity.setAim(jsonObject.getString("aim"));
        } else {
            dayEntity.setAim("8000");
        }

        if (jsonObject.containsKey("steps")) {
            dayEntity.setSteps(jsonObject.getString("steps"));
        } else {
            dayEntity.setSteps("0");
        }

        if (jsonObject.containsKey("distance")) {
            dayEntity.setDistance(jsonObject.getString("distance"));
        } else {
            dayEntity.setDistance("0");
        }

        if (jsonObject.containsKey("duration")) {
            dayEntity.setDuration(jsonObject.getString("duration"));
        } else {
            dayEntity.setDuration("0");
        }

        List<DayMinuteStepEntity> dayMinuteStepEntityList = new ArrayList<>();
        // When a list is present, even an empty one, the sums computed from it overwrite the
        // steps, calorie, distance and duration read above. Those top-level values survive only
        // when the list key is absent or null. Aim is never overwritten.
        if (jsonObject.containsKey("list") && null != jsonObject.getJSONArray("list")) {

            JSONArray jsonArray = jsonObject.getJSONArray("list");

            int steps = 0;
            int duration = 0;
            int calorie = 0;
            int distance = 0;

            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                DayMinuteStepEntity dayMinuteStepEntity = JSONObject.parseObject(temp.toJSONString(), DayMinuteStepEntity.class);
                dayMinuteStepEntity.setSync(true);
                dayMinuteStepEntity.setUserId(packEntity.getUsrId());
                dayMinuteStepEntity.setDataId(dayMinuteStepEntity.getTime() + "_" + dayMinuteStepEntity.getUserId());
                dayMinuteStepEntityList.add(dayMinuteStepEntity);

                // Only values strictly between 0 and 65535 are added, so minutes with 120, 65535
                // and 30 steps sum to 150. Zero, negative and 65535-or-larger values stay in the
                // minute record but are left out of the total.
                if (dayMinuteStepEntity.getSteps() > 0 && dayMinuteStepEntity.getSteps() < 65535)
                    steps += dayMinuteStepEntity.getSteps();

                if (dayMinuteStepEntity.getCalorie() > 0 && dayMinuteStepEntity.getCalorie() < 65535)
                    calorie += dayMinuteStepEntity.getCalorie();

                if (dayMinuteStepEntity.getDistance() > 0 && dayMinuteStepEntity.getDistance() < 65535)
                    distance += dayMinuteStepEntity.getDistance();

                if (dayMinuteStepEntity.getDuration() > 0 && dayMinuteStepEntity.getDuration() < 65535)
                    duration += dayMinuteStepEntity.getDuration();

            }

            dayEntity.setSteps(steps + "");
            dayEntity.setCalorie(calorie + "");
            dayEntity.setDistance(distance + "");
            dayEntity.setDuration(duration + "");

        }

        stepBean.setDayMinuteStepEntityList(dayMinuteStepEntityList);
        stepBean.setDayStepEntity(dayEntity);
        LogUtils.e("debug===dayEntity==>" + stepBean.toString());
        return stepBean;
    }


    /**
     * Builds only the day sleep entity. Each numeric field is read as text, parsed as a float and
     * truncated, so "7.9" becomes 7. A value that is not a number throws NumberFormatException.
     */
    public static SleepBean getSleepData(DataPackEntity packEntity) {

        SleepBean sleepBean = new SleepBean();

        DaySleepEntity daySleepEntity = new DaySleepEntity();
        daySleepEntity.setDateStr(packEntity.getTime());
        daySleepEntity.setUserId(packEntity.getUsrId());
        daySleepEntity.setSync(true);
        daySleepEntity.setDataId(daySleepEntity.getDateStr() + "_" + daySleepEntity.getUserId());

        JSONObject jsonObject = JSONObject.parseObject(packEntity.getData());

        if (jsonObject.containsKey("deep"))
            daySleepEntity.setDeep(Float.valueOf(jsonObject.getString("deep")).intValue());
        else
            daySleepEntity.setDeep(0);

        if (jsonObject.containsKey("awake"))
            daySleepEntity.setAwake(Float.valueOf(jsonObject.getString("awake")).intValue());
        else
            daySleepEntity.setAwake(0);

        if (jsonObject.containsKey("light"))
            daySleepEntity.setLight(Float.valueOf(jsonObject.getString("light")).intValue());
        else
            daySleepEntity.setLight(0);

        if (jsonObject.containsKey("startTimeOffset"))
            daySleepEntity.setStartTimeOffset(Float.valueOf(jsonObject.getString("startTimeOffset")).intValue());
        else
            daySleepEntity.setStartTimeOffset(0);

        if (jsonObject.containsKey("endTimeOffset"))
            daySleepEntity.setEndTimeOffset(Float.valueOf(jsonObject.getString("endTimeOffset")).intValue());
        else
            daySleepEntity.setEndTimeOffset(0);

        // The per-minute sleep list is not expanded into entities here. Its raw JSON text is kept
        // on the day entity, or an empty string when the key is absent or null.
        if (jsonObject.containsKey("list") && null != jsonObject.getJSONArray("list"))
            daySleepEntity.setJsonDetails(jsonObject.getJSONArray("list").toJSONString());
        else
            daySleepEntity.setJsonDetails("");

        sleepBean.setDaySleepEntity(daySleepEntity);

        return sleepBean;
    }


    /**
     * Serializes each heart rate entity to an object with only time, count and type. An empty list
     * yields "[]", and the list itself must not be null.
     */
    public static String getJsonData(List<DayHrEntity> list) {

        List<Map<String, Object>> data = new ArrayList<>();

        if (list.size() > 0) {
            for (DayHrEntity dayHrEntity : list) {
                Map<String, Object> params = new HashMap<>();
                params.put("time", dayHrEntity.getTime());
                params.put("count", dayHrEntity.getCount());
                params.put("type", dayHrEntity.getType());
                data.add(params);
            }
        }

        return gson.toJson(data);
    }

    /**
     * Produces one JSON object with the day's five sleep values and a list of {mode, timeOffset}
     * pairs. A null or empty minute list still writes "list" as an empty array.
     */
    public static String getJsonData(DaySleepEntity daySleepEntity, List<DayMinuteSleepEntity> dayMinuteSleepEntityList) {
        List<Map<String, Object>> dayMinuteSleepEntityData = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("deep", daySleepEntity.getDeep());
        params.put("light", daySleepEntity.getLight());
        params.put("awake", daySleepEntity.getAwake());
        params.put("startTimeOffset", daySleepEntity.getStartTimeOffset());
        params.put("endTimeOffset", daySleepEntity.getEndTimeOffset());
        if (null != dayMinuteSleepEntityList && dayMinuteSleepEntityList.size() > 0) {
            for (DayMinuteSleepEntity dayMinuteSleepEntity : dayMinuteSleepEntityList) {
                Map<String, Object> dayMinuteSleepParam = new HashMap<>();
                dayMinuteSleepParam.put("mode", dayMinuteSleepEntity.getMode());
                dayMinuteSleepParam.put("timeOffset", dayMinuteSleepEntity.getTimeOffset());
                dayMinuteSleepEntityData.add(dayMinuteSleepParam);
            }
        }
        params.put("list", dayMinuteSleepEntityData);
        return gson.toJson(params);
    }

    /**
     * The aim sent with the step totals comes from the stored user profile rather than from
     * dayStepEntity, falling back to "5000" when no profile or no aim is stored. The minute list
     * must not be null because the loop below iterates it directly.
     */
    public static String getJsonData(DayStepEntity dayStepEntity, List<DayMinuteStepEntity> dayMinuteStepEntityList) {

        UserInfoDTO userInfoDTO = SharePreferenceUser.readShareMember(MyApp.getApplication());
        String aim = "5000";
        if (null != userInfoDTO && !TextUtils.isEmpty(userInfoDTO.getAimStep())) {
            aim = userInfoDTO.getAimStep();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("aim", aim);
        params.put("calorie", dayStepEntity.getCalorie());
        params.put("steps", dayStepEntity.getSteps());
        params.put("distance", dayStepEntity.getDistance());
        params.put("duration", dayStepEntity.getDuration());

        // Copies only calorie, steps, distance, duration, mode, time and timeOffset into fresh entities.
        // Every other field appears in the JSON with a new DayMinuteStepEntity's defaults.
        List<DayMinuteStepEntity> stepEntities = new ArrayList<>();
        for (DayMinuteStepEntity entity : dayMinuteStepEntityList) {
            DayMinuteStepEntity dayMinuteStepEntity = new DayMinuteStepEntity();
            dayMinuteStepEntity.setCalorie(entity.getCalorie());
            dayMinuteStepEntity.setSteps(entity.getSteps());
            dayMinuteStepEntity.setDistance(entity.getDistance());
            dayMinuteStepEntity.setDuration(entity.getDuration());
            dayMinuteStepEntity.setMode(entity.getMode());
            dayMinuteStepEntity.setTime(entity.getTime());
            dayMinuteStepEntity.setTimeOffset(entity.getTimeOffset());
            stepEntities.add(dayMinuteStepEntity);
        }

        params.put("list", stepEntities);
        return gson.toJson(params);
    }
}
