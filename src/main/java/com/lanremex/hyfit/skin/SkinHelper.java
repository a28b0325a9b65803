/*
 * Holds one process-wide instance that keeps a set of skin listeners and reports the saved skin.
 * getCurrentSkin reads through SharePreferenceSkin with the application context and falls back to
 * green when nothing is stored. notifySkinChange only hands the given type to the listeners and
 * does not store it, so callers must save and notify as two separate steps.
 */
package com.lanremex.hyfit.skin;

import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceSkin;

import java.util.HashSet;
import java.util.Iterator;

public class SkinHelper {

    private static final SkinHelper ourInstance = new SkinHelper();

    public static SkinHelper getInstance() {
        return ourInstance;
    }

    /**
     * A set, so registering the same callback twice still delivers one notification per change.
     */
    private HashSet<SkinCallback> callbackHashSet = new HashSet<SkinCallback>();

    private SkinHelper() {
    }

    public void registerCallback(SkinCallback skinCallback) {
        if (!callbackHashSet.contains(skinCallback)) {
            callbackHashSet.add(skinCallback);
        }
    }

    public void unRegisterCallback(SkinCallback skinCallback) {
        if (callbackHashSet.contains(skinCallback)) {
            callbackHashSet.remove(skinCallback);
        }
    }

    public SkinType getCurrentSkin(){
        SkinType shareSkin = SharePreferenceSkin.readShareDevice(MyApp.getApplication());

        // A missing or cleared entry makes green the default skin.
        if (null==shareSkin){
            return SkinType.typeOfGreen;
        }else {
            return shareSkin;
        }
    }

    public void notifySkinChange(SkinType skinType) {
        // A callback must not register or unregister during this loop, because changing the set
        // mid-iteration makes the iterator throw ConcurrentModificationException.
        Iterator<SkinCallback> iterator = callbackHashSet.iterator();
        while (iterator.hasNext()) {
            SkinCallback skinCallback = iterator.next();
            skinCallback.onCurrentSkin(skinType);
        }
    }



}
