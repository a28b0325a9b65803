/*
 * Recording and summary share one activity: the layout is swapped when the sport ends. The count
 * down, a once-a-second tick that recomputes duration from the elapsed-realtime clock, and GPS
 * fixes delivered on the main looper from onCreate on all run on the main thread. Flags gate them:
 * isRunning opens recording, isPaused blocks time and distance, isEnded stops counting. endSport
 * builds a SportDataBean from the totals and the track, stores it, notifies, then shows the
 * summary layout.
 */
package com.brirolor.sportmodule;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.brirolor.sportmodule.bean.UserInfoBean;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.brirolor.sportmodule.databinding.ActivitySportBinding;
import com.brirolor.sportmodule.databinding.ActivitySportSummaryBinding;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.brirolor.sportmodule.utils.SportUtils;
import com.google.gson.Gson;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;
import com.ys.module.utils.ImageUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Records one GPS sport (int extra "sportMode": 0 walking, 1 running, 2 cycling, 3 indoor running).
 * After an optional 3-2-1 count down the time runs each second, and every GPS fix accurate to
 * GOOD_ACCURACY metres adds its distance from the previous one; pace, speed and calories follow
 * from distance and time. Pause stops both (the way moved while paused is not counted), End
 * saves the sport in the module's database and as the last sport, tells SportEndHelper's
 * listeners and shows the summary.
 */
public class SportActivity extends AppCompatActivity implements LocationListener {

    /** Metres: a less accurate fix shows a weak signal and adds no distance. */
    private static final float GOOD_ACCURACY = 50f;
    /**
     * Miles per kilometre; distances and speeds are multiplied by it, paces divided.
     */
    private static final double KM_TO_MILE = 0.621;
    /** The weight the app gives a new account, used while no profile is set. */
    private static final int DEFAULT_WEIGHT = 65;
    /** Key of the last finished sport, read by the app's home card. */
    private static final String KEY_LAST_SPORT_DATA = "share_name_last_sport_data";
    /**
     * Indexed by sportMode; any other mode shows the walking title.
     */
    private static final int[] MODE_TITLES = {R.string.label_fragment_sport_walking_title_tv, R.string.sport_run,
            R.string.text_cycling, R.string.label_fragment_sport_indoor_title_tv};

    private ActivitySportBinding binding;
    private LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Latitude and longitude of each counted fix, in order; saved as JSON with the sport.
     */
    private final List<double[]> track = new ArrayList<>();

    private int sportMode;
    private boolean isMetric;
    private int weight;
    private int countDown = 3;
    private long startTime;
    /** Elapsed-realtime clock (ms) at the start, the time spent paused so far and the start of the current pause. */
    private long startElapsed;
    private long pausedTime;
    private long pauseStart;
    /** Seconds of sport, pauses left out. */
    private int duration;
    /** Metres. */
    private double distance;
    /** From the end of the count down until End. */
    private boolean isRunning;
    private boolean isPaused;
    private boolean isEnded;
    /** The last counted fix; null at the start and after a pause, so the next fix starts afresh. */
    private Location lastLocation;

