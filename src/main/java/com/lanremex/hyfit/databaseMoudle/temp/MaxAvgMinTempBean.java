package com.lanremex.hyfit.databaseMoudle.temp;

/**
 * Highest, average and lowest temperature of a day or month; 0 when there are no readings.
 */
public class MaxAvgMinTempBean {
    private float max;
    private float avg;
    private float min;

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }
}
