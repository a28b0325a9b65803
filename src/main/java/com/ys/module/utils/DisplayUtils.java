package com.ys.module.utils;

import android.content.Context;

/**
 * Unit conversion for the screen.
 */
public class DisplayUtils {

    /** dp to pixels on this screen, rounded. */
    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
