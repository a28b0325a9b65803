/*
 * Draws blood pressure as two connected point series over the shared chart base. drawData scales
 * both series against the highest systolic value, and drawLine plots one series per call, systolic
 * first and diastolic second.
 */
package com.lanremex.hyfit.viewModule.history;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.lanremex.hyfit.R;

import java.util.List;

/**
 * Blood pressure as two lines, systolic (value) and diastolic (minValue), through the points that
 * have a reading, on a scale from 0 to the highest systolic.
 */
public class HistoryBpDataView extends HistoryChartView {

    public HistoryBpDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBpData(List<HistoryDataBean> list) {
        updateList(list);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float max = 0;
        for (HistoryDataBean bean : dataList) {
            max = Math.max(max, valueOf(bean.getValue()));
        }
        // With no positive systolic value there is nothing to scale against, so no lines are
        // drawn.
        if (max <= 0) {
            return;
        }
        drawLine(canvas, max, true, ContextCompat.getColor(getContext(), R.color.color_home_tab_bp_value_text));
        drawLine(canvas, max, false, ContextCompat.getColor(getContext(), R.color.bp_history_line_light));
    }

    private void drawLine(Canvas canvas, float max, boolean high, int color) {
        paint.setColor(color);
        paint.setStrokeWidth(dp(2));
        float lastX = -1;
        float lastY = -1;
        for (int i = 0; i < dataList.size(); i++) {
            HistoryDataBean bean = dataList.get(i);
            // Both series keep or skip a point by its systolic value, so the two lines use the
            // same x positions.
            if (valueOf(bean.getValue()) <= 0) {
                continue;
            }
            float value = valueOf(high ? bean.getValue() : bean.getMinValue());
            float x = centerX(i);
            // With plotTop 20, plotBottom 220, a max of 160 and a value of 120, y = 220 - 200 *
            // 120 / 160 = 70.
            float y = plotBottom - (plotBottom - plotTop) * value / max;
            // lastX starts at -1, so the first kept point gets only its dot, and each later one is
            // joined to the one before.
            if (lastX >= 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            canvas.drawCircle(x, y, dp(3), paint);
            lastX = x;
            lastY = y;
        }
    }

    @Override
    protected String selectedText(HistoryDataBean bean) {
        return bean.getDate() + "  " + Math.round(valueOf(bean.getValue())) + "/" + Math.round(valueOf(bean.getMinValue()));
    }
}
