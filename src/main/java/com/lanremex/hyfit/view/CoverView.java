package com.lanremex.hyfit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The frame a watch-face preview is drawn in: a RelativeLayout whose children (the face picture,
 * the time area) are clipped to the watch's screen, a circle for round watches (setCircle(true)),
 * else the view's rectangle.
 */
public class CoverView extends RelativeLayout {

    private boolean circle;
    private final Path clip = new Path();

    public CoverView(Context context) {
        super(context);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True clips the children to the largest circle centred in the view.
     */
    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!circle) {
            super.dispatchDraw(canvas);
            return;
        }
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
