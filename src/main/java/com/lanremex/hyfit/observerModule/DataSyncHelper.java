package com.lanremex.hyfit.observerModule;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Process-wide singleton that tells every registered listener which kind of data has just been
 * synced from the watch or the server (the syncType numbers are the senders'; 6 = data cleared).
 * Listeners run on the caller's thread; registering the same listener twice has no effect.
 */
public class DataSyncHelper {
    private static final DataSyncHelper ourInstance = new DataSyncHelper();
    private final CopyOnWriteArraySet<DataSyncListener> listeners = new CopyOnWriteArraySet<>();

    public static DataSyncHelper getInstance() {
        return ourInstance;
    }

    private DataSyncHelper() {
    }

    public interface DataSyncListener {
        void onDataSyncSuccess(int syncType);
    }

    public void registerListener(DataSyncListener listener) {
        listeners.add(listener);
    }

    public void unRegisterListener(DataSyncListener listener) {
        listeners.remove(listener);
    }

    public void notifySyncSuccess(int syncType) {
        for (DataSyncListener listener : listeners) {
            listener.onDataSyncSuccess(syncType);
        }
    }
}
