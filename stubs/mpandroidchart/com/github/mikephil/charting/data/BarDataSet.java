// Stand-in for MPAndroidChart: bar entries, with labels for the parts of stacked bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    private String[] stackLabels = new String[0];

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /** Legend labels of the stack parts, in stack order. */
    public void setStackLabels(String[] labels) {
        stackLabels = labels == null ? new String[0] : labels;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    /** Most values stacked in one entry (1 for plain bars). */
    public int getStackSize() {
        int size = 1;
        for (int i = 0; i < getEntryCount(); i++) {
            float[] vals = getEntryForIndex(i).getYVals();
            if (vals != null) {
                size = Math.max(size, vals.length);
            }
        }
        return size;
    }
}
