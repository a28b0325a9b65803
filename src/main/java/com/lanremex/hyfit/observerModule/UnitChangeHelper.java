package com.lanremex.hyfit.observerModule;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Process-wide singleton that tells every registered listener that the unit setting
 * ("key_device_unit") has changed, so they redraw distances in it. Listeners run on the caller's
 * thread; registering the same listener twice has no effect.
 */
public class UnitChangeHelper {
    private static final UnitChangeHelper ourInstance = new UnitChangeHelper();
    private final CopyOnWriteArraySet<UnitChangeListener> listeners = new CopyOnWriteArraySet<>();

    public static UnitChangeHelper getInstance() {
        return ourInstance;
    }

    private UnitChangeHelper() {
    }

    public interface UnitChangeListener {
        void onUnitChange();
    }

    public void registerListener(UnitChangeListener listener) {
        listeners.add(listener);
    }

    public void unRegisterListener(UnitChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Called by the screen that changes the unit, after it has saved the new one.
     */
    public void notifyUnitChange() {
        for (UnitChangeListener listener : listeners) {
            listener.onUnitChange();
        }
    }
}
