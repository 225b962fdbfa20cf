// Row of the analysis list: its layout type (1 head, 2 body), the topic index and the student-answer index it opens.
package com.brarono.edu.bean;

public class AnalyBaseEntity {
    private int itemType;
    private int index;
    private int stuIndex;

    public AnalyBaseEntity(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStuIndex() {
        return stuIndex;
    }

    public void setStuIndex(int stuIndex) {
        this.stuIndex = stuIndex;
    }
}
