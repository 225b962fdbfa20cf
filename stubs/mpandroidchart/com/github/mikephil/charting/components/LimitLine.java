// Stand-in for MPAndroidChart: a marked value on an axis.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {

    private final float limit;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }
}
