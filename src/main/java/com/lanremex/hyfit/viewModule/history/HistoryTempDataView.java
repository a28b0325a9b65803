/*
 * Draws average temperature as a connected line of dots over the shared chart base. drawData first
 * finds the lowest and highest positive readings and widens that range by 1 each way. It then
 * plots only the positive points against that range.
 */
package com.lanremex.hyfit.viewModule.history;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.lanremex.hyfit.R;

import java.util.List;
import java.util.Locale;

/**
 * Average body temperature (°C) as a line through the points that have readings; the scale runs
 * from 1 °C under the lowest to 1 °C over the highest of them.
 */
public class HistoryTempDataView extends HistoryChartView {

    public HistoryTempDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<HistoryDataBean> list) {
        updateList(list);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float min = Float.MAX_VALUE;
        float max = 0;
        for (HistoryDataBean bean : dataList) {
            float value = valueOf(bean.getValue());
            if (value > 0) {
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
        }
        // With no positive reading, max stays at 0, so nothing is drawn.
        if (max <= 0) {
            return;
        }
        // The padding keeps the extreme points off the plot edges. It also gives a single reading
        // a range of 2 instead of 0, which would divide by zero below.
        min -= 1;
        max += 1;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_home_tab_temperature_value_text));
        paint.setStrokeWidth(dp(2));
        float lastX = -1;
        float lastY = -1;
        for (int i = 0; i < dataList.size(); i++) {
            float value = valueOf(dataList.get(i).getValue());
            if (value <= 0) {
                continue;
            }
            float x = centerX(i);
            // Readings from 36.5 to 37.2 give a scale of 35.5 to 38.2, so 36.5 sits 1.0 / 2.7 of
            // the way up, about 37%.
            float y = plotBottom - (plotBottom - plotTop) * (value - min) / (max - min);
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
        return bean.getDate() + "  " + String.format(Locale.ENGLISH, "%.1f", valueOf(bean.getValue())) + "℃";
    }
}
