package com.lanremex.hyfit.databaseMoudle.step;

import com.lanremex.hyfit.ble.bean.DevBaseDataUtils;
import com.lanremex.hyfit.ble.bean.DevDateBean;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.databaseMoudle.util.DateUtils;
import com.lanremex.hyfit.utils.UserUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StepUtils {

    /**
     * Parses the watch's hourly step records. Packet layout: bytes 0-1 hold the date, byte 3 the
     * record count, and 8-byte records start at offset 4 (byte 2 is not read):
     * bytes 0-1: steps in the high 12 bits, active minutes in the low 4 bits;
     * bytes 2-3: distance in metres;
     * bytes 4-5: the start as a count of 15-minute steps from midnight in the high 11 bits, the
     * mode in bits 4-3, calorie bits 18-16 in bits 2-0;
     * bytes 6-7: calorie bits 15-0, in small calories.
     * The bean carries the records and the day's totals over the records already stored for that
     * day and these ones, which replace stored records of the same time. Nothing is stored here.
     * A buffer shorter than 4 bytes gives an empty bean.
     */
    public static StepBean getSportBy1Hour(byte[] data) {
        LogUtils.e("getSportBy1Hour: " + HexUtil.encodeHexStr(data));
        StepBean bean = new StepBean();
        if (data == null || data.length < 4) {
            return bean;
        }
        DevDateBean devDateBean = DevBaseDataUtils.getDateBean(new byte[]{data[0], data[1]});
        String dateStr = devDateBean.getFormatDate();
        bean.setTime(dateStr);
        String userId = UserUtils.getUserId();

        int startIndex = 4;
        // Only whole records present in the buffer are read.
        int count = Math.min(HexUtil.byte2IntLR(data[3]), (data.length - startIndex) / 8);
        List<DayMinuteStepEntity> entityList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            byte[] record = new byte[8];
            System.arraycopy(data, startIndex + i * 8, record, 0, 8);
            DayMinuteStepEntity entity = new DayMinuteStepEntity();
            entity.setSteps(HexUtil.byte2IntLR(record[0]) << 4 | HexUtil.byte2IntLR(record[1]) >> 4);
            entity.setDuration(HexUtil.byte2IntLR(record[1]) & 0x0F);
            entity.setDistance(HexUtil.byte2IntLR(record[2], record[3]));
            int timeOffset = HexUtil.byte2IntLR(record[4]) << 3 | HexUtil.byte2IntLR(record[5]) >> 5;
            entity.setTimeOffset(timeOffset);
            entity.setTime(dateStr + " " + DevBaseDataUtils.getTimeByOffset15Minute(timeOffset));
            entity.setMode((HexUtil.byte2IntLR(record[5]) & 0x18) >> 3);
            entity.setCalorie((HexUtil.byte2IntLR(record[5]) & 0x07) << 16 | HexUtil.byte2IntLR(record[6], record[7]));
            entity.setUserId(userId);
            entity.setDataId(entity.getTime() + "_" + userId);
            entityList.add(entity);
        }
        bean.setDayMinuteStepEntityList(entityList);

        Map<String, DayMinuteStepEntity> dayRecords = new LinkedHashMap<>();
        for (DayMinuteStepEntity stored : StepServiceImpl.getInstance().queryDayMinuteDataListAsc(dateStr)) {
            if (!String.valueOf(stored.getDataId()).endsWith("_" + userId)) {
                continue;
            }
            dayRecords.put(stored.getDataId(), stored);
        }
        for (DayMinuteStepEntity entity : entityList) {
            dayRecords.put(entity.getDataId(), entity);
        }
        DayStepEntity dayStepEntity = StepServiceImpl.totalOf(dateStr, dayRecords.values());
        dayStepEntity.setUserId(userId);
        dayStepEntity.setDataId(dateStr + "_" + userId);
        bean.setDayStepEntity(dayStepEntity);
        return bean;
    }

    /**
     * Parses the watch's live total of today (the phone's date): steps in bytes 2-5, distance in
     * metres in bytes 6-9, kilocalories in bytes 10-11, stored as small calories ("25" kcal gives
     * "25000"). The buffer needs at least 12 bytes.
     */
    public static DayStepEntity getTotalStepData(byte[] result) {
        DayStepEntity entity = new DayStepEntity();
        entity.setDateStr(DateUtils.yyyyMMddSmp.format(new Date()));
        entity.setSteps("" + HexUtil.byte2IntLR(result[2], result[3], result[4], result[5]));
        entity.setDistance("" + HexUtil.byte2IntLR(result[6], result[7], result[8], result[9]));
        entity.setCalorie(HexUtil.byte2IntLR(result[10], result[11]) * 1000 + "");
        return entity;
    }
}
