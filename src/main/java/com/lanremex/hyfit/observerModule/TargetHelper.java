package com.lanremex.hyfit.observerModule;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Process-wide singleton that hands a newly chosen daily step target to every registered
 * listener. Listeners run on the caller's thread; registering the same listener twice has no
 * effect.
 */
public class TargetHelper {
    private static final TargetHelper ourInstance = new TargetHelper();
    private final CopyOnWriteArraySet<TargetListener> listeners = new CopyOnWriteArraySet<>();

    public static TargetHelper getInstance() {
        return ourInstance;
    }

    private TargetHelper() {
    }

    public interface TargetListener {
        void onCurrentTarget(String target);
    }

    public void registerListener(TargetListener listener) {
        listeners.add(listener);
    }

    public void unRegisterListener(TargetListener listener) {
        listeners.remove(listener);
    }

    public void notify(String target) {
        for (TargetListener listener : listeners) {
            listener.onCurrentTarget(target);
        }
    }
}
