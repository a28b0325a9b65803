/*
 * Decodes step packets from a BLE device into step records. getSportBy15Minute reads a date and a
 * run of 8-byte quarter-hour records and saves them through the shared StepServiceImpl. It then
 * notifies StepDataHelper, rebuilds that day's total from the stored minute data, saves it and
 * returns both in a StepBean. getTotalStepData reads a day total from fixed offsets and only
 * returns it.
 */
package com.lanremex.hyfit.databaseMoudle.step;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanremex.hyfit.ble.bean.DevBaseDataUtils;
import com.lanremex.hyfit.ble.bean.DevDateBean;
import com.lanremex.hyfit.databaseMoudle.util.DateUtils;
import com.lanremex.hyfit.utils.UserUtils;
import com.ys.module.log.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ycble.runchinaup.util.BleUtil;

public class StepUtilsBak {
    /**
     * Single service instance shared by every call; getSportBy15Minute saves through it twice and
     * reads back through it once.
     */
    private static StepServiceImpl stepService = StepServiceImpl.getInstance();

    /**
     * Gson needs a TypeToken to keep the List<DayMinuteStepEntity> element type, which generics
     * erase at runtime.
     */
    public static Type type = new TypeToken<List<DayMinuteStepEntity>>() {

    }.getType();

    /**
     * 解析15分钟的计步数据
     */
    public static StepBean getSportBy15Minute(byte[] data) {
        // Layout read below: a date in bytes 0-1, the record count in byte 3, then the records of 8
        // bytes from index 4, so data needs at least 4 + count * 8 bytes.
        StepBean bean = new StepBean();
        DevDateBean devBeanData = DevBaseDataUtils.getDateBean(new byte[]{
                data[0], data[1]
        });
        bean.setTime(devBeanData.getFormatDate());

        List<DayMinuteStepEntity> entityList = new ArrayList<>();
        byte flag = data[3];
        // Byte 2 is never read; the record count comes only from byte 3.
        int count = BleUtil.byte2IntLR(flag);
        for (int i = 0; i < count; i++) {
            DayMinuteStepEntity dayMinuteStepEntity = new DayMinuteStepEntity();
            byte[] temp = new byte[8];
            // Record i starts at 4 + i * 8, after the count byte.
            System.arraycopy(data, 4 + i * 8, temp, 0, temp.length);
            // Steps are 12 bits: all of byte 0 as the high 8 bits and the top nibble of byte 1 as
            // the low 4; if the bytes read as 0x12 and 0x34, step is 0x120 | 0x3 = 0x123 = 291.
            int step = BleUtil.byte2IntRL(temp[0]) << 4 | ((BleUtil.byte2IntRL(temp[1]) & 0xf0) >> 4);
            dayMinuteStepEntity.setSteps(step);
            dayMinuteStepEntity.setUserId(UserUtils.getUserId());
            // Duration is the low nibble of byte 1, the byte it shares with steps, so it ranges
            // 0-15.
            int duration = (BleUtil.byte2IntLR(temp[1])) & 0xf;
            dayMinuteStepEntity.setDuration(duration);
            int distance = BleUtil.byte2IntLR(temp[2], temp[3]);
            dayMinuteStepEntity.setDistance(distance);
            // The offset is 11 bits: byte 4 shifted left 3 plus the top three bits of byte 5; byte
            // 4 = 0x02 and byte 5 = 0xA0 give 16 | 5 = 21.
            int timeOffset = (BleUtil.byte2IntLR(temp[4]) << 3 | ((BleUtil.byte2IntLR(temp[5]) & 0xe0) >> 5));
            dayMinuteStepEntity.setTimeOffset(timeOffset);
            String time = devBeanData.getFormatDate() + " " + DevBaseDataUtils.getTimeByOffset15Minute(timeOffset);
            dayMinuteStepEntity.setTime(time);

            // Mode takes bits 3-4 of byte 5, so it ranges 0-3.
            dayMinuteStepEntity.setMode((BleUtil.byte2IntLR(temp[5]) & 0x18) >> 3);
            // Calories are 19 bits: the low three bits of byte 5 become bits 16-18 above bytes
            // 6-7; byte 5 & 7 = 1 with bytes 6-7 = 0x0010 gives 65536 + 16 = 65552.
            int calories = ((BleUtil.byte2IntLR(temp[5]) & 0x07) << 16 | BleUtil.byte2IntLR(temp[6], temp[7]));
            dayMinuteStepEntity.setCalorie(calories);
            entityList.add(dayMinuteStepEntity);
        }
        stepService.saveDayMinuteStep(entityList);
        StepDataHelper.getInstance().notify15MinuteData();

        // This runs after saveDayMinuteStep, so stored minute data for this date already holds the
        // records above.
        DayStepEntity dayStepEntity = stepService.totalDataByMinuteData(UserUtils.getUserId(), devBeanData.getFormatDate());
        dayStepEntity.setUserId(UserUtils.getUserId());
        dayStepEntity.setDateStr(devBeanData.getFormatDate());
        // The total gets the user's current aim and is saved marked unsynced.
        dayStepEntity.setAim(UserUtils.getAim());
        dayStepEntity.setSync(false);
        LogUtils.e("天统计数据:" + new Gson().toJson(dayStepEntity));
        stepService.saveDayStep(dayStepEntity);
        bean.setDayStepEntity(dayStepEntity);
        bean.setDayMinuteStepEntityList(entityList);
        return bean;
    }

    /**
     * The date is today's local date, not one from the packet, and result needs at least 12 bytes;
     * values are stored as strings and nothing is persisted here.
     */
    public static DayStepEntity getTotalStepData(byte[] result) {
        DayStepEntity entity = new DayStepEntity();
        entity.setDateStr(DateUtils.yyyyMMddSmp.format(new Date()));
        int step = BleUtil.byte2IntLR(result[2], result[3], result[4], result[5]);
        entity.setSteps("" + step);
        int dis = BleUtil.byte2IntLR(result[6], result[7], result[8], result[9]);
        entity.setDistance("" + dis);
        // The two calorie bytes are scaled by 1000, so a value of 5 becomes 5000.
        int calores = BleUtil.byte2IntLR(result[10], result[11]) * 1000;
        entity.setCalorie(calores + "");
        return entity;
    }


}
