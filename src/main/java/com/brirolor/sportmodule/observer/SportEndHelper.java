package com.brirolor.sportmodule.observer;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Process-wide singleton that tells every registered listener that a sport has ended and its
 * record is saved, so the screens showing sport totals reload them. Listeners run on the caller's
 * thread; registering the same listener twice has no effect.
 */
public class SportEndHelper {
    private static final SportEndHelper ourInstance = new SportEndHelper();
    private final CopyOnWriteArraySet<SportEndListener> listeners = new CopyOnWriteArraySet<>();

    public static SportEndHelper getInstance() {
        return ourInstance;
    }

    private SportEndHelper() {
    }

    public interface SportEndListener {
        void onSportEnd();
    }

    public void registerListener(SportEndListener listener) {
        listeners.add(listener);
    }

    public void unRegisterListener(SportEndListener listener) {
        listeners.remove(listener);
    }

    /**
     * Called by the sport screen after it has saved the finished sport.
     */
    public void notifySportEnd() {
        for (SportEndListener listener : listeners) {
            listener.onSportEnd();
        }
    }
}
