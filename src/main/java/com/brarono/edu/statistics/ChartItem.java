package com.brarono.edu.statistics;

/**
 * Holds one chart entry. The memberId is a plain Object, so callers cast it back to whatever type
 * they stored. The no-arg constructor leaves groupId at 0 and the other fields null.
 */
public class ChartItem {
    private int groupId;
    private Object memberId;
    private String startDate;
    private String description;

    public ChartItem( Object memberId, int groupId, String startDate, String description) {
        this.groupId = groupId;
        this.memberId = memberId;
        this.startDate = startDate;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
