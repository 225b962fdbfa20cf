/*
 * Turns a chart axis value into a label by truncating it to an int and wrapping it round the list,
 * so 5 with three labels picks index 2.
 */
package com.brarono.edu.statistics;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class LabelListFormatter extends ValueFormatter {

    private List<String> labels;

    public LabelListFormatter( List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        return labels.get((int) value%labels.size());
    }
}
