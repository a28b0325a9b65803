package com.lanremex.hyfit.databaseMoudle.sleep;

import com.google.gson.Gson;
import com.lanremex.hyfit.ble.bean.DevBaseDataUtils;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.observerModule.DataSyncHelper;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.UserUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SleepUtils {

    /**
     * Parses a night's sleep totals, stores them as the sleep of the packet's day (replacing a
     * stored one), keeps them as the latest sleep and tells the screens (sync type 2).
     * Packet layout: bytes 0-1 hold the date, byte 3 holds the record count, and 4-byte records
     * start at offset 4 (byte 2 is not read). In a record, bytes 0-1 are minutes and the low
     * nibble of byte 3 the kind: 1 deep, 2 light, 3 awake; other kinds are skipped. A null buffer
     * or one shorter than 4 bytes is ignored.
     */
    public static void receiveTotalSleepData(byte[] valueBuf) {
        LogUtils.e("receiveTotalSleepData: " + HexUtil.encodeHexStr(valueBuf));
        if (valueBuf == null || valueBuf.length < 4) {
            return;
        }
        String dateStr = DevBaseDataUtils.getDateBean(new byte[]{valueBuf[0], valueBuf[1]}).getFormatDate();
        DaySleepEntity entity = new DaySleepEntity();
        List<DayMinuteSleepEntity> details = new ArrayList<>();
        int startIndex = 4;
        // Only whole records present in the buffer are read.
        int itemCount = Math.min(HexUtil.byte2IntLR(valueBuf[3]), (valueBuf.length - startIndex) / 4);
        for (int i = 0; i < itemCount; i++) {
            int offset = startIndex + i * 4;
            int minutes = HexUtil.byte2IntLR(valueBuf[offset], valueBuf[offset + 1]);
            int mode = valueBuf[offset + 3] & 0x0F;
            if (mode == 1) {
                entity.setDeep(entity.getDeep() + minutes);
            } else if (mode == 2) {
                entity.setLight(entity.getLight() + minutes);
            } else if (mode == 3) {
                entity.setAwake(entity.getAwake() + minutes);
            } else {
                continue;
            }
            details.add(new DayMinuteSleepEntity(minutes, mode));
        }
        String userId = UserUtils.getUserId();
        entity.setDateStr(dateStr);
        entity.setSleepTime(entity.getDeep() + entity.getLight());
        entity.setJsonDetails(new Gson().toJson(details));
        entity.setUserId(userId);
        entity.setDataId(dateStr + "_" + userId);
        entity.setSync(true);
        LogUtils.e("receiveTotalSleepData: " + new Gson().toJson(entity));
        SleepServiceImpl.getInstance().saveOrUpdate(entity);
        SpUtils.saveJsonData("key_last_sleep_data", entity);
        DataSyncHelper.getInstance().notifySyncSuccess(2);
    }
}
