// Small working replacement of MPAndroidChart's value formatter: turns a slice value into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
