package com.lanremex.hyfit.ble.utils;

import com.lanremex.hyfit.ble.IssuedUtil;
import com.lanremex.hyfit.ble.bean.AlarmClockBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the alarms a watch reports (command 0x08, and 0x10 for medicine reminders, which use the
 * same layout). Content from byte 9 of the frame: the number of alarms (at most five), then four
 * bytes each: switch, hour, minute, repeat days (low 7 bits).
 */
public class AlarmClockUtils {

    public static final int MAX_ALARMS = 5;

    /**
     * The alarms, or null when the watch's copy is not valid (too many alarms, too few bytes, or a
     * time out of range), in which case the phone's saved alarms are sent again.
     */
    public static List<AlarmClockBean> parsingAlarmClockForFive(byte[] frame) {
        if (frame == null || frame.length < 10) return null;
        int count = frame[9] & 0xff;
        if (count > MAX_ALARMS || frame.length < 10 + count * 4) return null;
        List<AlarmClockBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int offset = 10 + i * 4;
            int hour = frame[offset + 1] & 0xff;
            int minute = frame[offset + 2] & 0xff;
            if (hour > 23 || minute > 59) return null;
            list.add(new AlarmClockBean(frame[offset] & 0xff, hour, minute, frame[offset + 3] & 0x7f));
        }
        return list;
    }

    /**
     * The alarms for the watch (command 0x02 key 2), in the layout the watch reports them with.
     */
    public static byte[] settingAlarmClock(List<AlarmClockBean> list) {
        byte[] content = new byte[1 + list.size() * 4];
        content[0] = (byte) list.size();
        for (int i = 0; i < list.size(); i++) {
            AlarmClockBean bean = list.get(i);
            System.arraycopy(new byte[]{(byte) bean.getAlarmSwitch(), (byte) bean.getHour(), (byte) bean.getMinute(),
                    (byte) (bean.getRepeat() & 0x7f)}, 0, content, 1 + i * 4, 4);
        }
        return IssuedUtil.getSendByte((byte) 0x02, (byte) 0x02, content);
    }
}
