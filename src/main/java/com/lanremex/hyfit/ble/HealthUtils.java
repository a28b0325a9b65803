/*
 * Parses frames received from the device and routes each kind of health record to storage and
 * listeners. analusis checks the frame size, reads the length field from bytes 1-2, copies the
 * payload starting at byte 9 and switches on byte 6 to choose the record type. Most branches
 * decode records with a util class and stamp each one with the current user id and a data id built
 * from time and user. They then save through the matching service, cache the newest record in
 * preferences, report a per-type code to DataSyncHelper.notifySyncSuccess and notify that type's
 * data helper. sportAckSuccess reacts to an acknowledgement by possibly requesting a full history
 * sync.
 */
package com.lanremex.hyfit.ble;

import com.lanremex.hyfit.ble.bean.DevBaseDataUtils;
import com.lanremex.hyfit.ble.bean.DevBloodBean;
import com.lanremex.hyfit.ble.bean.DevDateBean;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databaseMoudle.bo.BoDataHelper;
import com.lanremex.hyfit.databaseMoudle.bo.BoServiceImpl;
import com.lanremex.hyfit.databaseMoudle.bo.DayBoEntity;
import com.lanremex.hyfit.databaseMoudle.bp.BpDataHelper;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.hr.HrDataHelper;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.HrUtils;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepUtils;
import com.lanremex.hyfit.databaseMoudle.sportmode.SportModeEntity;
import com.lanremex.hyfit.databaseMoudle.sportmode.SportModeServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepBean;
import com.lanremex.hyfit.databaseMoudle.step.StepDataHelper;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.StepUtils;
import com.lanremex.hyfit.databaseMoudle.temp.DayTempEntity;
import com.lanremex.hyfit.databaseMoudle.temp.TempDataHelper;
import com.lanremex.hyfit.databaseMoudle.temp.TempServiceImpl;
import com.lanremex.hyfit.databaseMoudle.temp.TempUtils;
import com.lanremex.hyfit.databaseMoudle.workout.WorkoutEntity;
import com.lanremex.hyfit.databaseMoudle.workout.WorkoutServiceImpl;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.observerModule.DataSyncHelper;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.JsonUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.lanremex.hyfit.utils.UserUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;

import java.util.List;

public class HealthUtils {

    /**
     * Used by the 0x0C branch; the hourly branch calls StepDataHelper.getInstance() directly
     * instead.
     */
    private static final StepDataHelper sportDataHelper = StepDataHelper.getInstance();

