/*
 * Draws one day's steps as 24 hourly bars. updateDate rebuilds the hourly totals and invalidates,
 * and onDraw scales each non-empty hour against the largest one between a base line and a top
 * line. The bar colour is applied at draw time, so setColor shows on the next frame.
 */
package com.lanremex.hyfit.viewModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanremex.hyfit.databaseMoudle.step.DayMinuteStepEntity;

import java.util.Arrays;
import java.util.List;

/**
 * One day's steps as 24 hourly bars. Each step record adds its steps to the hour of its time
 * ("yyyy-MM-dd HH:mm"); the tallest hour fills the height and the largest count is written at the
 * top. The hours 0, 6, 12, 18 and 24 are labelled underneath.
 */
public class StepDataTableView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * Step totals per hour of the day, index 0 to 23, rewritten whole by every updateDate call.
     */
    private final int[] hourSteps = new int[24];
    private int color = Color.parseColor("#FF8A00");

    public StepDataTableView(Context context) {
        this(context, null);
    }

    public StepDataTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepDataTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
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
     * The day's step records. Null or empty gives empty bars.
     */
    public void updateDate(List<DayMinuteStepEntity> list) {
        // Cleared first, so a new list replaces the previous day instead of adding to it.
        Arrays.fill(hourSteps, 0);
        if (list != null) {
            for (DayMinuteStepEntity entity : list) {
                int second = HrLineView.secondOfDay(entity.getTime());
                // Only seconds inside one day count, so a negative result or one of 86400 or more
                // never indexes past the array. For example, 45000 falls in hour 12, since 45000 /
                // 3600 is 12 by integer division.
                if (second >= 0 && second < 24 * 3600) {
                    hourSteps[second / 3600] += entity.getSteps();
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getTextSize();
        // Half a text height is kept free at each side, so the centred 0 and 24 labels at the plot
        // edges stay inside the view.
        float left = getPaddingLeft() + textHeight / 2;
        float right = getWidth() - getPaddingRight() - textHeight / 2;
        float top = getPaddingTop() + textHeight * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
        if (right <= left || bottom <= top) {
            return;
        }
        int max = 0;
        for (int steps : hourSteps) {
            max = Math.max(max, steps);
        }
        canvas.drawLine(left, bottom, right, bottom, gridPaint);
        // With no steps at all, only the base line is drawn, with no top line and no count.
        if (max > 0) {
            canvas.drawLine(left, top, right, top, gridPaint);
            canvas.drawText(String.valueOf(max), left, top - textHeight / 2, textPaint);
        }
        float slot = (right - left) / 24;
        barPaint.setColor(color);
        for (int hour = 0; hour < 24; hour++) {
            if (hourSteps[hour] <= 0) {
                continue;
            }
            // Height is in proportion to the largest hour: with 100 px of plot, a max of 800 and
            // 200 steps, the bar is 25 px tall.
            float height = (bottom - top) * hourSteps[hour] / max;
            rect.set(left + slot * hour + slot * 0.2f, bottom - height, left + slot * (hour + 1) - slot * 0.2f, bottom);
            canvas.drawRoundRect(rect, slot * 0.2f, slot * 0.2f, barPaint);
        }
        // Labels sit on slot boundaries, so 24 lands on the right edge of the plot, and each label
        // is centred by half its measured width.
        for (int hour = 0; hour <= 24; hour += 6) {
            String label = String.valueOf(hour);
            canvas.drawText(label, left + slot * hour - textPaint.measureText(label) / 2, bottom + textHeight * 1.6f, textPaint);
        }
    }
}
