package com.lanremex.hyfit.databaseMoudle.hr;

import com.lanremex.hyfit.ble.bean.DevBaseDataUtils;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.utils.StringUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HrUtils {

    /**
     * Packet layout: bytes 0-1 hold the date, byte 3 holds the record count, and 8-byte records
     * start at offset 4 (byte 2 is not read). In a record, bytes 0-3 are seconds into the day,
     * byte 4 is the measurement type and byte 7 the heart rate; bytes 5-6 are not read. Records
     * keep the packet's order. A null buffer or one shorter than 4 bytes gives an empty list.
     */
    public static List<DayHrEntity> getHrDataList(byte[] valueBuf) {
        LogUtils.e("getHrDataList: " + HexUtil.encodeHexStr(valueBuf));
        List<DayHrEntity> list = new ArrayList<>();
        if (valueBuf == null || valueBuf.length < 4) {
            return list;
        }
        String dateStr = DevBaseDataUtils.getDateBean(new byte[]{valueBuf[0], valueBuf[1]}).getFormatDate();
        int startIndex = 4;
        // Only whole records present in the buffer are read.
        int itemCount = Math.min(HexUtil.byte2IntLR(valueBuf[3]), (valueBuf.length - startIndex) / 8);
        for (int i = 0; i < itemCount; i++) {
            byte[] bytes = new byte[8];
            System.arraycopy(valueBuf, startIndex + i * 8, bytes, 0, 8);
            DayHrEntity bean = new DayHrEntity();
            bean.setDateStr(dateStr);
            int second = HexUtil.byte2IntLR(bytes[0], bytes[1], bytes[2], bytes[3]);
            bean.setTime(dateStr + " " + StringUtils.formatStr("%02d", (second / 3600)) + ":" + StringUtils.formatStr("%02d", ((second / 60) % 60)) + ":" + StringUtils.formatStr("%02d", (second % 60)));
            bean.setType(HexUtil.byte2IntLR(bytes[4]));
            bean.setCount(HexUtil.byte2IntLR(bytes[7]));
            list.add(bean);
        }
        return list;
    }
}
