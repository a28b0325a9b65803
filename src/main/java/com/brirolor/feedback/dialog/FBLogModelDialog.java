/*
 * Dialog that shows a fixed layout and, in onStart, sizes its window in both dimensions instead of
 * only the width the base class sets.
 */
package com.brirolor.feedback.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.brirolor.feedback.R;

public class FBLogModelDialog extends FBBaseDialog {
    public FBLogModelDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fb_log_model);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setWindowSize();
    }

    @Override
    protected void setWindowSize() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics d = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (d.widthPixels * 0.84); // 宽度为屏幕宽度的0.84
        // Fixes the height too, so a 1080 by 1920 display gives a 907 by 1008 px window; the int
        // casts truncate 907.2 down.
        params.height = (int) (d.heightPixels * 0.525);
        params.alpha = 1.0f;
        params.dimAmount = 0.6f;
        getWindow().setAttributes(params);
    }

}
