/*
 * Draws one year as a custom view and maps taps back to days. onDraw and dateAt share the same
 * layout arithmetic: a header a tenth of the height tall, then a 3 by 4 grid of month cells. Each
 * month cell is split into a 7 by 7 grid: one title row and up to six week rows. Dates are handled
 * throughout as "yyyy-MM-dd" strings, so the data set, the selected day and today are compared as
 * text. The setters for the year, dates and selection store their value and redraw; the listener
 * is stored without a redraw.
 */
package com.lanremex.hyfit.view.calendarList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A whole year at a glance: the year on top, then its twelve months in three columns and four
 * rows, each a small calendar with weeks starting on Monday. Days that have data carry a filled
 * dot, the selected day a ring, days after today are pale. Tapping a day up to today reports it
 * as "yyyy-MM-dd".
 */
public class CalendarYearList extends View {

    public interface OnDateClickListener {
        void onDateClick(String date);
    }

    private static final int COLUMNS = 3;
    private static final int ROWS = 4;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Turns raw touches into taps; onTouchEvent feeds it every event.
     */
    private final GestureDetector gestureDetector;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private final Set<String> dataDates = new HashSet<>();
    private String selectDate;
    private OnDateClickListener onDateClickListener;
    private final int color = Color.parseColor("#30EBE0");

    public CalendarYearList(Context context) {
        this(context, null);
    }

    public CalendarYearList(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarYearList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to this view;
                // without it no tap-up would be reported.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                String date = dateAt(e.getX(), e.getY());
                // Text comparison works as date order because the format is fixed-width and
                // zero-padded; taps on days after today are ignored.
                if (date != null && date.compareTo(today()) <= 0 && onDateClickListener != null) {
                    onDateClickListener.onDateClick(date);
                }
                return true;
            }
        });
    }

    public void setYear(int year) {
        this.year = year;
        invalidate();
    }

    /**
     * The days ("yyyy-MM-dd") that have data.
     */
    public void setDataDates(Collection<String> dates) {
        // The view keeps its own copy of the dates; passing null only clears it.
        dataDates.clear();
        if (dates != null) {
            dataDates.addAll(dates);
        }
        invalidate();
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
        invalidate();
    }

    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Uses the default time zone, like the Calendar used for the drawn dates, so both sides of a
     * comparison agree.
     */
    private String today() {
        return dayFormat.format(new Date());
    }

    private float headerHeight() {
        // A tenth of the whole height, padding included.
        return getHeight() / 10f;
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom() - headerHeight()) / ROWS;
    }

    /**
     * Grid place of the first day of the month (0 = Monday).
     */
    private int firstColumn(Calendar calendar) {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so adding 5 modulo 7 maps Monday 2 to 0
        // and Sunday 1 to 6.
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /**
     * The day under a point, or null outside the days.
     */
    String dateAt(float x, float y) {
        float cellW = cellWidth();
        float cellH = cellHeight();
        if (cellW <= 0 || cellH <= 0) {
            return null;
        }
        float localX = x - getPaddingLeft();
        // Shifts the point into the month grid's coordinates, below the top padding and the year
        // header.
        float localY = y - getPaddingTop() - headerHeight();
        int column = (int) (localX / cellW);
        int row = (int) (localY / cellH);
        // The casts truncate toward zero, so a point just left of or above the grid would land in
        // column or row 0; the negative checks reject it.
        if (localX < 0 || localY < 0 || column >= COLUMNS || row >= ROWS) {
            return null;
        }
        float dayW = cellW / 7;
        float dayH = cellH / 7;
        int dayColumn = (int) ((localX - column * cellW) / dayW);
        // Minus one because the first row of each month cell holds the month name, matching the
        // 1.5 row offset used in onDraw.
        int dayRow = (int) ((localY - row * cellH) / dayH) - 1;
        if (dayRow < 0 || dayColumn > 6) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Months run left to right, then top to bottom: row 1, column 2 is month index 5, June.
        calendar.set(year, row * COLUMNS + column, 1);
        // Subtracting the first day's column turns the grid place into a day. If the month starts
        // on a Wednesday (column 2), row 0 column 2 is day 1 and row 1 column 0 is day 6.
        int day = dayRow * 7 + dayColumn - firstColumn(calendar) + 1;
        // Places before the first day or after the last day of the month are blank.
        if (day < 1 || day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return null;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return dayFormat.format(calendar.getTime());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = cellWidth();
        float cellH = cellHeight();
        if (cellW <= 0 || cellH <= 0) {
            return;
        }
        String today = today();
        // Short month names in the default locale, indexed 0 to 11 like Calendar's months.
        String[] months = new DateFormatSymbols().getShortMonths();
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(headerHeight() * 0.6f);
        String title = String.valueOf(year);
        // Centred horizontally, with the baseline three quarters of the way down the header.
        canvas.drawText(title, (getWidth() - textPaint.measureText(title)) / 2, getPaddingTop() + headerHeight() * 0.75f, textPaint);
        float dayW = cellW / 7;
        float dayH = cellH / 7;
        Calendar calendar = Calendar.getInstance();
        for (int month = 0; month < 12; month++) {
            float cellLeft = getPaddingLeft() + (month % COLUMNS) * cellW;
            float cellTop = getPaddingTop() + headerHeight() + (month / COLUMNS) * cellH;
            textPaint.setFakeBoldText(true);
            textPaint.setTextSize(dayH * 0.8f);
            textPaint.setColor(Color.parseColor("#333333"));
            canvas.drawText(months[month], cellLeft + dayW * 0.2f, cellTop + dayH * 0.8f, textPaint);
            textPaint.setFakeBoldText(false);
            textPaint.setTextSize(dayH * 0.6f);
            // clear() before set(), so no time or field left from the previous month carries over.
            calendar.clear();
            calendar.set(year, month, 1);
            int first = firstColumn(calendar);
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int day = 1; day <= days; day++) {
                calendar.set(Calendar.DAY_OF_MONTH, day);
                String date = dayFormat.format(calendar.getTime());
                // The grid place counts from the month's first column, so place / 7 is the week
                // row and place % 7 the weekday.
                int place = first + day - 1;
                float centerX = cellLeft + dayW * (place % 7 + 0.5f);
                float centerY = cellTop + dayH * (place / 7 + 1.5f);
                float radius = Math.min(dayW, dayH) * 0.45f;
                if (dataDates.contains(date)) {
                    dotPaint.setStyle(Paint.Style.FILL);
                    dotPaint.setColor(color);
                    // Set after setColor, which would otherwise reset the alpha to the colour's
                    // own.
                    dotPaint.setAlpha(90);
                    canvas.drawCircle(centerX, centerY, radius, dotPaint);
                }
                if (date.equals(selectDate)) {
                    dotPaint.setStyle(Paint.Style.STROKE);
                    dotPaint.setStrokeWidth(radius * 0.2f);
                    dotPaint.setColor(color);
                    canvas.drawCircle(centerX, centerY, radius, dotPaint);
                }
                textPaint.setColor(date.compareTo(today) > 0 ? Color.parseColor("#CCCCCC") : Color.parseColor("#333333"));
                String text = String.valueOf(day);
                // Centred horizontally by its measured width; dropping the baseline a third of the
                // text size below the centre makes the digits look vertically centred.
                canvas.drawText(text, centerX - textPaint.measureText(text) / 2, centerY + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }
}