    public static void analusis(byte[] datas) {
        // The header read below reaches index 8, so frames shorter than 9 bytes are dropped
        // without any notice.
        if (datas == null || datas.length < 9) {
            return;
        }

        byte[] datalenS = new byte[2];
        datalenS[0] = datas[1];
        datalenS[1] = datas[2];

        // The length field counts 5 bytes beyond the payload, the same rule as sumLen in
        // IssuedUtil; e.g. a field value of 17 gives a 12-byte payload.
        int datalen = HexUtil.byte2IntLR(datalenS) - 5;
        // Rejects a negative length or one that would run past the frame, so the arraycopy below
        // stays in bounds; any bytes after the payload are ignored.
        if (datalen < 0 || datalen > datas.length - 9) {
            return;
        }
        byte[] data = new byte[datalen];
        System.arraycopy(datas, 9, data, 0, datalen);
        // Masking with 0xFF turns the signed type byte into 0..255, so the cases compare as
        // unsigned values.
        switch (datas[6] & 0xFF) {
            case 2://一小时步数数据
                // Hourly step frames are ignored for the device named HIGH X8.
                if (MBleManager.getInstance().getDeviceName().equals("HIGH X8")) {
                    return;
                }
                StepBean stepBean = StepUtils.getSportBy1Hour(data);
                LogUtils.e("debug==1小时的数据:" + JsonUtils.toJson(stepBean));
                // Saves the day total first, then the per-minute list, and only then reports sync
                // code 1 and notifies the 15-minute listeners.
                StepServiceImpl.getInstance().saveDayStep(stepBean.getDayStepEntity());
                StepServiceImpl.getInstance().saveDayMinuteStep(stepBean.getDayMinuteStepEntityList());
                DataSyncHelper.getInstance().notifySyncSuccess(1);
                StepDataHelper.getInstance().notify15MinuteData();
                break;
            case 4:
                List<DayHrEntity> dayHrEntityList = HrUtils.getHrDataList(data);
                LogUtils.e("debug==心率数据" + JsonUtils.toJson(dayHrEntityList));
                // An empty list skips storage, caching and every notification.
                if (dayHrEntityList.size() > 0) {
                    for (int i = 0; i < dayHrEntityList.size(); i++) {
                        DayHrEntity dayHrEntity = dayHrEntityList.get(i);
                        dayHrEntity.setUserId(UserUtils.getUserId());
                        // The data id is time, underscore, user id, so a record that is sent again
                        // for the same user gets the same id as before.
                        dayHrEntity.setDataId(dayHrEntity.getTime() + "_" + dayHrEntity.getUserId());
                        dayHrEntity.setSync(true);
                    }
                    HrServiceImpl.getInstance().saveOrUpdate(dayHrEntityList);
                    // The last element is taken as the newest reading, which assumes the decoder
                    // returns records in time order.
                    DayHrEntity curDayHrEntity = dayHrEntityList.get(dayHrEntityList.size() - 1);
                    SpUtils.saveJsonData("key_last_heart_rate", curDayHrEntity);
                    //notify 最新的心率数据
                    DataSyncHelper.getInstance().notifySyncSuccess(3);
                    HrDataHelper.getInstance().notify(curDayHrEntity);
                }

                break;
            case 5://血压数据
                List<DevBloodBean> bloodBeans = DevBaseDataUtils.getBloodBean(data);
                LogUtils.e("debug==血压数据" + JsonUtils.toJson(bloodBeans));
                if (bloodBeans.size() > 0) {
                    for (int i = 0; i < bloodBeans.size(); i++) {
                        DevBloodBean devBloodBean = bloodBeans.get(i);
                        devBloodBean.setDateStr(devBloodBean.getDateStr());
                        devBloodBean.setUserId(UserUtils.getUserId());
                        // Unlike the heart rate branch, this id is built from getDateTimeStr() and
                        // no sync flag is set.
                        devBloodBean.setDataId(devBloodBean.getDateTimeStr() + "_" + UserUtils.getUserId());
                    }
                    LogUtils.e("debug==血压数据 === " + JsonUtils.toJson(bloodBeans));
                    BpServiceImpl.getInstance().saveOrUpdate(bloodBeans);
                    DevBloodBean curDevBloodBean = bloodBeans.get(bloodBeans.size() - 1);
                    SpUtils.saveJsonData("key_last_blood_pressure", curDevBloodBean);
                    //notify 最新的血压数据
                    DataSyncHelper.getInstance().notifySyncSuccess(5);
                    BpDataHelper.getInstance().notify(curDevBloodBean);
                }
                break;
            case 7://正在同步历史数据
                // The start of a history sync is only logged.
                LogUtils.e("debug==历史数据开始同步");
                break;
            case 8://历史数据同步完成，决定是否开启实时步数
                LogUtils.e("debug==历史数据同步完成，判断是否开启步数实时开关");
                // With no MainActivity open, real-time steps are switched off; otherwise the
                // switch follows MainActivity.isNeedSync. In both cases the writer's data status
                // then returns to GENERAL.
                if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                    NotifyWriteUtils.getInstance().write(SportIssuedUtil.realTimeStep(false));
                } else {
                    NotifyWriteUtils.getInstance().write(SportIssuedUtil.realTimeStep(MainActivity.isNeedSync));
                }
                NotifyWriteUtils.getInstance().setDataStatus(DataType.GENERAL);
                break;
            case 9://收到总睡眠数据
                // The whole payload goes to SleepUtils, which decodes and handles the totals
                // itself.
                SleepUtils.receiveTotalSleepData(data);
                break;
            case 0x0C://总步数
                // This total is for display only: it is pushed to listeners with the stored step
                // goal (default "5000") and is never saved to the database.
                DayStepEntity curDayStepEntity = StepUtils.getTotalStepData(data);
                LogUtils.e("debug==一总步数 只显示用: " + curDayStepEntity.toString());
                curDayStepEntity.setUserId(UserUtils.getUserId());
                curDayStepEntity.setAim((String) SpUtils.getData("key_step_aim", "5000"));
                sportDataHelper.notifyCurrentTotalData(curDayStepEntity);
                break;
            case 0x0D://收到体温数据
                List<DayTempEntity> dayTempEntityList = TempUtils.getTempDataList(data);
                LogUtils.e("debug==体温数据" + JsonUtils.toJson(dayTempEntityList));
                if (dayTempEntityList.size() > 0) {
                    for (int i = 0; i < dayTempEntityList.size(); i++) {
                        DayTempEntity dayTempEntity = dayTempEntityList.get(i);
                        dayTempEntity.setUserId(UserUtils.getUserId());
                        dayTempEntity.setDataId(dayTempEntity.getTime() + "_" + dayTempEntity.getUserId());
                        dayTempEntity.setSync(true);
                    }
                    TempServiceImpl.getInstance().saveOrUpdate(dayTempEntityList);
                    DayTempEntity curDayTempEntity = dayTempEntityList.get(dayTempEntityList.size() - 1);
                    SpUtils.saveJsonData("key_last_temperature_data", curDayTempEntity);
                    DataSyncHelper.getInstance().notifySyncSuccess(7);
                    TempDataHelper.getInstance().notify(curDayTempEntity);
                }
                break;
            case 0x0E:
                //血氧数据
                if (data.length < 12) {
                    break;
                }
                // Bytes 0-1 hold the date and bytes 4-7 a count of seconds; bytes 2-3 and 8-10 are
                // not read.
                byte[] oxygenDatas = {data[0], data[1]};
                DevDateBean oxgenDateBean = DevBaseDataUtils.getDateBean(oxygenDatas);

                byte[] oxgentimeBytes = {data[4], data[5], data[6], data[7]};
                // The seconds count is split into HH:mm:ss, e.g. 45296 gives 12:34:56. The hours
                // are not wrapped at 24.
                String time = oxgenDateBean.getFormatDate() + " " + StringUtils.formatStr("%02d", HexUtil.byte2IntLR(oxgentimeBytes) / 3600) + ":" + StringUtils.formatStr("%02d", HexUtil.byte2IntLR(oxgentimeBytes) / 60 % 60) + ":" + StringUtils.formatStr("%02d", HexUtil.byte2IntLR(oxgentimeBytes) % 60);
                DayBoEntity curBoEntity = new DayBoEntity();
                curBoEntity.setDateStr(oxgenDateBean.getFormatDate());
                curBoEntity.setTime(time);
                curBoEntity.setBo((int) (data[11]));
                // The entity is cached, sync code 8 is reported and listeners are notified before
                // setDataId runs, so the cached JSON carries no data id.
                SpUtils.saveJsonData("key_blood_oxygen_today", curBoEntity);
                DataSyncHelper.getInstance().notifySyncSuccess(8);
                LogUtils.e("debug==血氧数据" + JsonUtils.toJson(curBoEntity));
                BoDataHelper.getInstance().notify(curBoEntity);
                curBoEntity.setDataId(time + "_" + UserUtils.getUserId());

                BoServiceImpl.getInstance().saveOrUpdate(curBoEntity);

                break;
            case 0x0f://运动模式数据
                List<SportModeEntity> sportModeList = DevBaseDataUtils.getSportModeData(data);
                // Sport mode records are saved and report sync code 9 only, with no preference
                // cache and no listener notify.
                if (sportModeList.size() > 0) {
                    for (int i = 0; i < sportModeList.size(); i++) {
                        SportModeEntity sportModeEntity = sportModeList.get(i);
                        sportModeEntity.setUserId(UserUtils.getUserId());
                        sportModeEntity.setDataId(sportModeEntity.getTime() + "_" + sportModeEntity.getUserId());
                        sportModeEntity.setSync(true);
                    }
                    //数据库保存数据
                    SportModeServiceImpl.getInstance().saveOrUpdate(sportModeList);
                    DataSyncHelper.getInstance().notifySyncSuccess(9);
                }
                break;
            case 0x10://运动记录
                //日期、开始时间、记录时长、运动模式、心率、卡路里、距离、步数
                if (data.length < 10) {
                    break;
                }
                byte[] workoutDatas = {data[0], data[1]};
                DevDateBean workoutDevDateBean = DevBaseDataUtils.getDateBean(workoutDatas);

                // Bytes 2-5 give the start time and bytes 6-9 the duration, each read as a
                // four-byte int.
                byte[] timeBytes = {data[2], data[3], data[4], data[5]};
                byte[] lenBytes = {data[6], data[7], data[8], data[9]};
                WorkoutEntity workoutEntity = new WorkoutEntity();
                workoutEntity.setUserId(UserUtils.getUserId());
                workoutEntity.setDateStr(workoutDevDateBean.getFormatDate());
                workoutEntity.setStartTime(HexUtil.byte2IntLR(timeBytes));
                // The id is start time, underscore, user id, so a workout that is sent again keeps
                // the same id.
                workoutEntity.setDataId(workoutEntity.getStartTime() + "_" + workoutEntity.getUserId());

                workoutEntity.setDuration(HexUtil.byte2IntLR(lenBytes));
                // The record is saved and posted only with a positive duration and the full
                // 29-byte layout; otherwise the built entity is dropped. Byte 11 is never read.
                if (workoutEntity.getDuration() > 0 && data.length >= 29) {
                    workoutEntity.setMode(data[10] & 0xff);

                    StringBuilder heartRateString = new StringBuilder();
                    // Bytes 12-16 hold five heart rates, read as unsigned values and joined with
                    // commas, e.g. "80,95,110,120,100".
                    for (int i = 0; i < 5; i++) {
                        heartRateString.append((int) (data[i + 12] & 0xFF)).append(",");
                    }
                    String heartRateStr = heartRateString.toString();
                    // The loop always appends five values, so the string is never empty and this
                    // only removes the trailing comma.
                    String finalHeartRateStr = heartRateStr.substring(0, heartRateStr.length() - 1);
                    workoutEntity.setHeartRate(finalHeartRateStr);
                    // Calories, distance and steps follow in three four-byte fields at 17-20,
                    // 21-24 and 25-28.
                    byte[] caloriesBytes = {data[17], data[18], data[19], data[20]};
                    workoutEntity.setCalorie(HexUtil.byte2IntLR(caloriesBytes));
                    byte[] distanceBytes = {data[21], data[22], data[23], data[24]};
                    workoutEntity.setDistance(HexUtil.byte2IntLR(distanceBytes));
                    byte[] stepBytes = {data[25], data[26], data[27], data[28]};
                    workoutEntity.setStep(HexUtil.byte2IntLR(stepBytes));
                    // Saved locally first, then passed to RequestUtils.deviceSportPost.
                    WorkoutServiceImpl.getInstance().saveOrUpdate(workoutEntity);
                    RequestUtils.deviceSportPost(workoutEntity);
                }
                break;
        }
    }

    public static void sportAckSuccess(byte lenL, int len) {
        // Only 0x06 is handled: it requests the full history sync while MainActivity.isNeedSync is
        // true, and any other value does nothing.
        switch (lenL) {
            case 0x06:
                //历史同步
                if (MainActivity.isNeedSync) {
                    NotifyWriteUtils.getInstance().write(SportIssuedUtil.syncAllHistory());
                }
                break;
        }

    }
}
