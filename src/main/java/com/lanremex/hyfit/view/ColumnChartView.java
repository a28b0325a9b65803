/*
 * Draws periods as stacked columns laid out from the right edge leftwards, each in a slot as wide
 * as the widest label needs. A horizontal offset, changed by dragging, ranges from 0 to maxOffset.
 * setData replaces the columns, resets the offset and selects index 0; taps and selectDate pick
 * other indexes. Every selection goes through select, which repaints the view and calls the
 * callback. onDraw scales every value against the largest column total, so all columns share one
 * vertical scale.
 */
package com.lanremex.hyfit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanremex.hyfit.ColumnData;

import java.util.ArrayList;
import java.util.List;

/**
 * A column chart over periods (days, weeks or months). The first column of the data is the latest
 * period and stands at the right edge; older ones follow to the left and are reached by dragging
 * sideways. Each column stacks the values of its data list from the bottom, one colour per place
 * in the list. A tap selects a column; the selection is reported with the chart's data type (1 day,
 * 2 week, 3 month) and the column, whose start and end dates give the period.
 */
public class ColumnChartView extends View {

    public interface OnSelectCallback {
        void onSelect(int dataType, ColumnData columnData);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final GestureDetector gestureDetector;

    /**
     * Index 0 is the latest period and is drawn rightmost; setData copies the caller's list into
     * this one.
     */
    private final List<ColumnData> columns = new ArrayList<>();
    private int dataType = 1;
    /**
     * -1 means nothing is selected; otherwise it is an index into columns.
     */
    private int selected = -1;
    /**
     * Pixels by which the columns are shifted right of their resting place: 0 shows the latest
     * column at the right edge, and maxOffset shows the oldest at the left edge.
     */
    private float offset = 0;
    private int[] colors = {Color.parseColor("#30EBE0"), Color.parseColor("#6F7FF7"), Color.parseColor("#FFC107")};
    private OnSelectCallback onSelectCallback;

    /**
     * 48 dp lower bound on a slot's width; barWidth is the fixed 14 dp bar width drawn inside each
     * slot.
     */
    private final float minSlot;
    private final float barWidth;

    public ColumnChartView(Context context) {
        this(context, null);
    }

