package com.lanremex.hyfit.viewModule.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * What the history charts share: one slot per point from left to right, the x labels under them
 * (thinned to about seven), a base line, and, when touch is on, the touched point's text above the
 * chart. Subclasses draw the points in plotTop..plotBottom and say what the selected point reads.
 */
abstract class HistoryChartView extends View {

    private static final int MAX_LABELS = 7;

    protected final List<HistoryDataBean> dataList = new ArrayList<>();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float plotTop;
    protected float plotBottom;
    private boolean canTouch;
    private int selectIndex = -1;

    HistoryChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(dp(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * When on, touching the chart selects the nearest point and shows its text.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    protected void updateList(List<HistoryDataBean> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        selectIndex = -1;
        invalidate();
    }

    /**
     * The point's value as a number; 0 for a missing or unreadable value.
     */
    protected static float valueOf(String value) {
        try {
            return value == null ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected float slotWidth() {
        return dataList.isEmpty() ? 0 : (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dataList.size();
    }

    protected float centerX(int index) {
        return getPaddingLeft() + slotWidth() * (index + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        plotTop = getPaddingTop() + dp(20);
        plotBottom = getHeight() - getPaddingBottom() - dp(18);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(dp(1));
        canvas.drawLine(getPaddingLeft(), plotBottom, getWidth() - getPaddingRight(), plotBottom, paint);
        if (dataList.isEmpty()) {
            return;
        }
        int step = (dataList.size() + MAX_LABELS - 1) / MAX_LABELS;
        for (int i = 0; i < dataList.size(); i++) {
            if (i % step == 0 || i == dataList.size() - 1) {
                canvas.drawText(dataList.get(i).getDate(), centerX(i), getHeight() - getPaddingBottom() - dp(4), textPaint);
            }
        }
        drawData(canvas);
        if (selectIndex >= 0 && selectIndex < dataList.size()) {
            canvas.drawText(selectedText(dataList.get(selectIndex)), centerX(selectIndex), getPaddingTop() + dp(12), textPaint);
        }
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract String selectedText(HistoryDataBean bean);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch || dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            int index = (int) ((event.getX() - getPaddingLeft()) / slotWidth());
            selectIndex = Math.max(0, Math.min(dataList.size() - 1, index));
            invalidate();
        }
        return true;
    }
}
