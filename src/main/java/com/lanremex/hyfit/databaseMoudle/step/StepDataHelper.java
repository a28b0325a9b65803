/*
 * Fans step events out to listeners: screens register a StepDataCallback, and a sender calls
 * notifyCurrentTotalData with the live day total or notify15MinuteData to say new records were
 * stored. Each notify call invokes every registered callback in turn, on the caller's thread. The
 * callback set is a plain HashSet shared by all callers, so a callback must not register or
 * unregister while a notify loop runs, or the iterator fails.
 */
package com.lanremex.hyfit.databaseMoudle.step;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Process-wide singleton that tells every registered callback about step data: the watch's live
 * day total, and that new step records were stored.
 */
public class StepDataHelper {
    private static final StepDataHelper ourInstance = new StepDataHelper();
    /**
     * Being a set, a callback registered twice is held and called once; the order of calls is
     * unspecified.
     */
    private HashSet<StepDataCallback> callbackHashSet = new HashSet<>();

    public static StepDataHelper getInstance() {
        return ourInstance;
    }

    private StepDataHelper() {
    }

    public interface StepDataCallback {
        void onCurrentTotalData(DayStepEntity dayStepEntity);

        void onGet15MinuteDataList();
    }

    public void registerCallback(StepDataCallback callback) {
        callbackHashSet.add(callback);
    }

    public void unRegisterCallback(StepDataCallback callback) {
        callbackHashSet.remove(callback);
    }

    public void notifyCurrentTotalData(DayStepEntity dayStepEntity) {
        Iterator<StepDataCallback> iterator = this.callbackHashSet.iterator();
        while (iterator.hasNext()) {
            iterator.next().onCurrentTotalData(dayStepEntity);
        }
    }

    public void notify15MinuteData() {
        Iterator<StepDataCallback> iterator = this.callbackHashSet.iterator();
        while (iterator.hasNext()) {
            iterator.next().onGet15MinuteDataList();
        }
    }
}
