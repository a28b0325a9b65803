package com.lanremex.hyfit.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.lanremex.hyfit.viewModule.CircleProgressView;

/**
 * The firmware update screen's progress ring (the step ring's drawing, 0 to 100).
 */
public class OtaProgressView extends CircleProgressView {

    public OtaProgressView(Context context) {
        super(context);
    }

    public OtaProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OtaProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
