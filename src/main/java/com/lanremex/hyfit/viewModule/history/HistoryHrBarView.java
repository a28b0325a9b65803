package com.lanremex.hyfit.viewModule.history;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.lanremex.hyfit.R;

import java.util.List;

/**
 * Heart rate as one bar per point from its lowest (minValue) to its highest (value) beats per
 * minute, on a scale from 0 to the highest of all.
 */
public class HistoryHrBarView extends HistoryChartView {

    public HistoryHrBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<HistoryDataBean> list) {
        updateList(list);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float max = 0;
        for (HistoryDataBean bean : dataList) {
            max = Math.max(max, valueOf(bean.getValue()));
        }
        if (max <= 0) {
            return;
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_home_tab_hr_value_text));
        float half = slotWidth() * 0.2f;
        for (int i = 0; i < dataList.size(); i++) {
            float high = valueOf(dataList.get(i).getValue());
            if (high > 0) {
                float low = valueOf(dataList.get(i).getMinValue());
                float top = plotBottom - (plotBottom - plotTop) * high / max;
                float bottom = plotBottom - (plotBottom - plotTop) * low / max;
                // A single reading still shows as a short bar.
                canvas.drawRect(centerX(i) - half, top, centerX(i) + half, Math.max(bottom, top + dp(3)), paint);
            }
        }
    }

    @Override
    protected String selectedText(HistoryDataBean bean) {
        return bean.getDate() + "  " + Math.round(valueOf(bean.getMinValue())) + "-" + Math.round(valueOf(bean.getValue()));
    }
}
