package com.ys.module.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in the order they were created. Screens add themselves in
 * onCreate and remove themselves in onDestroy.
 */
public class ActivityCollectorUtils {

    private static final List<Activity> activities = new ArrayList<>();
    private static final List<Class<?>> classes = new ArrayList<>();

    public static void addActivity(Activity activity, Class<?> clazz) {
        activities.add(activity);
        classes.add(clazz);
    }

    public static void removeActivity(Activity activity) {
        int index = activities.indexOf(activity);
        if (index >= 0) {
            activities.remove(index);
            classes.remove(index);
        }
    }

    /** Whether an activity of this class is alive. */
    public static boolean isActivityExist(Class<?> clazz) {
        return classes.contains(clazz);
    }

    /** The newest live activity of this class, or null. */
    public static Activity getActivity(Class<?> clazz) {
        int index = classes.lastIndexOf(clazz);
        return index >= 0 ? activities.get(index) : null;
    }

    /** Finishes every live activity except those of the given class. */
    public static void finishOther(Class<?> clazz) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (classes.get(i) != clazz && !activities.get(i).isFinishing()) {
                activities.get(i).finish();
            }
        }
    }

    /** Finishes every live activity. */
    public static void finishAll() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                activities.get(i).finish();
            }
        }
    }
}
