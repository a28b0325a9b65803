package com.lanremex.hyfit.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;

/**
 * Listens on an activity for the phone's language changing. The watch's language then follows
 * the phone again: "key_language_auto" is set, so the next sync sends the new language to the
 * watch when it supports it. The activity unregisters it itself.
 */
public class LanguageChangedBroadcast extends BroadcastReceiver {
    private final Activity activity;

    public LanguageChangedBroadcast(Activity activity) {
        this.activity = activity;
    }

    public void register() {
        ContextCompat.registerReceiver(activity, this, new IntentFilter(Intent.ACTION_LOCALE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            LogUtils.d("system language changed");
            SpUtils.saveData("key_language_auto", true);
        }
    }
}
