/*
 * Static parsers that turn device reply frames into beans and entities. The list parsers share one
 * layout: bytes 0–1 hold a packed date, byte 3 holds the record count, and fixed-size records
 * start at offset 4 (4 bytes for sleep, 8 for blood pressure, 30 for sport mode). Multi-byte
 * fields are combined with HexUtil.byte2IntLR, and dates go through getDateBean. The frame must
 * hold 4 + count × record size bytes; otherwise System.arraycopy throws.
 */
package com.lanremex.hyfit.ble.bean;

import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.databaseMoudle.sportmode.SportModeEntity;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 设备反馈数据工具类
 */
public class DevBaseDataUtils {
    private DevBaseDataUtils() {
    }

    /* ** ** ** ** ** ** ** ** ** ** ** ** ** **
     * title：获取日期Bean
     * params：[bytes]
     * return：com.lanremex.hyfit.ble.bean.DevDateBean
     */
    public static DevDateBean getDateBean(byte[] bytes) {
        DevDateBean dateBean = new DevDateBean();
        byte year = bytes[0];
        byte day = bytes[1];

        // Year is bits 1–6 of byte 0; bit 7 is masked off. Month takes bit 0 of byte 0 as its high
        // bit and the top three bits of byte 1 as its low bits. Day is the low five bits of byte
        // 1. For 0x30, 0x6F this gives year 24, month 0<<3 + 3 = 3 and day 15. Masking after
        // promotion keeps negative bytes correct.
        int year1 = (year & 0x7F) >> 1;//获取年份
        int month1 = ((year & 0x1) << 3) + ((day & 0xE0) >> 5);//获取月份
        int day1 = day & 0x1F;//获取日期

        dateBean.setYear(year1);
        dateBean.setMonth(month1);
        dateBean.setDay(day1);

        return dateBean;
    }

    /**
     * 根据十五分钟偏移获取时间
     */
    public static String getTimeByOffset15Minute(int offset) {
        // Each offset step is 15 minutes, so 37 gives 555 minutes, which is 9 h 15 min, or
        // "09:15:00". Offsets of 96 and above yield hours of 24 or more.
        int totalMinute = offset * 15;
        int hours = totalMinute / 60;
        int minute = totalMinute - hours * 60;
        minute %= 60;
        return StringUtils.formatStr("%02d:%02d:00", hours, minute);
    }

    /**
     * 获取睡眠的bean
     */
    @Deprecated
    public static List<DevSleepBean> getSleepBean(byte[] dat) {
        List<DevSleepBean> sleepBeans = new ArrayList<>();
        byte month = dat[0];
        byte day = dat[1];
        DevDateBean dateBean = getDateBean(new byte[]{month, day});
        StringBuilder dateStr = new StringBuilder();
        // Date text is "yyyy-MM-dd" with 2000 added to the 6-bit year, e.g. 2024-03-15; it is
        // built once and shared by every record in the frame.
        dateStr.append(dateBean.getYear() + 2000).append("-").append(StringUtils.formatStr("%02d", dateBean.getMonth())).append("-").append(StringUtils.formatStr("%02d", dateBean.getDay())).append("");

        //Todo 计算出总共有多少组数据
        int len = HexUtil.byte2IntLR(dat[3]);

        for (int i = 0; i < len; i++) {
            DevSleepBean sleepBean = new DevSleepBean();

            sleepBean.setDateTimeStr(dateStr.toString());

            byte[] sleepDatas = new byte[4];
            System.arraycopy(dat, 4 + i * 4, sleepDatas, 0, 4);

            // In each 4-byte record, bytes 0–1 give the minutes value, byte 2 is not read, and the
            // low nibble of byte 3 selects deep (1), light (2) or wake (3).
            int offset = HexUtil.byte2IntLR(sleepDatas[0], sleepDatas[1]);
            int type = HexUtil.byte2IntLR(sleepDatas[3]);
            int loop = type & 0xF;
            if (loop == 1 || loop == 2 || loop == 3) {
                if (loop == 1) {
                    sleepBean.setDeepMinute(offset);
                } else if (loop == 2) {
                    sleepBean.setLightMinute(offset);
                } else if (loop == 3) {
                    sleepBean.setWakeMinute(offset);
                }
                LogUtils.e("debug===睡眠数据==>" + sleepBean.toString());
            }
            // Records with any other nibble are still added, carrying only the date.
            sleepBeans.add(sleepBean);
        }
        return sleepBeans;
    }


