/*
 * Draws one column per point over the shared chart base, scaled to the largest value. setData sets
 * the type, which picks the colour and how the selected text reads.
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
 * Columns of steps (type 1) or of sleep in minutes (type 2, read as hours), scaled to the largest.
 */
public class HistoryDataView extends HistoryChartView {

    /**
     * Stays 1 until setData sets it; only 2 is handled differently, for both colour and text.
     */
    private int type = 1;

    public HistoryDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<HistoryDataBean> list, int type) {
        this.type = type;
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
        paint.setColor(ContextCompat.getColor(getContext(), type == 2 ? R.color.color_home_tab_sleep_value_text : R.color.color_home_tab_sport_value_text));
        // Each column is 60% of its slot wide and centred on the slot.
        float half = slotWidth() * 0.3f;
        for (int i = 0; i < dataList.size(); i++) {
            float value = valueOf(dataList.get(i).getValue());
            if (value > 0) {
                // With 200 px between plotTop and plotBottom, a max of 10000 and a value of 2500,
                // the column is 50 px tall.
                float top = plotBottom - (plotBottom - plotTop) * value / max;
                canvas.drawRect(centerX(i) - half, top, centerX(i) + half, plotBottom, paint);
            }
        }
    }

    @Override
    protected String selectedText(HistoryDataBean bean) {
        float value = valueOf(bean.getValue());
        if (type == 2) {
            // Sleep is held in minutes, so 450 reads as 7.5h.
            return bean.getDate() + "  " + String.format(Locale.ENGLISH, "%.1f", value / 60) + "h";
        }
        return bean.getDate() + "  " + Math.round(value);
    }
}
