package com.lanremex.hyfit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.lanremex.hyfit.R;

/**
 * The get button of an online watch face that shows its own progress: idle it is a plain button
 * with its text; with a progress set (0 to 100) the finished part is filled from the left over a
 * grey track and the text stays on top.
 */
public class DialDownloadProgress extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /** -1 while idle. */
    private int progress = -1;

    public DialDownloadProgress(Context context) {
        this(context, null);
    }

    public DialDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the progress (clamped to 0..100); a negative value returns to the idle button.
     */
    public void setProgress(int progress) {
        this.progress = progress < 0 ? -1 : Math.min(progress, 100);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        if (progress < 0) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.dial_download_idle));
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.dial_download_track));
            canvas.drawRoundRect(rect, radius, radius, paint);
            int save = canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            paint.setColor(ContextCompat.getColor(getContext(), R.color.dial_download_fill));
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restoreToCount(save);
        }
        super.onDraw(canvas);
    }
}
