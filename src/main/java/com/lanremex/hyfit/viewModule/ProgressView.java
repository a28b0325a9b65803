/*
 * Keeps the firmware update progress ring usable under this class name. The three constructors
 * only pass their arguments to OtaProgressView, so all drawing and state come from that view.
 */
package com.lanremex.hyfit.viewModule;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.lanremex.hyfit.view.OtaProgressView;

/**
 * The older name of the firmware update progress ring.
 */
public class ProgressView extends OtaProgressView {

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
