/*
 * Drives SportActivity in running mode under Robolectric. Fixes along one meridian go through the
 * LocationManager shadow while the test advances the main looper clock by hand. The test then
 * checks the live distance, the saved record, the stored last sport, the end notification, the
 * summary and the removal of the GPS listener. A second test checks SportUtils' pace, speed,
 * format and calorie helpers on fixed numbers.
 */
package com.brirolor.sportmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.brirolor.sportmodule.utils.SportUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.List;

/**
 * A GPS run with a pause, fed through Robolectric's location shadow with a known track, and the
 * rules its figures rest on (the run started from the Sport tab: SportTabTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SportActivityTest {

    /** Metres per degree of latitude at the equator (WGS84). */
    private static final double METRES_PER_DEGREE = 110574.0;
    /**
     * One step is 0.0009 × 110574 ≈ 99.5 m of pure latitude, since every fix keeps longitude 0.
     */
    private static final double STEP_DEGREES = 0.0009;

    private static Location fix(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(0);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        // Elapsed realtime comes from SystemClock, which idleFor advances, so fixes sent 30 s of
        // idling apart carry times 30 s apart.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** Delivers the fix on the main looper, as the phone would. */
    private static void send(LocationManager locationManager, Location location) {
        shadowOf(locationManager).simulateLocation(location);
        // Idling runs the queued listener callback before the test moves on, so the fixes are
        // handled in the order sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pauseLeavesOutItsTimeAndWay() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A one-element array lets the lambda count end notifications.
        int[] ends = {0};
        SportEndHelper.SportEndListener listener = () -> ends[0]++;
        SportEndHelper.getInstance().registerListener(listener);

        ActivityController<SportActivity> controller = Robolectric.buildActivity(SportActivity.class,
                new Intent(app, SportActivity.class).putExtra("sportMode", 1)).setup();
        SportActivity activity = controller.get();
        TextView countDown = activity.findViewById(R.id.sport_count_down_tv);
        // The run waits on a countdown that starts at 3; idling three seconds lets it finish
        // before the first fix.
        assertEquals("3", countDown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Six fixes 30 s apart; a pause of 60 s with a fix far off the track in the middle; five
        // more fixes 30 s apart.
        for (int i = 0; i <= 5; i++) {
            if (i > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            }
            send(locationManager, fix(i * STEP_DEGREES));
        }
        activity.findViewById(R.id.sport_pause_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // While paused, a fix 0.05 degrees (about 5.5 km) off the track; the saved distance below
        // shows it adds nothing.
        send(locationManager, fix(0.05));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        activity.findViewById(R.id.sport_continue_tv).performClick();
        for (int i = 6; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            send(locationManager, fix(i * STEP_DEGREES));
        }
        // 9 steps × 99.5 m ≈ 895.5 m, shown as 0.90 km.
        assertEquals("0.90", ((TextView) activity.findViewById(R.id.sport_distance_tv)).getText().toString());
        activity.findViewById(R.id.sport_pause_tv).performClick();
        activity.findViewById(R.id.sport_end_tv).performClick();

        // Counted: 5 steps before the pause and 4 after it (the way to the first fix after it is
        // not); 300 s of sport, the 60 s pause left out.
        double expected = 9 * STEP_DEGREES * METRES_PER_DEGREE;
        List<SportDataBean> saved = SportDataManagerFactory.getInstance().getSportDataManager().queryAll();
        // Pausing and then ending saves exactly one record.
        assertEquals(1, saved.size());
        SportDataBean bean = saved.get(0);
        assertEquals(1, bean.getSportMode());
        assertEquals(expected, bean.getDistance(), 1.0);
        // Five 30 s gaps before the pause and five after it give 300 s.
        assertEquals(300, bean.getDuration());
        // Pace is seconds per kilometre: 300 / 0.8955 ≈ 335 s.
        assertEquals(300 / (expected / 1000), bean.getPace(), 1.0);
        // Ending the run notifies the registered listener once.
        assertEquals(1, ends[0]);
        // The finished run is also stored as the last sport, with the same start time.
        assertEquals(bean.getStartTime(), SportSpUtils.getShareData("share_name_last_sport_data", SportDataBean.class).getStartTime());
        assertEquals("0.90 km", ((TextView) activity.findViewById(R.id.sport_summary_distance_tv)).getText().toString());
        // 335 s formats as 5'35".
        assertEquals("5'35\"", ((TextView) activity.findViewById(R.id.sport_summary_pace_tv)).getText().toString());
        SportEndHelper.getInstance().unRegisterListener(listener);
        controller.pause().stop().destroy();
        // Destroying the activity leaves no GPS listener registered.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void paceSpeedAndFormatsFromDistanceAndTime() {
        // 2.5 km in 12 min 30 s: 300 s per km, 12 km/h.
        assertEquals(300.0, SportUtils.getPace(2500, 750), 1e-9);
        // 2.5 km in 750/3600 h.
        assertEquals(12.0, SportUtils.getSpeed(2500, 750), 1e-9);
        // Zero distance or zero time gives 0 instead of dividing by zero.
        assertEquals(0.0, SportUtils.getPace(0, 750), 0);
        assertEquals(0.0, SportUtils.getSpeed(2500, 0), 0);
        assertEquals("5'00\"", SportUtils.formatMinuteSecond(300f));
        // 329.6 s rounds to 330 s, which is 5'30".
        assertEquals("5'30\"", SportUtils.formatMinuteSecond(329.6f));
        // 3725 s is 1 h 2 min 5 s.
        assertEquals("01:02:05", SportUtils.formatDuration(3725));
        // 70 kg running 10 km.
        assertEquals(725.2, SportUtils.getCalorie(1, 70, 10000), 1e-6);
    }
}
