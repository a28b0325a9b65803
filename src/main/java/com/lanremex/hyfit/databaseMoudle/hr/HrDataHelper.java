package com.lanremex.hyfit.databaseMoudle.hr;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Process-wide singleton that hands each heart-rate result to every registered callback.
 * Registering the same callback twice has no effect because it is kept in a set.
 */
public class HrDataHelper {
    private static final HrDataHelper ourInstance = new HrDataHelper();
    private HashSet<HrDataCallback> callbackHashSet = new HashSet<>();

    public static HrDataHelper getInstance() {
        return ourInstance;
    }

    private HrDataHelper() {
    }

    public interface HrDataCallback {
        void onMeasureResult(DayHrEntity measureResult);
    }

    public void registerCallback(HrDataCallback callback) {
        callbackHashSet.add(callback);
    }

    public void unRegisterCallback(HrDataCallback callback) {
        callbackHashSet.remove(callback);
    }

    /**
     * Callbacks run on the caller's thread in no fixed order.
     */
    public void notify(DayHrEntity measureResult) {
        Iterator<HrDataCallback> iterator = this.callbackHashSet.iterator();
        while (iterator.hasNext()) {
            iterator.next().onMeasureResult(measureResult);
        }
    }
}
