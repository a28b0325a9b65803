/*
 * Keeps one shared instance that relays temperature results to listeners: a caller registers a
 * TempDataCallback, and each notify call passes the same DayTempEntity to every callback then in
 * the set. A HashSet holds the callbacks, so adding one object twice keeps a single entry, and
 * delivery follows set order rather than registration order.
 */
package com.lanremex.hyfit.databaseMoudle.temp;

import java.util.HashSet;
import java.util.Iterator;

public class TempDataHelper {
    private static final TempDataHelper ourInstance = new TempDataHelper();
    private HashSet<TempDataCallback> callbackHashSet = new HashSet<>();

    public static TempDataHelper getInstance() {
        return ourInstance;
    }

    private TempDataHelper() {
    }

    public interface TempDataCallback {
        void onMeasureResult(DayTempEntity measureResult);
    }

    public void registerCallback(TempDataCallback callback) {
        callbackHashSet.add(callback);
    }

    public void unRegisterCallback(TempDataCallback callback) {
        callbackHashSet.remove(callback);
    }

    /**
     * Callbacks run synchronously on the caller's thread, one after another.
     */
    public void notify(DayTempEntity bloodOxygenResultBean) {
        Iterator iterator = this.callbackHashSet.iterator();

        while (iterator.hasNext()) {
            TempDataCallback callback = (TempDataCallback) iterator.next();
            callback.onMeasureResult(bloodOxygenResultBean);
        }

    }

}