    /**
     * 获取血压的bean
     */
    public static List<DevBloodBean> getBloodBean(byte[] dat) {

        List<DevBloodBean> bloodBeans = new ArrayList<>();
        //Todo 计算出总共有多少组数据
        int len = HexUtil.byte2IntLR(dat[3]);
        for (int i = 0; i < len; i++) {
            DevBloodBean bloodBean = new DevBloodBean();

            // Decoded the same way for each record, since all records share the frame's date
            // bytes.
            DevDateBean dateBean = getDateBean(new byte[]{dat[0], dat[1]});

            String dataStr = dateBean.getFormatDate();
            bloodBean.setDateStr(dataStr);

            StringBuilder dateTimeStr = new StringBuilder(dataStr);

            byte[] bloodDatas = new byte[8];
            System.arraycopy(dat, 4 + i * 8, bloodDatas, 0, 8);
            byte hour_min_sec1 = bloodDatas[0];
            byte hour_min_sec2 = bloodDatas[1];
            byte hour_min_sec3 = bloodDatas[2];
            byte hour_min_sec4 = bloodDatas[3];

            // Bytes 0–3 are seconds since midnight, e.g. 30600 becomes 08:30:00; bytes 4–5 of the
            // record are not read.
            int allSec = HexUtil.byte2IntLR(hour_min_sec1, hour_min_sec2, hour_min_sec3, hour_min_sec4);

            dateTimeStr.append(" ").append(StringUtils.formatStr("%02d", allSec / 3600)).append(":")
                    .append(StringUtils.formatStr("%02d", (allSec / 60) % 60)).append(":").append(StringUtils.formatStr("%02d", allSec % 60));

            bloodBean.setDateTimeStr(dateTimeStr.toString());

            int bpHal = HexUtil.byte2IntLR(bloodDatas[6]);
            int bpVal = HexUtil.byte2IntLR(bloodDatas[7]);

            bloodBean.setBpH(bpHal);
            bloodBean.setBpL(bpVal);


            // Only plausible readings are kept, with high 50–300 and low 30–200: 120/80 passes,
            // while 120/20 is dropped.
            if (bpHal <= 300 && bpHal >= 50 && bpVal <= 200 && bpVal >= 30) {
                bloodBeans.add(bloodBean);
            }
        }
        return bloodBeans;
    }

    // 获取运动模式数据
    public static List<SportModeEntity> getSportModeData(byte[] dat) {

        List<SportModeEntity> sportModes = new ArrayList<>();
        //Todo 计算出总共有多少组数据
        int len = HexUtil.byte2IntLR(dat[3]);
        SportModeEntity lastRunData = null;
        SportModeEntity lastRopeSkippingData = null;
        SportModeEntity lastSitUpData = null;
        SportModeEntity lastCyclingData = null;
        for (int i = 0; i < len; i++) {
            SportModeEntity sportModeEntity = new SportModeEntity();

            DevDateBean dateBean = getDateBean(new byte[]{dat[0], dat[1]});

            String dataStr = dateBean.getFormatDate();
            sportModeEntity.setDateStr(dataStr);

            byte[] bytes = new byte[30];
            System.arraycopy(dat, 4 + i * 30, bytes, 0, 30);
            byte hour_min_sec1 = bytes[0];
            byte hour_min_sec2 = bytes[1];
            byte hour_min_sec3 = bytes[2];
            byte hour_min_sec4 = bytes[3];
            // Start time is seconds since midnight; it is kept both as the raw value and as "date
            // HH:mm:ss" text built as in getBloodBean.
            int allSec = HexUtil.byte2IntLR(hour_min_sec1, hour_min_sec2, hour_min_sec3, hour_min_sec4);

            sportModeEntity.setTime(dataStr + " " + StringUtils.formatStr("%02d", allSec / 3600) + ":"
                    + StringUtils.formatStr("%02d", (allSec / 60) % 60) + ":" + StringUtils.formatStr("%02d", allSec % 60));

            sportModeEntity.setStartTime(allSec);

            int endTime = HexUtil.byte2IntLR(bytes[4], bytes[5], bytes[6], bytes[7]);
            sportModeEntity.setEndTime(endTime);

            sportModeEntity.setDuration(HexUtil.byte2IntLR(bytes[8], bytes[9], bytes[10], bytes[11]));
            // The mode byte is stored as-is, not through byte2IntLR, so the switch below sees the
            // signed byte value.
            sportModeEntity.setMode(bytes[12]);
            sportModeEntity.setHeartRate(HexUtil.byte2IntLR(bytes[13]));
            sportModeEntity.setCalorie(HexUtil.byte2IntLR(bytes[14], bytes[15], bytes[16], bytes[17]));
            sportModeEntity.setModeData1(HexUtil.byte2IntLR(bytes[18], bytes[19], bytes[20], bytes[21]));
            sportModeEntity.setModeData2(HexUtil.byte2IntLR(bytes[22], bytes[23], bytes[24], bytes[25]));
            sportModeEntity.setModeData3(HexUtil.byte2IntLR(bytes[26], bytes[27], bytes[28], bytes[29]));
            sportModes.add(sportModeEntity);
            // Modes 0–3 each remember their latest record in frame order; other modes are returned
            // but not remembered.
            switch (sportModeEntity.getMode()) {
                case 0:
                    lastRunData = sportModeEntity;
                    break;
                case 1:
                    lastRopeSkippingData = sportModeEntity;
                    break;
                case 2:
                    lastSitUpData = sportModeEntity;
                    break;
                case 3:
                    lastCyclingData = sportModeEntity;
                    break;
            }
        }

        // Only the last record of each mode 0–3 is saved, and it overwrites whatever that key held
        // before; modes missing from this frame leave their saved value unchanged.
        if (lastRunData != null)
            SpUtils.saveJsonData("key_last_run_data", lastRunData);
        if (lastRopeSkippingData != null)
            SpUtils.saveJsonData("key_last_rope_skipping_data", lastRopeSkippingData);
        if (lastSitUpData != null)
            SpUtils.saveJsonData("key_last_situp_data", lastSitUpData);
        if (lastCyclingData != null)
            SpUtils.saveJsonData("key_last_cycling_data", lastCyclingData);

        return sportModes;
    }
}
