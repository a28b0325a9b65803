package com.brirolor.skin;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the screens that subscribe to it that the skin has changed, so they can restyle what
 * they drew themselves.
 */
public class SkinChangeHelper {

    public interface SkinChangeListener {
        void onSkinChange();
    }

    private static final SkinChangeHelper instance = new SkinChangeHelper();

    private final List<SkinChangeListener> listeners = new ArrayList<>();

    public static SkinChangeHelper getInstance() {
        return instance;
    }

    public void registerListener(SkinChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(SkinChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifySkinChange() {
        for (SkinChangeListener listener : new ArrayList<>(listeners)) {
            listener.onSkinChange();
        }
    }
}
