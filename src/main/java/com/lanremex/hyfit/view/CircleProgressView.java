package com.lanremex.hyfit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A ring that fills clockwise from the top: the inner colour draws the whole track, the outer
 * colour the part done. Progress is a percentage, clamped to 0..100.
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int inColor = Color.parseColor("#8030EBE0");
    private int outColor = Color.parseColor("#30EBE0");
    private int progress = 0;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Progress as done of max, e.g. (30, 12) fills 40%. A max of 0 or less shows an empty ring.
     */
    public void setData(int max, int progress) {
        setProgress(max <= 0 ? 0 : (int) (progress * 100L / max));
    }

    public void setInColor(int inColor) {
        this.inColor = inColor;
        invalidate();
    }

    public void setOutColor(int outColor) {
        this.outColor = outColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) return;
        // The stroke is a tenth of the diameter and lies wholly inside the view.
        float stroke = size / 10f;
        float left = getPaddingLeft() + (w - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (h - size) / 2f + stroke / 2f;
        rect.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStrokeWidth(stroke);

        paint.setColor(inColor);
        canvas.drawArc(rect, 0, 360, false, paint);
        if (progress > 0) {
            paint.setColor(outColor);
            canvas.drawArc(rect, -90, progress * 3.6f, false, paint);
        }
    }
}
