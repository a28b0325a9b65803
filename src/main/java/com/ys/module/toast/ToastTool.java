/*
 * Shows a system toast at once, short or long. The String overloads show the text as given; the
 * int overloads take a string resource id, which Toast resolves through the context's resources.
 */
package com.ys.module.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain system toasts, short or long, from a string or a string resource.
 */
public class ToastTool {

    public static void showNormalShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * resId must name a string resource, or resolving it throws Resources.NotFoundException.
     */
    public static void showNormalShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showNormalLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showNormalLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
