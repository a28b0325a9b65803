package com.lanremex.hyfit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What the screen tests share for finding a view by what it shows. */
public final class ViewTestSupport {

    private ViewTestSupport() {
    }

    /** The first view under root that shows this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
