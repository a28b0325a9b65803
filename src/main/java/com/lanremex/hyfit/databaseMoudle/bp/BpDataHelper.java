package com.lanremex.hyfit.databaseMoudle.bp;

import com.lanremex.hyfit.ble.bean.DevBloodBean;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Process-wide singleton that hands each blood-pressure result to every registered callback.
 * Registering the same callback twice has no effect because it is kept in a set.
 */
public class BpDataHelper {
    private static final BpDataHelper ourInstance = new BpDataHelper();
    private HashSet<BpDataCallback> callbackHashSet = new HashSet<>();

    public static BpDataHelper getInstance() {
        return ourInstance;
    }

    private BpDataHelper() {
    }

    public interface BpDataCallback {
        void onMeasureResult(DevBloodBean measureResult);
    }

    public void registerCallback(BpDataCallback callback) {
        callbackHashSet.add(callback);
    }

    public void unRegisterCallback(BpDataCallback callback) {
        callbackHashSet.remove(callback);
    }

    /**
     * Callbacks run on the caller's thread in no fixed order.
     */
    public void notify(DevBloodBean measureResult) {
        Iterator<BpDataCallback> iterator = this.callbackHashSet.iterator();
        while (iterator.hasNext()) {
            iterator.next().onMeasureResult(measureResult);
        }
    }
}
