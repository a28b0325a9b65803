package com.lanremex.hyfit.ble;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;

import com.lanremex.hyfit.ble.bean.DevBloodBean;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.lanremex.hyfit.databaseMoudle.bo.BoServiceImpl;
import com.lanremex.hyfit.databaseMoudle.bo.DayBoEntity;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sportmode.SportModeEntity;
import com.lanremex.hyfit.databaseMoudle.sportmode.SportModeServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.DayMinuteStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.temp.DayTempEntity;
import com.lanremex.hyfit.databaseMoudle.temp.TempServiceImpl;
import com.lanremex.hyfit.databaseMoudle.workout.WorkoutEntity;
import com.lanremex.hyfit.databaseMoudle.workout.WorkoutServiceImpl;
import com.lanremex.hyfit.stubwatch.StandInWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A full history sync from the stand-in watch: every packet kind it sends lands in the database
 * through HealthUtils and the database classes.
 */
@RunWith(RobolectricTestRunner.class)
public class HistorySyncTest {

    /**
     * Every record is added on this day, and every query below reads it back by the same date
     * string.
     */
    private static final String DAY = "2024-05-02";

    @After
    public void unlink() {
        MBleManager.getInstance().disconnect();
    }

    @Test
    public void eachHistoryKindFromTheWatchIsSaved() {
        BaseService.initDatabase(RuntimeEnvironment.getApplication());
        MBleManager.getInstance().disconnect();
        NotifyWriteUtils.getInstance().restAll();
        // Times are seconds from midnight, so 8 * 3600 is 08:00:00 and 9 * 3600 + 30 is 09:00:30;
        // the sport mode spans 7 * 3600 to 7 * 3600 + 1800, the 1800-second duration checked
        // below.
        StandInWatch watch = new StandInWatch().install()
                .addHourSteps(DAY, 8, 1200, 900, 45000)
                .addHourSteps(DAY, 9, 300, 200, 11000)
                .addHeartRate(DAY, 8 * 3600, 66)
                .addHeartRate(DAY, 9 * 3600 + 30, 74)
                .addBloodPressure(DAY, 10 * 3600, 121, 79)
                .addSleep(DAY, 95, 260, 12)
                .addTemperature(DAY, 11 * 3600, 36.6)
                .addSpo2(DAY, 12 * 3600, 97)
                .addSportMode(DAY, 7 * 3600, 7 * 3600 + 1800, 0, 128, 210)
                .addWorkout(DAY, 18 * 3600, 2400, 5, 320, 5200, 6100);
        MBleManager.getInstance().connect(watch.getMac());
        await(() -> MBleManager.getInstance().isConnect());

        // The sync command goes through the same write queue the app uses, so the watch's replies
        // flow back through the app's own parsing.
        NotifyWriteUtils.getInstance().write(SportIssuedUtil.syncAllHistory());
        // the app acknowledges every frame; the last one closes the history
        await(() -> watch.getAcks().stream().anyMatch(a -> a[4] == 0x05 && a[5] == 0x08));

        List<DayMinuteStepEntity> hours = StepServiceImpl.getInstance().queryDayMinuteDataListAsc(DAY);
        // Two hourly rows come back in ascending time, so index 0 is the 08:00 hour with 1200
        // steps.
        assertEquals(2, hours.size());
        assertEquals(1200, hours.get(0).getSteps());
        assertEquals(DAY + " 08:00:00", hours.get(0).getTime());
        DayStepEntity day = StepServiceImpl.getInstance().totalDataByMinuteData(DAY);
        // The day total is summed from the minute rows: 1200 + 300 = 1500, returned as a string.
        assertEquals("1500", day.getSteps());

        List<DayHrEntity> rates = HrServiceImpl.getInstance().listHrListByAsc(DAY);
        assertEquals(2, rates.size());
        // findLast picks the later of the two readings (09:00:30), hence 74 rather than 66.
        assertEquals(74, HrServiceImpl.getInstance().findLast(DAY).getCount());

        DevBloodBean bp = BpServiceImpl.getInstance().findLast(DAY);
        assertEquals(121, bp.getBpH());
        assertEquals(79, bp.getBpL());
        // 10 * 3600 seconds is stored as 10:00:00 on the same day.
        assertEquals(DAY + " 10:00:00", bp.getDateTimeStr());

        DaySleepEntity sleep = SleepServiceImpl.getInstance().getDaySleepData(DAY);
        assertEquals(95, sleep.getDeep());
        assertEquals(260, sleep.getLight());
        assertEquals(12, sleep.getAwake());

        DayTempEntity temp = TempServiceImpl.getInstance().findLast(DAY);
        assertEquals(36.6, temp.getCount(), 0.001);

        // Only one oxygen reading was added, so the first row of all data is that reading.
        DayBoEntity bo = BoServiceImpl.getInstance().listAllData().get(0);
        assertEquals(97, bo.getBo());
        assertEquals(DAY + " 12:00:00", bo.getTime());

        SportModeEntity sport = SportModeServiceImpl.getInstance().listAllData().get(0);
        assertEquals(1800, sport.getDuration());
        assertEquals(210, sport.getCalorie());

        List<WorkoutEntity> workouts = WorkoutServiceImpl.getInstance().listWorkListByDesc(DAY);
        assertEquals(1, workouts.size());
        assertEquals(6100, workouts.get(0).getStep());
        // The last two workout arguments come back as distance 5200 and step 6100.
        assertEquals(5200, workouts.get(0).getDistance());
        // The workout's heart rate is stored as a single comma-joined string of five values.
        assertEquals("90,100,110,120,130", workouts.get(0).getHeartRate());
    }
}
