// Stand-in for MPAndroidChart: a radar chart data set (outline and optional fill).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

public interface IRadarDataSet extends IDataSet<RadarEntry> {
    int getFillColor();

    boolean isDrawFilledEnabled();

    int getFillAlpha();

    float getLineWidth();

    boolean isDrawHighlightCircleEnabled();
}
