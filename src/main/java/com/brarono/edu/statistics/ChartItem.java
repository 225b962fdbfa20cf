package com.brarono.edu.statistics;

/**
 * Holds one chart entry. The value is a plain Object, so callers cast it back to whatever type
 * they stored. The no-arg constructor leaves index at 0 and the other fields null.
 */
public class ChartItem {
    private int index;
    private Object value;
    private String label;
    private String description;

    public ChartItem( Object value, int index, String label, String description) {
        this.index = index;
        this.value = value;
        this.label = label;
        this.description = description;
    }

    public ChartItem() {
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
