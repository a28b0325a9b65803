/*
 * Checks the three listener registries. A listener that is registered twice is called once per
 * notification. One that is unregistered is no longer called. Each test unregisters every listener
 * it added, so none stays in the helper after the test.
 */
package com.lanremex.hyfit.observerModule;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The registries the screens subscribe to: each notification reaches every registered listener
 * once, and none that has unregistered.
 */
public class ObserverRegistriesTest {

    /**
     * Listener a is registered twice, yet "a1" appears once, so duplicates are ignored. Type 6
     * reaches only a, and type 3 reaches no listener.
     */
    @Test
    public void dataSyncReachesRegisteredListenersOnly() {
        List<String> got = new ArrayList<>();
        DataSyncHelper.DataSyncListener a = type -> got.add("a" + type);
        DataSyncHelper.DataSyncListener b = type -> got.add("b" + type);
        DataSyncHelper helper = DataSyncHelper.getInstance();
        helper.registerListener(a);
        helper.registerListener(a);
        helper.registerListener(b);
        helper.notifySyncSuccess(1);
        helper.unRegisterListener(b);
        helper.notifySyncSuccess(6);
        helper.unRegisterListener(a);
        helper.notifySyncSuccess(3);
        // Sorting makes the check independent of the order in which listeners are called.
        got.sort(null);
        assertEquals(List.of("a1", "a6", "b1"), got);
    }

    @Test
    public void targetReachesRegisteredListenersOnly() {
        List<String> got = new ArrayList<>();
        // TargetListener takes the notified String, so got::add records each value as it arrives.
        TargetHelper.TargetListener a = got::add;
        TargetHelper helper = TargetHelper.getInstance();
        helper.registerListener(a);
        helper.notify("8000");
        helper.unRegisterListener(a);
        helper.notify("9000");
        assertEquals(List.of("8000"), got);
    }

    @Test
    public void unitChangeReachesRegisteredListenersOnly() {
        // The counters are array slots because a lambda cannot change a local int.
        int[] calls = new int[2];
        UnitChangeHelper.UnitChangeListener a = () -> calls[0]++;
        UnitChangeHelper.UnitChangeListener b = () -> calls[1]++;
        UnitChangeHelper helper = UnitChangeHelper.getInstance();
        helper.registerListener(a);
        helper.registerListener(b);
        // b is unregistered before any notification, so its count must stay 0 while a's reaches 1.
        helper.unRegisterListener(b);
        helper.notifyUnitChange();
        helper.unRegisterListener(a);
        helper.notifyUnitChange();
        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
    }
}