    /**
     * With countDown 3 the screen shows 3 at once, then 2 and 1 a second apart, and the sport
     * starts a second after 1, three seconds in all.
     */
    private final Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            countDown--;
            if (countDown > 0) {
                binding.sportCountDownTv.setText(String.valueOf(countDown));
                handler.postDelayed(this, 1000);
            } else {
                binding.sportCountDownFl.setVisibility(View.GONE);
                startSport();
            }
        }
    };

    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // While paused, duration and the display stay frozen, but the tick keeps running so it
            // resumes at once on continue.
            if (!isPaused) {
                // Taken from the clock rather than counted ticks, so a late tick loses no seconds.
                duration = currentDuration();
                showData();
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sportMode = getIntent().getIntExtra("sportMode", 0);
        isMetric = SportConfigure.getInstance().isMetric();
        UserInfoBean userInfo = SportConfigure.getInstance().getUserInfo();
        // A profile weight of 0 or less counts as none set.
        weight = userInfo.getWeight() > 0 ? userInfo.getWeight() : DEFAULT_WEIGHT;

        binding = ActivitySportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeping the screen on is the default while the setting was never saved.
        binding.sportKeepOnRl.setKeepScreenOn(SportSpUtils.getBoolean(SportConfigure.KEY_KEEP_SCREEN_ON, true));
        binding.sportTitleTv.setText(MODE_TITLES[sportMode >= 0 && sportMode < MODE_TITLES.length ? sportMode : 0]);
        binding.sportDistanceUnitTv.setText(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile);
        binding.sportMapDistanceUnitTv.setText(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile);
        binding.sportDataRightDescriptionTv.setText(isMetric ? R.string.sport_pace_metric : R.string.sport_pace_imperial);

        binding.sportPauseTv.setOnClickListener(v -> pauseSport());
        binding.sportContinueTv.setOnClickListener(v -> continueSport());
        binding.sportEndTv.setOnClickListener(v -> endSport());
        binding.sportShowMapTv.setOnClickListener(v -> showMap(true));
        binding.sportHideMapImg.setOnClickListener(v -> showMap(false));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A running sport is paused rather than lost; it ends only through End.
                if (isRunning && !isEnded) {
                    pauseSport();
                } else {
                    // Before the count down ends, or after End, back closes the screen; nothing is
                    // saved except through End.
                    finish();
                }
            }
        });

        // Shows searching until the first fix, with zeroed totals.
        showGps(null);
        showData();
        // Updates start with the screen, so the signal shows during the count down.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A fix at most every second and no minimum distance; fixes come on the main looper, so
        // onLocationChanged shares the handler's thread.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());

        // The count down is on unless the setting was saved as false.
        if (SportSpUtils.getBoolean(SportConfigure.KEY_COUNT_DOWN, true)) {
            binding.sportCountDownFl.setVisibility(View.VISIBLE);
            binding.sportCountDownTv.setText(String.valueOf(countDown));
            handler.postDelayed(countDownRunnable, 1000);
        } else {
            binding.sportCountDownFl.setVisibility(View.GONE);
            startSport();
        }
    }

    private void startSport() {
        // Wall-clock start, stored as the sport's time and date; durations use the
        // elapsed-realtime clock, which a change of the phone's clock does not move.
        startTime = System.currentTimeMillis();
        startElapsed = SystemClock.elapsedRealtime();
        isRunning = true;
        handler.postDelayed(timeRunnable, 1000);
    }

    /**
     * Whole seconds since the start, the pauses left out.
     */
    private int currentDuration() {
        long now = SystemClock.elapsedRealtime();
        // Example: start at 10 000 ms, 5 000 ms paused before, now 70 000 gives 55 s. If a pause
        // began at 65 000 and still runs, another 5 000 ms go and the result stays 50 s until
        // continue.
        return (int) ((now - startElapsed - pausedTime - (isPaused ? now - pauseStart : 0)) / 1000);
    }

    private void pauseSport() {
        if (isPaused) {
            return;
        }
        isPaused = true;
        pauseStart = SystemClock.elapsedRealtime();
        // The next counted fix only becomes the new anchor, so the way moved during the pause adds
        // nothing.
        lastLocation = null;
        binding.sportPauseTv.setVisibility(View.GONE);
        binding.sportPauseViewLl.setVisibility(View.VISIBLE);
    }

    private void continueSport() {
        // The pause's length joins pausedTime so currentDuration leaves it out from now on.
        pausedTime += SystemClock.elapsedRealtime() - pauseStart;
        isPaused = false;
        binding.sportPauseViewLl.setVisibility(View.GONE);
        binding.sportPauseTv.setVisibility(View.VISIBLE);
    }

    private void showMap(boolean show) {
        binding.sportDataRl.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.sportMapView.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.sportMapDataRl.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.sportHideMapImg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // The GPS indicator follows every fix, even before the start or while paused.
        showGps(location);
        // Nothing is counted before the count down ends, while paused, after End, or from a fix
        // less accurate than 50 m.
        if (!isRunning || isPaused || isEnded || location.getAccuracy() > GOOD_ACCURACY) {
            return;
        }
        // The first counted fix after the start or a pause adds no distance; it only sets the
        // anchor.
        if (lastLocation != null) {
            distance += lastLocation.distanceTo(location);
        }
        lastLocation = location;
        track.add(new double[]{location.getLatitude(), location.getLongitude()});
        showData();
    }

    private void showGps(Location location) {
        if (location == null) {
            binding.sportGpsImg.setImageResource(R.drawable.sport_gps_searching);
            binding.sportGpsTv.setText(R.string.sport_gps_searching);
        } else if (location.getAccuracy() > GOOD_ACCURACY) {
            binding.sportGpsImg.setImageResource(R.drawable.sport_gps_weak);
            binding.sportGpsTv.setText(R.string.sport_gps_weak);
        } else {
            binding.sportGpsImg.setImageResource(R.drawable.sport_gps_strong);
            binding.sportGpsTv.setText(R.string.sport_gps_strong);
        }
    }

    /**
     * Writes distance, time, pace, speed and calories in the chosen unit, on the data page and on
     * the map page.
     */
    private void showData() {
        // distance is in metres. Example: 10 000 m shows 10.00 km or 6.21 miles.
        String distanceText = decimalFormat.format(isMetric ? distance / 1000 : distance / 1000 * KM_TO_MILE);
        String durationText = SportUtils.formatDuration(duration);
        double pace = SportUtils.getPace(distance, duration);
        // With no distance the pace shows --. Pace per km divided by 0.621 gives pace per mile:
        // 6.0 per km becomes about 9.66 per mile.
        String paceText = distance > 0 ? SportUtils.formatMinuteSecond((float) (isMetric ? pace : pace / KM_TO_MILE)) : "--";
        double speed = SportUtils.getSpeed(distance, duration);
        String speedText = decimalFormat.format(isMetric ? speed : speed * KM_TO_MILE)
                + getString(isMetric ? R.string.distance_per_hour : R.string.distance_per_hour_mile);
        // Calories come from mode, weight and distance only, not from time.
        String calorieText = String.valueOf(Math.round(SportUtils.getCalorie(sportMode, weight, distance)));

        binding.sportDistanceTv.setText(distanceText);
        binding.sportDurationTv.setText(durationText);
        binding.sportDataRightTv.setText(paceText);
        binding.sportAverageSpeedTv.setText(speedText);
        binding.sportBurnedTv.setText(calorieText);
        binding.sportMapDistanceTv.setText(distanceText);
        binding.sportMapDurationTv.setText(durationText);
        binding.sportMapAverageSpeedTv.setText(speedText);
        binding.sportMapBurnedTv.setText(calorieText);
    }

    private void endSport() {
        // Taken before isEnded and the timer stop, so seconds since the last tick are counted and
        // a running pause is left out.
        duration = currentDuration();
        isEnded = true;
        // Removes the count down and the tick alike.
        handler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(this);
        // A sport with no counted distance is not saved; the screen closes after the toast.
        if (distance <= 0) {
            ToastTool.showNormalShort(this, R.string.sport_too_short);
            finish();
            return;
        }
        SportDataBean sportDataBean = new SportDataBean();
        sportDataBean.setStartTime(startTime);
        sportDataBean.setDate(DateUtils.YYYY_MM_DD_DATA.format(new Date(startTime)));
        sportDataBean.setSportMode(sportMode);
        sportDataBean.setDistance(distance);
        sportDataBean.setDuration(duration);
        sportDataBean.setPace(SportUtils.getPace(distance, duration));
        sportDataBean.setSpeed(SportUtils.getSpeed(distance, duration));
        sportDataBean.setCalorie(SportUtils.getCalorie(sportMode, weight, distance));
        // The track becomes a JSON array of [latitude, longitude] arrays.
        sportDataBean.setTrack(new Gson().toJson(track));
        // Saved in both stores before SportEndHelper notifies, so a listener reading either one
        // finds this sport.
        SportDataManagerFactory.getInstance().getSportDataManager().insert(sportDataBean);
        SportSpUtils.saveShareData(KEY_LAST_SPORT_DATA, sportDataBean);
        LogUtils.i("sport saved: " + sportDataBean.getDistance() + " m in " + sportDataBean.getDuration() + " s");
        SportEndHelper.getInstance().notifySportEnd();
        showSummary(sportDataBean);
    }

    private void showSummary(SportDataBean sportDataBean) {
        ActivitySportSummaryBinding summaryBinding = ActivitySportSummaryBinding.inflate(getLayoutInflater());
        // Replaces the recording layout; binding still points at the old views, and findViewById
        // from here finds the summary's views.
        setContentView(summaryBinding.getRoot());
        summaryBinding.sportSummaryBackImg.setOnClickListener(v -> finish());
        UserInfoBean userInfo = SportConfigure.getInstance().getUserInfo();
        ImageUtils.loadHead(userInfo.getHeadImgPath(), (ImageView) findViewById(R.id.sport_summary_head_img), R.mipmap.icon_default_head_portrait);
        ((TextView) findViewById(R.id.sport_summary_user_name_tv)).setText(userInfo.getUserName());
        ((TextView) findViewById(R.id.sport_summary_mode_tv)).setText(MODE_TITLES[sportMode >= 0 && sportMode < MODE_TITLES.length ? sportMode : 0]);
        ((TextView) findViewById(R.id.sport_summary_date_tv)).setText(DateUtils.YYYY_MM_DD_DATA.format(new Date(sportDataBean.getStartTime())));
        // The stored distance is metres; the summary shows it in km or miles like the live screen.
        double distanceKm = sportDataBean.getDistance() / 1000;
        ((TextView) findViewById(R.id.sport_summary_distance_tv)).setText(decimalFormat.format(isMetric ? distanceKm : distanceKm * KM_TO_MILE)
                + " " + getString(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile));
        ((TextView) findViewById(R.id.sport_summary_duration_tv)).setText(SportUtils.formatDuration(sportDataBean.getDuration()));
        ((TextView) findViewById(R.id.sport_summary_pace_tv)).setText(SportUtils.formatMinuteSecond((float) (isMetric ? sportDataBean.getPace() : sportDataBean.getPace() / KM_TO_MILE)));
        ((TextView) findViewById(R.id.sport_summary_speed_tv)).setText(decimalFormat.format(isMetric ? sportDataBean.getSpeed() : sportDataBean.getSpeed() * KM_TO_MILE)
                + getString(isMetric ? R.string.distance_per_hour : R.string.distance_per_hour_mile));
        ((TextView) findViewById(R.id.sport_summary_calorie_tv)).setText(String.valueOf(Math.round(sportDataBean.getCalorie())));
    }

    @Override
    protected void onDestroy() {
        // Leaving without End drops the recording, since only endSport saves.
        handler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
