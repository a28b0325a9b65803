// Small working replacement of MPAndroidChart's chart description: whether the chart shows one (this
// replacement has no description text to draw).
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
