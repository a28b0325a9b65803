package com.lanremex.hyfit.ble.utils;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * The alert the phone sounds when the watch looks for it: a 1.5 s alarm tone every 2 s, a given
 * number of times or until stop().
 */
public class SoundPlayUtil {

    private static final long TONE_MS = 1500;
    private static final long PERIOD_MS = 2000;

    private static SoundPlayUtil lostPlayUtil;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ToneGenerator toneGenerator;
    private int remaining;

    private final Runnable beep = new Runnable() {
        @Override
        public void run() {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, (int) TONE_MS);
            remaining--;
            if (remaining > 0) handler.postDelayed(this, PERIOD_MS);
        }
    };

    public static synchronized SoundPlayUtil getLostPlayUtil() {
        if (lostPlayUtil == null) lostPlayUtil = new SoundPlayUtil();
        return lostPlayUtil;
    }

    /**
     * Sounds the alert until stop() is called.
     */
    public void play() {
        play(Integer.MAX_VALUE);
    }

    /**
     * Sounds the alert the given number of times, replacing any alert already sounding.
     */
    public void play(int times) {
        stop();
        remaining = times;
        handler.post(beep);
    }

    public void stop() {
        handler.removeCallbacks(beep);
        remaining = 0;
        if (toneGenerator != null) toneGenerator.stopTone();
    }
}
