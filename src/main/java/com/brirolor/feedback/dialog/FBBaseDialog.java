/*
 * Base dialog that sizes its window to a share of the screen and can pin itself near the bottom
 * edge. Subclasses call setWindowSize from onStart, once the window exists, and may override the
 * proportions.
 */
package com.brirolor.feedback.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class FBBaseDialog extends Dialog {
    public FBBaseDialog(Context context) {
        super(context);
    }

    /**
     * Clears the window background so only the layout's own shape shows, then sets the width from
     * the current display, e.g. 1080 px wide gives 972.
     */
    protected void setWindowSize() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics d = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (d.widthPixels * 0.9); // 宽度为屏幕宽度的0.9
        params.alpha = 1.0f;
        params.dimAmount = 0.6f;
        getWindow().setAttributes(params);
    }


    public void show(boolean isBottom) {
        if (isBottom) {
            Window window = getWindow();
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = window.getWindowManager();
            windowManager.getDefaultDisplay().getMetrics(metrics);

            WindowManager.LayoutParams params = window.getAttributes();
            // Gap of 4% of the display height from the bottom edge, e.g. 1920 px gives y = 76;
            // when isBottom is false the window keeps its default gravity and offset.
            params.y = (int) (metrics.heightPixels * 0.04f);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }

        super.show();
    }
}