    public ColumnChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        minSlot = 48 * density;
        barWidth = 14 * density;
        textPaint.setTextSize(10 * density);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector see the moves and the lift
                // that follow; without it no scroll or tap would be reported.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Stops a scrolling parent from taking over the touch once a drag has started.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // dragging to the right brings older columns in from the left
                offset = Math.max(0, Math.min(maxOffset(), offset - distanceX));
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Measures the tap's distance leftwards from the right edge, adds the offset and
                // divides by the slot width. With the right edge at 1000, offset 0 and slot 60, a
                // tap at x 950 gives floor(50/60) = 0, the latest column, and x 880 gives 2. A tap
                // right of the edge gives -1 and is ignored.
                int index = (int) Math.floor((getWidth() - getPaddingRight() + offset - e.getX()) / slot());
                if (index >= 0 && index < columns.size()) {
                    select(index);
                }
                return true;
            }
        });
    }

    public void setOnSelectCallback(OnSelectCallback onSelectCallback) {
        this.onSelectCallback = onSelectCallback;
    }

    /**
     * Colours of the stacked values, by their place in a column's data list.
     */
    public void setColors(int... colors) {
        // onDraw picks a value's colour by its place modulo this array's length, so lists longer
        // than the array reuse the colours from the start.
        this.colors = colors;
        invalidate();
    }

    /**
     * Shows the columns (latest first) and selects the latest one.
     */
    public void setData(int dataType, List<ColumnData> columnDataList) {
        this.dataType = dataType;
        columns.clear();
        if (columnDataList != null) {
            columns.addAll(columnDataList);
        }
        // The old selection index may not exist in the new list, so it is cleared before select(0)
        // runs.
        offset = 0;
        selected = -1;
        if (!columns.isEmpty()) {
            select(0);
        }
        invalidate();
    }

    /**
     * Selects the column whose period holds the date ("yyyy-MM-dd") and brings it into view.
     * Returns false when no column holds it.
     */
    public boolean selectDate(String date) {
        for (int i = 0; i < columns.size(); i++) {
            ColumnData column = columns.get(i);
            // Compares the dates as strings, which orders "yyyy-MM-dd" text the same way as
            // calendar dates; both ends of the range count. Columns missing a start or end date
            // are skipped.
            if (column.getStartDate() != null && column.getEndDate() != null
                    && date.compareTo(column.getStartDate()) >= 0 && date.compareTo(column.getEndDate()) <= 0) {
                float visible = getWidth() - getPaddingLeft() - getPaddingRight();
                if (visible > 0) {
                    // slot*(i+1) is the distance from the right edge to the column's left side, so
                    // subtracting half the visible width puts that side mid-view. For example,
                    // slot 60, i 9 and visible 300 give 600 - 150 = 450, before clamping. Before
                    // layout the width is 0, and the offset is left unchanged.
                    offset = Math.max(0, Math.min(maxOffset(), slot() * (i + 1) - visible / 2));
                }
                select(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Every call fires the callback, even when the column is already selected. The index must be
     * valid for columns.
     */
    private void select(int index) {
        selected = index;
        invalidate();
        if (onSelectCallback != null) {
            onSelectCallback.onSelect(dataType, columns.get(index));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Every slot is the same width: the widest label plus one text size of spacing, never below
     * minSlot. It is measured afresh on each call, so it follows changes to the data.
     */
    private float slot() {
        float widest = 0;
        for (ColumnData column : columns) {
            widest = Math.max(widest, textPaint.measureText(column.getShowDate()));
        }
        return Math.max(minSlot, widest + textPaint.getTextSize());
    }

    /**
     * The offset at which the oldest column's left side reaches the left padding. It is 0 when all
     * columns fit, so no drag is possible then; for example, 20 slots of 60 in 300 visible pixels
     * give 900.
     */
    private float maxOffset() {
        float visible = getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, slot() * columns.size() - visible);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getTextSize();
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Keeps one text height above the plot for the selection band and two below the baseline
        // for the date labels.
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
        if (right <= left || bottom <= top) {
            return;
        }
        canvas.drawLine(left, bottom, right, bottom, linePaint);
        float max = 0;
        for (ColumnData column : columns) {
            max = Math.max(max, sum(column));
        }
        float slot = slot();
        canvas.save();
        // Clips to the padded width, so shifted columns never paint over the padding.
        canvas.clipRect(left, 0, right, getHeight());
        for (int i = 0; i < columns.size(); i++) {
            float center = right + offset - slot * (i + 0.5f);
            // Skips columns whose centre lies more than a slot outside the visible range, since
            // they cannot reach the clipped area.
            if (center < left - slot || center > right + slot) {
                continue;
            }
            ColumnData column = columns.get(i);
            if (i == selected) {
                barPaint.setColor(Color.parseColor("#14000000"));
                rect.set(center - slot / 2, top - textHeight / 2, center + slot / 2, bottom);
                canvas.drawRect(rect, barPaint);
            }
            // When no column has a positive value, max stays 0 and no bars are drawn, which avoids
            // dividing by zero; the labels are still drawn.
            if (max > 0 && column.getDataList() != null) {
                float base = bottom;
                for (int k = 0; k < column.getDataList().size(); k++) {
                    Float value = column.getDataList().get(k);
                    if (value == null || value <= 0) {
                        continue;
                    }
                    // Scales to the largest total: a value of 30 with max 120 on a 240 px plot is
                    // 60 px. Each value then sits on top of the one below it through base.
                    float height = (bottom - top) * value / max;
                    barPaint.setColor(colors[k % colors.length]);
                    rect.set(center - barWidth / 2, base - height, center + barWidth / 2, base);
                    canvas.drawRect(rect, barPaint);
                    base -= height;
                }
            }
            String label = column.getShowDate();
            textPaint.setColor(i == selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            textPaint.setFakeBoldText(i == selected);
            canvas.drawText(label, center - textPaint.measureText(label) / 2, bottom + textHeight * 1.6f, textPaint);
        }
        canvas.restore();
    }

    /**
     * Adds only the positive values, the same ones onDraw stacks, so the largest total exactly
     * fills the plot height.
     */
    private static float sum(ColumnData column) {
        float sum = 0;
        if (column.getDataList() != null) {
            for (Float value : column.getDataList()) {
                if (value != null && value > 0) {
                    sum += value;
                }
            }
        }
        return sum;
    }
}
