/*
 * Lazily builds one shared listener registry through the synchronized init(). updateUserInfo()
 * then calls update() on each listener registered at that moment.
 */
package com.lanremex.hyfit.function.userinfo.update;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class UpdateInfoUtils {

    /**
     * Copy-on-write set: adding a listener twice keeps one entry, and loops run over a snapshot,
     * so update() may remove listeners mid-loop.
     */
    private Set<UserListener> infoSet = new CopyOnWriteArraySet<>();

    private static UpdateInfoUtils utils;

    private UpdateInfoUtils() {

    }

    public static synchronized UpdateInfoUtils init() {
        if (utils == null) utils = new UpdateInfoUtils();
        return utils;
    }

    public void addListener(UserListener changeListener) {
        infoSet.add(changeListener);
    }

    public void removeListener(UserListener changeListener) {
        infoSet.remove(changeListener);
    }

    public void updateUserInfo() {
        if (infoSet != null) {
            for (UserListener info : infoSet) {
                info.update();
            }
        }
    }

}
