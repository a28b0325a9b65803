/*
 * Applies one of two typefaces held by the application object to each TextView passed, in order;
 * passing no views does nothing.
 */
package com.lanremex.hyfit.utils;

import android.widget.TextView;

import com.lanremex.hyfit.MyApp;

public class TypefaceUtils {
    @SafeVarargs
    public static <T extends TextView> void setNumTypeface(T... views){
        for (T view : views) {
            view.setTypeface(MyApp.getApplication().getNumberTypeface());
        }
    }

    @SafeVarargs
    public static <T extends TextView> void setPingFangBold(T... views){
        for (T view : views) {
            view.setTypeface(MyApp.getApplication().getPingFangBoldTypeface());
        }
    }
}
