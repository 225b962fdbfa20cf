// Stand-in for MPAndroidChart: one outline (optionally filled) of a radar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {

    private int fillColor = 0xFF8CEAFF;
    private boolean drawFilled;
    private int fillAlpha = 85;
    private float lineWidth = 2.5f;
    private boolean drawHighlightCircle;
    private boolean drawHighlightIndicators = true;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        super(entries, label);
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    /** Fill opacity, 0 to 255. */
    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    @Override
    public int getFillAlpha() {
        return fillAlpha;
    }

    /** Outline width in dp. */
    public void setLineWidth(float widthDp) {
        // Kept as given; MPAndroidChart limits it to 0 to 10 dp and converts it to pixels.
        lineWidth = widthDp;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /** Whether the selected point gets a circle. */
    public void setDrawHighlightCircleEnabled(boolean enabled) {
        drawHighlightCircle = enabled;
    }

    @Override
    public boolean isDrawHighlightCircleEnabled() {
        return drawHighlightCircle;
    }

    /** Whether cross lines mark the selected point. */
    public void setDrawHighlightIndicators(boolean enabled) {
        // Nothing reads this flag; MPAndroidChart sets both highlight lines from it.
        drawHighlightIndicators = enabled;
    }
}
