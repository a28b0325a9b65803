/*
 * Hand-builds the watch's health packets and feeds them to the parsers: HealthUtils.analusis for
 * framed step data, StepUtilsBak, HrUtils and SleepUtils. Each packet has two date bytes, a count
 * byte, then fixed-size records. The tests check the stored entities: hourly steps and day totals,
 * a resent hour replacing the old one, another user's rows kept out, empty-day totals, heart-rate
 * order, and a sleep night stored once with its sync notice. Each test fixes ANDROID_ID and opens
 * the database first.
 */
package com.lanremex.hyfit.databaseMoudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.lanremex.hyfit.ble.HealthUtils;
import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.hr.HrUtils;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepUtils;
import com.lanremex.hyfit.databaseMoudle.step.DayMinuteStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepBean;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.StepUtilsBak;
import com.lanremex.hyfit.databaseMoudle.util.TimeUtil;
import com.lanremex.hyfit.observerModule.DataSyncHelper;
import com.lanremex.hyfit.sharedpreferences.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The watch's step, heart-rate and sleep packets (payload after the 9-byte frame header) parsed
 * and stored as the BLE layer stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthPacketTest {
    /** 2024-05-02 in the watch's two date bytes. */
    private static final int[] DATE = {0x30, 0xA2};

    @Before
    public void openDatabase() {
        // Sets a fixed ANDROID_ID before the database opens, so every run sees the same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        BaseService.initDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Layout: bytes 0-1 are the date, byte 2 stays 0, byte 3 is the record count, and records
     * follow from byte 4. Two 8-byte records give 4 + 16 = 20 bytes; each int keeps only its low 8
     * bits.
     */
    private static byte[] packet(int recordSize, int[]... records) {
        byte[] data = new byte[4 + records.length * recordSize];
        data[0] = (byte) DATE[0];
        data[1] = (byte) DATE[1];
        data[3] = (byte) records.length;
        for (int i = 0; i < records.length; i++) {
            for (int j = 0; j < recordSize; j++) {
                data[4 + i * recordSize + j] = (byte) records[i][j];
            }
        }
        return data;
    }

    /** An hourly step record: steps, active minutes, metres, 15-minute offset, mode, small calories. */
    private static int[] steps(int steps, int minutes, int metres, int offset, int mode, int calorie) {
        // Packs the record bit by bit. steps(1000,15,700,32,0,40000) gives {62, 143, 2, 188, 4, 0,
        // 156, 64}: 1000 splits 62/8 with minutes 15 in the low nibble, 700 = 2*256+188, and 40000
        // = 156*256+64. Offset 32 quarter-hours is 08:00. Fields must fit 12-bit steps, 4-bit
        // minutes, 2-bit mode and 19-bit calories, so 70000 puts 1 into byte 5.
        return new int[]{steps >> 4, (steps & 0xF) << 4 | minutes, metres >> 8, metres & 0xFF,
                offset >> 3, (offset & 7) << 5 | mode << 3 | calorie >> 16, (calorie >> 8) & 0xFF, calorie & 0xFF};
    }

    /** Hands a step packet to the BLE layer as the watch's hourly-steps frame (cmd 5, key 2). */
    private static void receiveSteps(byte[] packet) {
        // Wraps the packet in a 9-byte header with bytes 1-2 holding payload length + 5
        // big-endian, so a 20-byte packet gives 25. Byte 4 is cmd 5, byte 6 is key 2, and other
        // header bytes stay 0.
        byte[] frame = new byte[9 + packet.length];
        frame[0] = (byte) 0xDF;
        frame[1] = (byte) ((packet.length + 5) >> 8);
        frame[2] = (byte) (packet.length + 5);
        frame[4] = 0x05;
        frame[6] = 0x02;
        System.arraycopy(packet, 0, frame, 9, packet.length);
        HealthUtils.analusis(frame);
    }

    @Test
    public void stepRecordsAreParsedAndAResentHourReplacesTheStoredOne() throws Exception {
        // Offsets 32 and 36 are 08:00 and 09:00; the second record has mode 1 and 70000 calories,
        // which needs the high calorie bit in byte 5.
        receiveSteps(packet(8, steps(1000, 15, 700, 32, 0, 40000), steps(2500, 12, 1800, 36, 1, 70000)));
        List<DayMinuteStepEntity> first = StepServiceImpl.getInstance().queryDayMinuteDataListAsc("2024-05-02");
        DayMinuteStepEntity eight = first.get(0);
        assertEquals("2024-05-02 08:00:00", eight.getTime());
        assertEquals(1000, eight.getSteps());
        assertEquals(15, eight.getDuration());
        assertEquals(700, eight.getDistance());
        assertEquals(40000, eight.getCalorie());
        assertEquals(1, first.get(1).getMode());
        assertEquals(70000, first.get(1).getCalorie());
        // The day row totals 1000 + 2500 = 3500.
        assertEquals("3500", StepServiceImpl.getInstance().listAllData().get(0).getSteps());

        // The watch sends 09:00 again with more steps, and 10:00.
        receiveSteps(packet(8, steps(2600, 14, 1900, 36, 0, 72000), steps(400, 5, 300, 40, 0, 15000)));
        // The new 09:00 replaced the old one rather than adding to it: 1000 + 2600 + 400 = 4000,
        // not 6500.
        assertEquals("4000", StepServiceImpl.getInstance().listAllData().get(0).getSteps());
        List<DayMinuteStepEntity> stored = StepServiceImpl.getInstance().queryDayMinuteDataListAsc("2024-05-02");
        assertEquals(3, stored.size());
        DayStepEntity total = StepServiceImpl.getInstance().totalDataByMinuteData("2024-05-02");
        assertEquals("4000", total.getSteps());
        // Distance 700 + 1900 + 300 = 2900, and calorie 40000 + 72000 + 15000 = 127000.
        assertEquals("2900", total.getDistance());
        assertEquals("127000", total.getCalorie());
        // Both packets update the same day row instead of adding a second one.
        assertEquals(1, StepServiceImpl.getInstance().listAllData().size());
        String userId = StepServiceImpl.getInstance().listAllData().get(0).getUserId();
        // The week 04-29..05-05 holds 05-02, the week from 05-03 does not, and the month of 05-20
        // does.
        assertEquals(4000f, StepServiceImpl.getInstance().sumWeekStep(userId, "2024-04-29", "2024-05-05"), 0f);
        assertEquals(0f, StepServiceImpl.getInstance().sumWeekStep(userId, "2024-05-03", "2024-05-09"), 0f);
        assertEquals(4000f, StepServiceImpl.getInstance().sumMonthStep(userId, TimeUtil.yyyyMMddSmp.parse("2024-05-20")), 0f);
    }

    /** Another account's records of the same day on this phone stay out of this user's day. */
    @Test
    public void anotherAccountsStepsStayOutOfTheDay() {
        // A 12:00 row of 5000 steps under another user id; the day total after the packet must
        // stay 1000.
        DayMinuteStepEntity other = new DayMinuteStepEntity();
        other.setTime("2024-05-02 12:00:00");
        other.setSteps(5000);
        other.setUserId("other");
        other.setDataId(other.getTime() + "_other");
        StepServiceImpl.getInstance().saveDayMinuteStep(Collections.singletonList(other));
        receiveSteps(packet(8, steps(1000, 15, 700, 32, 0, 40000)));
        assertEquals("1000", StepServiceImpl.getInstance().listAllData().get(0).getSteps());
    }

    /** The older 15-minute parser reads the same records, and stores them with the day's total. */
    @Test
    public void theFifteenMinuteParserReadsEachRecord() {
        // This parser takes the bare packet without the frame header, and it also saves what it
        // parses, as the row count below shows.
        StepBean bean = StepUtilsBak.getSportBy15Minute(packet(8, steps(1000, 15, 700, 32, 0, 70000)));
        DayMinuteStepEntity record = bean.getDayMinuteStepEntityList().get(0);
        assertEquals("2024-05-02 08:00:00", record.getTime());
        assertEquals(1000, record.getSteps());
        assertEquals(700, record.getDistance());
        assertEquals(70000, record.getCalorie());
        assertEquals("1000", bean.getDayStepEntity().getSteps());
        assertEquals(1, StepServiceImpl.getInstance().queryDayMinuteDataListAsc("2024-05-02").size());
    }

    @Test
    public void anEmptyDayTotalsZeroWithTheStepGoal() {
        // The goal is read from the key_step_aim preference even when the day has no steps, and
        // the totals come back as "0" strings.
        SpUtils.saveData("key_step_aim", "8000");
        DayStepEntity total = StepServiceImpl.getInstance().totalDataByMinuteData("2024-05-02");
        assertEquals("0", total.getSteps());
        assertEquals("0", total.getDistance());
        assertEquals("0", total.getCalorie());
        assertEquals("8000", total.getAim());
    }

    @Test
    public void heartRateRecordsKeepThePacketOrder() {
        // The asserts show the fifth byte becomes the type and the last byte the count. 180 comes
        // back positive, so that byte is read unsigned.
        List<DayHrEntity> list = HrUtils.getHrDataList(packet(8,
                new int[]{0, 0, 0x70, 0x80, 1, 0, 0, 72}, new int[]{0, 0, 0x7E, 0x90, 0, 0, 0, 180}));
        assertEquals(2, list.size());
        assertEquals("2024-05-02 08:00:00", list.get(0).getTime());
        assertEquals("2024-05-02", list.get(0).getDateStr());
        assertEquals(72, list.get(0).getCount());
        assertEquals(1, list.get(0).getType());
        assertEquals("2024-05-02 09:00:00", list.get(1).getTime());
        assertEquals(180, list.get(1).getCount());
    }

    @Test
    public void aNightReceivedTwiceIsStoredOnceAndShownAsTheLatestSleep() {
        List<Integer> syncTypes = new ArrayList<>();
        DataSyncHelper.DataSyncListener listener = syncTypes::add;
        // The listener is registered only around the two receives, so it records just their sync
        // notices.
        DataSyncHelper.getInstance().registerListener(listener);
        // Four-byte records with minutes in byte 1 and a stage in byte 3. The asserts show stage 1
        // as deep (60), stage 2 as light (90 + 150 = 240) and stage 3 as awake (10), while the
        // 5-minute stage-9 record counts toward none of them.
        byte[] night = packet(4, new int[]{0, 90, 0, 2}, new int[]{0, 60, 0, 1}, new int[]{0, 10, 0, 3},
                new int[]{0, 150, 0, 2}, new int[]{0, 5, 0, 9});
        SleepUtils.receiveTotalSleepData(night);
        SleepUtils.receiveTotalSleepData(night);
        DataSyncHelper.getInstance().unRegisterListener(listener);

        // The same night received twice leaves one row.
        assertEquals(1, SleepServiceImpl.getInstance().listAllData().size());
        DaySleepEntity sleep = SleepServiceImpl.getInstance().getDaySleepData("2024-05-02");
        assertEquals(60, sleep.getDeep());
        assertEquals(240, sleep.getLight());
        assertEquals(10, sleep.getAwake());
        // Sleep time is deep plus light, 60 + 240 = 300, with awake left out.
        assertEquals(300, sleep.getSleepTime());
        assertTrue(sleep.getJsonDetails().contains("\"timeOffset\":150"));
        // The latest night is also kept in the key_last_sleep_data preference.
        assertEquals(300, SpUtils.getShareData("key_last_sleep_data", DaySleepEntity.class).getSleepTime());
        assertEquals(2, (int) syncTypes.get(0));
    }
}
