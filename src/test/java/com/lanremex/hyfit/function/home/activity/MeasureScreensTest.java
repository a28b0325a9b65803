/*
 * Tests that start from the home cards with a bound StandInWatch preset to return 75 for heart
 * rate, 126 over 82 for blood pressure and 97 for oxygen. @Before builds the watch and wraps it in
 * a HomeCardsStart, and @After stops it. Each test opens a card by index and clicks start. It then
 * waits for the reading to appear, checks the first content byte of the command frame sent, and
 * reads back the record stored for today. The temperature test adds readings to the watch first
 * and finishes by switching the unit.
 */
package com.lanremex.hyfit.function.home.activity;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.databaseMoudle.bo.BoServiceImpl;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.temp.TempServiceImpl;
import com.lanremex.hyfit.function.home.HomeCardsStart;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.lanremex.hyfit.stubwatch.StandInWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Measuring from the home cards with the stand-in watch bound: the app starts, links the watch and
 * syncs; a card opens its measure screen, start sends the watch the measure (or, for temperature,
 * the today's-data) command, and the reading the watch returns is shown and stored.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureScreensTest {

    /**
     * Today's date as yyyy-MM-dd, the key the stores are queried by; Locale.US keeps the digits
     * ASCII.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    private StandInWatch watch;
    private HomeCardsStart app;

    @Before
    public void startWithTheWatchBound() {
        watch = new StandInWatch().setMeasurement(75, 126, 82, 97);
        app = new HomeCardsStart(watch);
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Indexes as asserted below: 0 opens heart rate, 3 blood pressure, 4 temperature and 5 blood
     * oxygen.
     */
    private Activity openCard(int card) {
        return app.openCard(card);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void heartRate() {
        // Task "7" is reset to "0" so the test can see a measurement turn it to "1".
        AppConfig.getInstance().setTask("7", "0");
        Activity screen = openCard(0);
        assertEquals(HrMeasureActivity.class, screen.getClass());
        screen.findViewById(R.id.toggle_hr).performClick();
        await(() -> "75".equals(text(screen, R.id.home_hr_measure_result_tv)));
        assertEquals(1, watch.lastContent(0x02, 0x0D)[0]);
        // Once the reading arrives, the toggle goes back to its start text.
        assertEquals(screen.getString(R.string.text_start), text(screen, R.id.toggle_hr));
        assertEquals(75, HrServiceImpl.getInstance().findLast(today).getCount());
        assertEquals("1", AppConfig.getInstance().getTaskMap().get("7"));

        // The title bar's right button opens the heart-rate history screen.
        screen.findViewById(R.id.title_bar_right_ll).performClick();
        assertEquals(HistoryOfHrActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bloodPressure() {
        Activity screen = openCard(3);
        assertEquals(BpMeasureActivity.class, screen.getClass());
        screen.findViewById(R.id.toggle_bp).performClick();
        await(() -> "126".equals(text(screen, R.id.home_bp_measure_high_tv)));
        assertEquals("82", text(screen, R.id.home_bp_measure_low_tv));
        assertEquals(1, watch.lastContent(0x02, 0x0E)[0]);
        assertEquals(82, BpServiceImpl.getInstance().findLast(today).getBpL());
    }

    @Test
    public void bloodOxygen() {
        Activity screen = openCard(5);
        assertEquals(BoMeasureActivity.class, screen.getClass());
        screen.findViewById(R.id.measure_bo_start_btn).performClick();
        await(() -> "97".equals(text(screen, R.id.home_hr_measure_result_tv)));
        assertEquals(1, watch.lastContent(0x02, 0x18)[0]);
        assertEquals(97, BoServiceImpl.getInstance().listAllData().get(0).getBo());
    }

    @Test
    public void temperatureInCelsiusAndFahrenheit() {
        // Two readings at 9:00 and 10:00, given in seconds of the day; the later one, 36.6, is
        // shown, and the record list has two rows.
        watch.addTemperature(today, 9 * 3600, 36.4).addTemperature(today, 10 * 3600, 36.6);
        Activity screen = openCard(4);
        assertEquals(TempMeasureActivity.class, screen.getClass());
        // Counted before the click, so the click must send exactly one more request.
        int requests = watch.getFrames(0x05, 0x0A).size();
        screen.findViewById(R.id.temp_measure_start_btn).performClick();
        await(() -> "36.6\u2103".equals(text(screen, R.id.temp_measure_result_tv)));
        assertEquals(requests + 1, watch.getFrames(0x05, 0x0A).size());
        assertEquals(36.6, TempServiceImpl.getInstance().findLast(today).getCount(), 0.001);
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.temp_measure_record_recycler)).getAdapter().getItemCount());

        Activity units = Robolectric.buildActivity(SetUnitActivity.class).setup().get();
        units.findViewById(R.id.set_unit_fahrenheit_rb).performClick();
        Activity again = Robolectric.buildActivity(TempMeasureActivity.class).setup().get();
        // 36.6 × 9 / 5 + 32 = 97.88, shown rounded as 97.9 on a newly built screen after the unit
        // switch.
        assertEquals("97.9\u2109", text(again, R.id.temp_measure_result_tv));
    }
}
