package com.brarono.edu.statistics;

/**
 * Holds one chart entry. The memberId is a plain Object, so callers cast it back to whatever type
 * they stored. The no-arg constructor leaves groupId at 0 and the other fields null.
 */
public class ChartItem {
    private int groupId;
    private Object memberId;
    private String label;
    private String description;

    public ChartItem( Object memberId, int groupId, String label, String description) {
        this.groupId = groupId;
        this.memberId = memberId;
        this.label = label;
        this.description = description;
    }

    public ChartItem() {
    }

    public Object getMemberId() {
        return memberId;
    }

    public void setMemberId(Object memberId) {
        this.memberId = memberId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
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
