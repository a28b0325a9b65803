/*
 * Draws a progress ring that fills clockwise from the top as updateProgress() raises the stored
 * fraction. Each update redraws the view, and onDraw sizes the ring from the view's current width
 * and height.
 */
package com.lanremex.hyfit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The firmware update screen's progress ring: a grey circle with the part done drawn over it.
 */
public class OtaProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float fraction;

    public OtaProgressView(Context context) {
        this(context, null);
    }

    public OtaProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtaProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The part done, 0 to 1.
     */
    public void updateProgress(float fraction) {
        // Out-of-range input is clamped: 1.3 becomes 1 and -0.2 becomes 0, so the arc never goes
        // past a full circle.
        this.fraction = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side, and the radius leaves one stroke of margin.
        // For a 120 px view that gives stroke 10 and radius 50, so the stroke's outer edge sits 55
        // px from the centre, inside the 60 px half-width.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        // Skips drawing while the view has no size yet, or is too small for a ring.
        if (radius <= 0) {
            return;
        }
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF23CCC2);
        // Starts at -90 degrees, the top, and sweeps clockwise; the round cap rounds both ends of
        // the arc.
        canvas.drawArc(oval, -90, 360 * fraction, false, paint);
    }
}
