package com.lanremex.hyfit.viewModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One day's heart rate as a line: the x axis is the time of day (00:00 to 24:00), the y axis the
 * beats per minute. Each reading is a dot at its time ("yyyy-MM-dd HH:mm:ss"); the dots are joined
 * in time order. The y range covers 40 to 160 and widens to take in lower or higher readings.
 */
public class HrLineView extends View {

    private static final int DAY_SECONDS = 24 * 3600;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private int color = Color.parseColor("#FF4D5E");
    /** { second of the day, beats per minute }, in time order. */
    private final List<int[]> points = new ArrayList<>();

    public HrLineView(Context context) {
        this(context, null);
    }

    public HrLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HrLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        gridPaint.setColor(Color.parseColor("#E5E5E5"));
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(10 * density);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * The readings to draw. Null or empty clears the line.
     */
    public void setHrData(List<DayHrEntity> list) {
        points.clear();
        if (list != null) {
            for (DayHrEntity entity : list) {
                int second = secondOfDay(entity.getTime());
                if (second >= 0) {
                    points.add(new int[]{second, entity.getCount()});
                }
            }
        }
        Collections.sort(points, (a, b) -> Integer.compare(a[0], b[0]));
        invalidate();
    }

    /**
     * "yyyy-MM-dd HH:mm[:ss]" as seconds of the day, or -1 when the text has no time.
     */
    static int secondOfDay(String time) {
        if (time == null || time.length() < 16) {
            return -1;
        }
        try {
            String[] parts = time.substring(11).split(":");
            int second = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60;
            if (parts.length > 2) {
                second += Integer.parseInt(parts[2]);
            }
            return second;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getTextSize();
        float left = getPaddingLeft() + textPaint.measureText("000") + textHeight / 2;
        float right = getWidth() - getPaddingRight() - textHeight;
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
        if (right <= left || bottom <= top) {
            return;
        }
        int min = 40, max = 160;
        for (int[] p : points) {
            min = Math.min(min, p[1] / 10 * 10);
            max = Math.max(max, (p[1] + 9) / 10 * 10);
        }
        // three grid lines: the lowest, the middle and the highest value
        for (int i = 0; i <= 2; i++) {
            int value = min + (max - min) * i / 2;
            float y = bottom - (bottom - top) * i / 2f;
            canvas.drawLine(left, y, right, y, gridPaint);
            canvas.drawText(String.valueOf(value), getPaddingLeft(), y + textHeight / 3, textPaint);
        }
        for (int hour = 0; hour <= 24; hour += 6) {
            String label = (hour < 10 ? "0" : "") + hour + ":00";
            float x = left + (right - left) * hour / 24f - textPaint.measureText(label) / 2;
            canvas.drawText(label, x, bottom + textHeight * 1.6f, textPaint);
        }
        if (points.isEmpty()) {
            return;
        }
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            float x = left + (right - left) * points.get(i)[0] / DAY_SECONDS;
            float y = bottom - (bottom - top) * (points.get(i)[1] - min) / (float) (max - min);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        float radius = linePaint.getStrokeWidth() * 1.5f;
        for (int[] p : points) {
            float x = left + (right - left) * p[0] / DAY_SECONDS;
            float y = bottom - (bottom - top) * (p[1] - min) / (float) (max - min);
            canvas.drawCircle(x, y, radius, linePaint);
        }
    }
}
