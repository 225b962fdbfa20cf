// Stand-in for MPAndroidChart: a labelled list of entries with its colours and value-text settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> implements IDataSet<E> {

    private final List<E> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;
    private ValueFormatter valueFormatter;
    private float formSize = Float.NaN;
    private float formLineWidth = Float.NaN;

    public DataSet(List<E> entries, String label) {
        this.entries = entries == null ? new ArrayList<E>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public E getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor() {
        return colors.get(0);
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setValueTextSize(float sizeDp) {
        // Kept in dp; MPAndroidChart converts it to pixels.
        valueTextSize = sizeDp;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        // A null formatter clears the field here; MPAndroidChart ignores null.
        valueFormatter = formatter;
    }

    /** The formatter set, or a plain number formatter. */
    @Override
    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            // MPAndroidChart returns its shared default and leaves the field null; here a new one
            // is stored.
            valueFormatter = new ValueFormatter() {
            };
        }
        return valueFormatter;
    }

    /** Size in dp of this set's legend form (NaN: the legend's own size). */
    public void setFormSize(float sizeDp) {
        // Nothing reads it; MPAndroidChart offers getFormSize.
        formSize = sizeDp;
    }

    /** Line width in dp of this set's legend form when it is a line (NaN: default). */
    public void setFormLineWidth(float widthDp) {
        formLineWidth = widthDp;
    }
}
