/*
 * Turns one day's sleep summary into four chart points, each holding a minute-of-day offset and a
 * mode. The offsets are running sums from the start offset: first light, then deep, then awake,
 * each result taken modulo 1440 so that times past midnight wrap.
 */
package com.lanremex.hyfit.function.home.fragment.home;

import com.lanremex.hyfit.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;

import java.util.ArrayList;
import java.util.List;

public class SleepChartViewDataUtil {

    /**
     * A null daySleepEntity throws on the first getter call.
     */
    public static List<DayMinuteSleepEntity> getChartViewData(DaySleepEntity daySleepEntity) {
        List<DayMinuteSleepEntity> chartList = new ArrayList<>();
        DayMinuteSleepEntity start = new DayMinuteSleepEntity();
        // The modulo by 24 * 60 wraps offsets into 0–1439; for example, start 1380 plus light 90
        // gives 1470, which becomes 30.
        start.setTimeOffset(daySleepEntity.getStartTimeOffset() % (24 * 60));
        start.setMode(2);
        chartList.add(start);

        DayMinuteSleepEntity startDeep = new DayMinuteSleepEntity();
        // The second point is placed after the light duration only, so light comes first in the
        // sequence.
        startDeep.setTimeOffset((daySleepEntity.getStartTimeOffset() + daySleepEntity.getLight()) % (24 * 60));
        startDeep.setMode(1);
        chartList.add(startDeep);

        DayMinuteSleepEntity startSober = new DayMinuteSleepEntity();
        startSober.setTimeOffset((daySleepEntity.getStartTimeOffset() + daySleepEntity.getDeep() + daySleepEntity.getLight()) % (24 * 60));
        startSober.setMode(3);
        chartList.add(startSober);

        DayMinuteSleepEntity startOther = new DayMinuteSleepEntity();
        // The last point adds awake to the earlier sums and uses the same mode 3 as the point
        // before it.
        startOther.setTimeOffset((daySleepEntity.getStartTimeOffset() + daySleepEntity.getDeep() + daySleepEntity.getLight() + daySleepEntity.getAwake()) % (24 * 60));
        startOther.setMode(3);
        chartList.add(startOther);
        return chartList;
    }

}
