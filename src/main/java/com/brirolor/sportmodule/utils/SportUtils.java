package com.brirolor.sportmodule.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.location.LocationManagerCompat;

import java.util.Locale;

/**
 * Helpers of the sport module: device state, the sport figures worked out from distance and time,
 * and their display formats.
 */
public class SportUtils {

    /** kcal burned per kg of body weight per km, by sport mode (walking, running, cycling, indoor running). */
    private static final double[] CALORIE_FACTORS = {0.8214, 1.036, 0.6142, 1.036};

    /**
     * True when the phone has a connected network.
     */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the phone's location services are switched on.
     */
    public static boolean isLocationOn(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
    }

    /**
     * Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05".
     */
    public static String formatDuration(int seconds) {
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * A pace in seconds as minutes'seconds", e.g. 330 gives 5'30"; rounded to whole seconds.
     */
    public static String formatMinuteSecond(float seconds) {
        int total = Math.round(seconds);
        return String.format(Locale.ENGLISH, "%d'%02d\"", total / 60, total % 60);
    }

    /**
     * Pace in seconds per km, or 0 before any distance is covered.
     */
    public static double getPace(double distanceMetres, int durationSeconds) {
        return distanceMetres <= 0 ? 0 : durationSeconds / (distanceMetres / 1000.0);
    }

    /**
     * Average speed in km/h, or 0 before any time has passed.
     */
    public static double getSpeed(double distanceMetres, int durationSeconds) {
        return durationSeconds <= 0 ? 0 : distanceMetres / 1000.0 / (durationSeconds / 3600.0);
    }

    /**
     * kcal burned over the distance: weight (kg) x distance (km) x the mode's factor.
     */
    public static double getCalorie(int sportMode, int weightKg, double distanceMetres) {
        double factor = CALORIE_FACTORS[sportMode >= 0 && sportMode < CALORIE_FACTORS.length ? sportMode : 1];
        return weightKg * distanceMetres / 1000.0 * factor;
    }
}
