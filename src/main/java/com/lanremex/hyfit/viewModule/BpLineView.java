/*
 * Plots a day of blood pressure readings as a chart. setBpData turns each reading into a point of
 * second, high and low values, drops those without a time and sorts the rest. onDraw maps each
 * point into the padded plotting area. It draws the grid and labels first, then the band between
 * the lines, then each line with its dots, so later layers sit on top. The shared paint and path
 * are reused by every step, so each step sets its style and colour before it draws.
 */
package com.lanremex.hyfit.viewModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanremex.hyfit.ble.bean.DevBloodBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One day's blood pressure as two lines over the time of day (00:00 to 24:00): the high (systolic)
 * values in the deep colour, the low (diastolic) values in the light colour, the band between them
 * in the shade colour and each reading's dots filled with the circle colour. The grid and labels
 * take the plain colour. The y range covers 40 to 180 mmHg and widens for readings outside it.
 */
public class BpLineView extends View {

    /**
     * Width of the x axis in seconds; a reading at 43200 falls in the middle.
     */
    private static final int DAY_SECONDS = 24 * 3600;

    /**
     * Shared by the grid, band, lines and dots; its stroke width also sizes the dots.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private int color = Color.parseColor("#999999");
    private int colorDeep = Color.parseColor("#1A4FA8");
    private int colorLight = Color.parseColor("#9CC0F7");
    private int colorShade = Color.parseColor("#332F80ED");
    private int colorCircle = Color.WHITE;
    /** { second of the day, high, low }, in time order. */
    private final List<int[]> points = new ArrayList<>();

    public BpLineView(Context context) {
        this(context, null);
    }

    public BpLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BpLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // 2 dp for lines and 10 dp for labels, converted with the screen density.
        paint.setStrokeWidth(2 * density);
        textPaint.setTextSize(10 * density);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setColorDeep(int colorDeep) {
        this.colorDeep = colorDeep;
        invalidate();
    }

    public void setColorLight(int colorLight) {
        this.colorLight = colorLight;
        invalidate();
    }

    public void setColorShade(int colorShade) {
        this.colorShade = colorShade;
        invalidate();
    }

    public void setColorCircle(int colorCircle) {
        this.colorCircle = colorCircle;
        invalidate();
    }

    /**
     * The readings to draw (their dateTimeStr gives the time). Null or empty clears the lines.
     */
    public void setBpData(List<DevBloodBean> list) {
        points.clear();
        if (list != null) {
            for (DevBloodBean bean : list) {
                // Reuses HrLineView's parser; a negative result means the text has no readable
                // time, and the reading is skipped.
                int second = HrLineView.secondOfDay(bean.getDateTimeStr());
                if (second >= 0) {
                    points.add(new int[]{second, bean.getBpH(), bean.getBpL()});
                }
            }
        }
        // Sorting by time lets the path join readings left to right even when the list arrives
        // unordered.
        Collections.sort(points, (a, b) -> Integer.compare(a[0], b[0]));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getTextSize();
        // The left margin fits three digits of y label plus half a text height of gap; the bottom
        // keeps two text heights for the hour labels.
        float left = getPaddingLeft() + textPaint.measureText("000") + textHeight / 2;
        float right = getWidth() - getPaddingRight() - textHeight;
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
        // Nothing is drawn in a view too small to hold the plotting area.
        if (right <= left || bottom <= top) {
            return;
        }
        int min = 40, max = 180;
        for (int[] p : points) {
            // The range only widens: the lower value rounds down and the higher rounds up to tens,
            // so a reading of 186 over 37 gives 30 to 190. Taking the min and max of both values
            // also covers a reading whose low exceeds its high.
            min = Math.min(min, Math.min(p[1], p[2]) / 10 * 10);
            max = Math.max(max, (Math.max(p[1], p[2]) + 9) / 10 * 10);
        }
        textPaint.setColor(color);
        paint.setColor(color);
        // Set after setColor, so the grid lines are faint; the labels use textPaint at full
        // strength.
        paint.setAlpha(60);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i <= 2; i++) {
            // Three lines at the lowest, middle and highest value; with the default range the
            // middle is 110. Integer division can round the middle label down.
            int value = min + (max - min) * i / 2;
            float y = bottom - (bottom - top) * i / 2f;
            canvas.drawLine(left, y, right, y, paint);
            canvas.drawText(String.valueOf(value), getPaddingLeft(), y + textHeight / 3, textPaint);
        }
        for (int hour = 0; hour <= 24; hour += 6) {
            // Hours 0, 6, 12, 18 and 24, zero-padded, each centred on its x.
            String label = (hour < 10 ? "0" : "") + hour + ":00";
            float x = left + (right - left) * hour / 24f - textPaint.measureText(label) / 2;
            canvas.drawText(label, x, bottom + textHeight * 1.6f, textPaint);
        }
        if (points.isEmpty()) {
            return;
        }
        // the band between the high and the low line
        path.reset();
        // The band path runs along the high values from left to right, then back along the low
        // values from right to left. close() joins the ends into one filled shape.
        for (int i = 0; i < points.size(); i++) {
            float x = x(points.get(i)[0], left, right);
            float y = y(points.get(i)[1], min, max, top, bottom);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        for (int i = points.size() - 1; i >= 0; i--) {
            path.lineTo(x(points.get(i)[0], left, right), y(points.get(i)[2], min, max, top, bottom));
        }
        path.close();
        paint.setStyle(Paint.Style.FILL);
        // setColor also resets the alpha to the shade colour's own, undoing the grid's alpha of
        // 60.
        paint.setColor(colorShade);
        canvas.drawPath(path, paint);
        // Drawn after the band; the low line goes last, so it lies over the high line where they
        // meet.
        drawLine(canvas, 1, colorDeep, left, right, min, max, top, bottom);
        drawLine(canvas, 2, colorLight, left, right, min, max, top, bottom);
    }

    /**
     * index picks the value from each point: 1 for high, 2 for low.
     */
    private void drawLine(Canvas canvas, int index, int lineColor, float left, float right, int min, int max, float top, float bottom) {
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            float x = x(points.get(i)[0], left, right);
            float y = y(points.get(i)[index], min, max, top, bottom);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        canvas.drawPath(path, paint);
        // Each dot is filled with the circle colour and then ringed in the line colour, covering
        // the line where it passes under.
        float radius = paint.getStrokeWidth() * 1.5f;
        for (int[] p : points) {
            float x = x(p[0], left, right);
            float y = y(p[index], min, max, top, bottom);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorCircle);
            canvas.drawCircle(x, y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(lineColor);
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    private static float x(int second, float left, float right) {
        // Linear in the second of the day: left at 0, right at 86400.
        return left + (right - left) * second / DAY_SECONDS;
    }

    private static float y(int value, int min, int max, float top, float bottom) {
        // Flipped because screen y grows downward: min lands on bottom and max on top, so 110 in a
        // 40 to 180 range lands halfway.
        return bottom - (bottom - top) * (value - min) / (float) (max - min);
    }
}
