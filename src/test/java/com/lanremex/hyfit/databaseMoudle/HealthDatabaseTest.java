/*
 * Exercises the health services directly on Robolectric's SQLite. A record saved again under the
 * same data id replaces the stored one. Day queries order by time and pick the last record, and
 * deleting by day removes only that day. The workout range query includes both ends, and sleep
 * averages cover only nights inside the range. An empty day gives null or empty lists. Each test
 * opens the database before touching a service.
 */
package com.lanremex.hyfit.databaseMoudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.workout.WorkoutEntity;
import com.lanremex.hyfit.databaseMoudle.workout.WorkoutServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The health database through its services, on Robolectric's real SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDatabaseTest {

    @Before
    public void openDatabase() {
        BaseService.initDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a heart-rate row: the date is the first 10 characters of the time ("2024-05-02
     * 08:00:00" gives "2024-05-02"). The data id time + "_u1" is the key on which a resave
     * replaces rather than duplicates.
     */
    private static DayHrEntity hr(String time, int count) {
        DayHrEntity e = new DayHrEntity();
        e.setDateStr(time.substring(0, 10));
        e.setTime(time);
        e.setCount(count);
        e.setUserId("u1");
        e.setDataId(time + "_u1");
        return e;
    }

    @Test
    public void aResyncedRecordReplacesTheStoredOne() {
        HrServiceImpl service = HrServiceImpl.getInstance();
        service.saveOrUpdate(Arrays.asList(hr("2024-05-02 08:00:00", 71), hr("2024-05-02 09:00:00", 75)));
        // Same two data ids again with 08:00 now 72, so the count stays at 2 and only the value
        // changes.
        service.saveOrUpdate(Arrays.asList(hr("2024-05-02 08:00:00", 72), hr("2024-05-02 09:00:00", 75)));
        List<DayHrEntity> day = service.listHrListByAsc("2024-05-02");
        assertEquals(2, day.size());
        assertEquals(72, day.get(0).getCount());
    }

    @Test
    public void dayAndRangeQueries() {
        HrServiceImpl hrService = HrServiceImpl.getInstance();
        hrService.saveOrUpdate(Arrays.asList(hr("2024-05-02 21:00:00", 60), hr("2024-05-02 08:00:00", 70), hr("2024-05-03 08:00:00", 80)));
        List<DayHrEntity> day = hrService.listHrListByAsc("2024-05-02");
        // Inserted out of order, yet the ascending query returns 08:00 (70) before 21:00 (60), and
        // the 05-03 row is excluded.
        assertEquals(Arrays.asList(70, 60), Arrays.asList(day.get(0).getCount(), day.get(1).getCount()));
        // The last reading of the day is the 21:00 one, 60.
        assertEquals(60, hrService.findLast("2024-05-02").getCount());
        hrService.deleteDayData("2024-05-02");
        // Deleting 05-02 leaves only the 05-03 row.
        assertEquals(1, hrService.listAllData().size());

        for (String date : new String[]{"2024-04-30", "2024-05-01", "2024-05-03", "2024-05-04"}) {
            WorkoutEntity w = new WorkoutEntity();
            w.setDateStr(date);
            w.setDataId(date + "_u1");
            WorkoutServiceImpl.getInstance().saveOrUpdate(w);
        }
        // Of the four dates, only 05-01 and 05-03 fall in 05-01..05-03, so both ends are inclusive
        // and 04-30 and 05-04 are left out.
        List<WorkoutEntity> range = WorkoutServiceImpl.getInstance().WorkListBetweenDesc("2024-05-01", "2024-05-03");
        assertEquals(2, range.size());

        int[][] nights = {{1, 100, 300}, {2, 60, 240}, {4, 200, 200}};
        for (int[] night : nights) {
            DaySleepEntity sleep = new DaySleepEntity();
            sleep.setDateStr("2024-05-0" + night[0]);
            sleep.setDeep(night[1]);
            sleep.setLight(night[2]);
            // Sleep time is deep plus light: 400, 300 and 400 minutes.
            sleep.setSleepTime(night[1] + night[2]);
            sleep.setDataId(sleep.getDateStr() + "_u1");
            SleepServiceImpl.getInstance().saveOrUpdate(sleep);
        }
        // Only nights 1 and 2 fall in range: deep (100+60)/2 = 80, light (300+240)/2 = 270, sleep
        // time (400+300)/2 = 350, and the last figure 0. All four are returned as strings.
        assertEquals(Arrays.asList("80", "270", "350", "0"), Arrays.asList(SleepServiceImpl.getInstance().avgData("2024-05-01", "2024-05-03")));
    }

    @Test
    public void anEmptyDayGivesWhatTheScreensExpect() {
        // A single-row lookup on an empty day returns null, while list queries return empty lists
        // rather than null.
        assertNull(HrServiceImpl.getInstance().findLast("2024-05-02"));
        assertNull(SleepServiceImpl.getInstance().getDaySleepData("2024-05-02"));
        assertTrue(HrServiceImpl.getInstance().listHrListByAsc("2024-05-02").isEmpty());
        assertTrue(WorkoutServiceImpl.getInstance().listWorkListByDesc("2024-05-02").isEmpty());
        assertNull(BpServiceImpl.getInstance().findLast("2024-05-02"));
    }
}
