// Small working replacement of MPAndroidChart's pie chart: a View that draws its data as slices
// clockwise from 12 o'clock, each slice's value (or percentage) as a label inside the slice or beyond
// the rim on a two-part line, an optional centre hole and optional entry labels. It neither rotates
// nor highlights on touch. notifyDataSetChanged re-reads the entries after the caller changed them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {

    /** The value lines are measured in this part of the radius. */
    private static final float LINE_UNIT = 0.2f;

    private final Description description = new Description();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint entryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private PieData data;
    private String noDataText = "No chart data available.";
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;

    /** Per entry, from the last setData/notifyDataSetChanged: sweep angle and the value shown. */
    private float[] sweeps = new float[0];
    private float[] shownValues = new float[0];

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        holePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        entryLabelPaint.setColor(Color.WHITE);
        entryLabelPaint.setTextAlign(Paint.Align.CENTER);
        entryLabelPaint.setTextSize(dp(13));
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    /** Radius of the hole in the middle, in percent of the pie's radius (0: no hole). */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** Radius of the half-transparent ring around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    /** Kept for the caller's setup; this chart does not turn with the finger either way. */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    /** Kept for the caller's setup; this chart does not highlight a tapped slice either way. */
    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    /** Shows each slice's share of the total in percent instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    /** Draws each entry's label inside its slice. */
    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(PieData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Re-reads the entries of the data set (the caller may have changed the list in place). */
    public void notifyDataSetChanged() {
        if (data == null) {
            sweeps = new float[0];
            shownValues = new float[0];
            return;
        }
        List<PieEntry> entries = data.getDataSet().getEntries();
        float total = 0;
        for (PieEntry entry : entries) {
            total += Math.max(0, entry.getValue());
        }
        sweeps = new float[entries.size()];
        shownValues = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            float value = Math.max(0, entries.get(i).getValue());
            sweeps[i] = total > 0 ? value / total * 360f : 0;
            shownValues[i] = usePercentValues ? (total > 0 ? value / total * 100f : 0) : entries.get(i).getValue();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        if (data == null || !hasSlices()) {
            if (!TextUtils.isEmpty(noDataText)) {
                valuePaint.setColor(Color.BLACK);
                valuePaint.setTextSize(dp(12));
                valuePaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, cx, cy, valuePaint);
            }
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        int count = Math.min(entries.size(), sweeps.length);
        valuePaint.setColor(data.getValueTextColor());
        valuePaint.setTextSize(dp(data.getValueTextSize()));
        String[] texts = new String[count];
        float maxTextWidth = 0;
        for (int i = 0; i < count; i++) {
            texts[i] = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(shownValues[i]) : String.valueOf(shownValues[i]);
            maxTextWidth = Math.max(maxTextWidth, valuePaint.measureText(texts[i]));
        }

        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float reach = 1 + LINE_UNIT * set.getValueLinePart1Length();
        float radius;
        if (outside) {
            float textHeight = valuePaint.getFontSpacing();
            radius = Math.min((height / 2 - textHeight) / reach,
                    (width / 2 - maxTextWidth - dp(4)) / (reach + LINE_UNIT * set.getValueLinePart2Length()));
        } else {
            radius = Math.min(width, height) / 2;
        }
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Slices, each narrowed by the slice space (an arc length at the rim) when there is more than one.
        int visible = 0;
        for (int i = 0; i < count; i++) {
            if (sweeps[i] > 0) {
                visible++;
            }
        }
        float gap = visible > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0;
        float angle = 270f;
        for (int i = 0; i < count; i++) {
            if (sweeps[i] > 0) {
                slicePaint.setColor(set.getColor(i));
                float sweep = Math.max(0, sweeps[i] - gap);
                canvas.drawArc(oval, angle + (sweeps[i] - sweep) / 2, sweep, true, slicePaint);
            }
            angle += sweeps[i];
        }

        if (transparentCircleRadius > holeRadius && holeRadius > 0) {
            holePaint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, holePaint);
        }
        if (holeRadius > 0) {
            holePaint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, holePaint);
        }

        // Labels, at the middle angle of each slice.
        linePaint.setColor(set.getValueLineColor());
        angle = 270f;
        for (int i = 0; i < count; i++) {
            if (sweeps[i] <= 0) {
                continue;
            }
            double mid = Math.toRadians(angle + sweeps[i] / 2);
            angle += sweeps[i];
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float inner = holeRadius > 0 ? radius * (1 + holeRadius / 100f) / 2 : radius * 0.6f;
            if (drawEntryLabels && entries.get(i).getLabel() != null) {
                canvas.drawText(entries.get(i).getLabel(), cx + inner * cos,
                        cy + inner * sin - (outside ? 0 : entryLabelPaint.getFontSpacing() / 2), entryLabelPaint);
            }
            if (outside) {
                float startX = cx + radius * set.getValueLinePart1OffsetPercentage() / 100f * cos;
                float startY = cy + radius * set.getValueLinePart1OffsetPercentage() / 100f * sin;
                float elbowX = cx + radius * reach * cos;
                float elbowY = cy + radius * reach * sin;
                boolean right = cos >= 0;
                float endX = elbowX + (right ? 1 : -1) * radius * LINE_UNIT * set.getValueLinePart2Length();
                canvas.drawLine(startX, startY, elbowX, elbowY, linePaint);
                canvas.drawLine(elbowX, elbowY, endX, elbowY, linePaint);
                valuePaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(texts[i], endX + (right ? dp(2) : -dp(2)),
                        elbowY + valuePaint.getTextSize() / 3, valuePaint);
            } else {
                valuePaint.setTextAlign(Paint.Align.CENTER);
                float y = cy + inner * sin + (drawEntryLabels ? valuePaint.getFontSpacing() / 2 : valuePaint.getTextSize() / 3);
                canvas.drawText(texts[i], cx + inner * cos, y, valuePaint);
            }
        }
    }

    private boolean hasSlices() {
        for (float sweep : sweeps) {
            if (sweep > 0) {
                return true;
            }
        }
        return false;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
