/*
 * Decodes one device payload of temperature readings into DayTempEntity objects. Bytes 0-1 give
 * the day shared by all records, byte 3 the record count, and from index 4 come 8-byte records: a
 * seconds-of-day value, a type byte, and the reading as a whole part plus tenths. Readings outside
 * the accepted range are skipped, so the list can be shorter than the count.
 */
package com.lanremex.hyfit.databaseMoudle.temp;

import com.lanremex.hyfit.ble.bean.DevBaseDataUtils;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.utils.StringUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TempUtils {

    public static List<DayTempEntity> getTempDataList(byte[] valueBuf) {
        LogUtils.e("getTempDataList: " + HexUtil.encodeHexStr(valueBuf));
        List<DayTempEntity> list = new ArrayList<>();
        if (valueBuf == null || valueBuf.length < 4) {
            return list;
        }

        byte[] DateByte = {valueBuf[0], valueBuf[1]};
        String dateStr = DevBaseDataUtils.getDateBean(DateByte).getFormatDate();

        int itemCount = HexUtil.byte2IntLR(valueBuf[3]);
        LogUtils.e("getTempDataList intItemCount == " + itemCount);
        int startIndex = 4;
        // Caps the count at the records that fit: a 20-byte buffer that claims 3 records holds (20
        // - 4) / 8 = 2, so only 2 are read.
        itemCount = Math.min(itemCount, (valueBuf.length - startIndex) / 8);
        for (int i = 0; i < itemCount; i++) {
            DayTempEntity bean = new DayTempEntity();
            bean.setDateStr(dateStr);
            byte[] bytes = new byte[8];
            System.arraycopy(valueBuf, startIndex + i * 8, bytes, 0, 8);
            int second = HexUtil.byte2IntLR(bytes[0], bytes[1], bytes[2], bytes[3]);
            // Example: 45296 seconds gives 12:34:56 after the day's date.
            bean.setTime(dateStr + " " + StringUtils.formatStr("%02d", (second / 3600)) + ":" + StringUtils.formatStr("%02d", ((second / 60) % 60)) + ":" + StringUtils.formatStr("%02d", (second % 60)));
            bean.setType(HexUtil.byte2IntLR(bytes[4]));
            // Example: byte 6 = 36 and byte 7 = 5 give 36.5.
            double temp = HexUtil.byte2IntLR(bytes[6]) + bytes[7] / 10d;
            bean.setCount(temp);
            // drop readings outside the plausible 30-50 range
            if (temp > 50 || temp < 30) {
                continue;
            }
            list.add(bean);
        }
        return list;
    }
}
