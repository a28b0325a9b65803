package com.lanremex.hyfit.databaseMoudle.bo;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Process-wide singleton that hands each blood-oxygen result to every registered callback.
 * Registering the same callback twice has no effect because it is kept in a set.
 */
public class BoDataHelper {
    private static final BoDataHelper ourInstance = new BoDataHelper();
    private HashSet<BoDataCallback> callbackHashSet = new HashSet<>();

    public static BoDataHelper getInstance() {
        return ourInstance;
    }

    private BoDataHelper() {
    }

    public interface BoDataCallback {
        void onMeasureResult(DayBoEntity measureResult);
    }

    public void registerCallback(BoDataCallback callback) {
        callbackHashSet.add(callback);
    }

    public void unRegisterCallback(BoDataCallback callback) {
        callbackHashSet.remove(callback);
    }

    /**
     * Callbacks run on the caller's thread in no fixed order.
     */
    public void notify(DayBoEntity measureResult) {
        Iterator<BoDataCallback> iterator = this.callbackHashSet.iterator();
        while (iterator.hasNext()) {
            iterator.next().onMeasureResult(measureResult);
        }
    }
}
