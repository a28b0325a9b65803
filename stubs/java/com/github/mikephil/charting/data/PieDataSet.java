// Small working replacement of MPAndroidChart's pie data set: the caller's entry list (kept by
// reference, so the caller can refill it and call notifyDataSetChanged on the chart), the slice
// colours, the gap between slices and where the value labels go.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieDataSet {

    /** Where a slice's value label is drawn. */
    public enum ValuePosition {
        INSIDE_SLICE,
        /** Beyond the rim, at the end of a line from the slice. */
        OUTSIDE_SLICE
    }

    private final List<PieEntry> entries;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));
    private float sliceSpace;
    private float valueLinePart1OffsetPercentage = 75f;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private int valueLineColor = Color.BLACK;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries; // label names the set in a legend, which this replacement does not draw
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    /** Gap between neighbouring slices at the rim, in dp. */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** Where the value line starts, in percent of the radius from the centre. */
    public void setValueLinePart1OffsetPercentage(float percentage) {
        this.valueLinePart1OffsetPercentage = percentage;
    }

    public float getValueLinePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    /** How far the line's first (radial) part reaches beyond the rim, in fifths of the radius. */
    public void setValueLinePart1Length(float length) {
        this.valueLinePart1Length = length;
    }

    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    /** Length of the line's second (horizontal) part, in fifths of the radius. */
    public void setValueLinePart2Length(float length) {
        this.valueLinePart2Length = length;
    }

    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }

    public void setYValuePosition(ValuePosition position) {
        this.yValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setValueLineColor(int color) {
        this.valueLineColor = color;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    /** Slice i gets colour i, starting again from the first when there are more slices than colours. */
    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }
}
