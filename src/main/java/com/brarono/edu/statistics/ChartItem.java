package com.brarono.edu.statistics;

/**
 * Holds one chart entry. The memberId is a plain Object, so callers cast it back to whatever type
 * they stored. The no-arg constructor leaves groupId at 0 and the other fields null.
 */
public class ChartItem {
    private int groupId;
    private Object memberId;
    private String startDate;
    private String endDate;

    public ChartItem( Object memberId, int groupId, String startDate, String endDate) {
        this.groupId = groupId;
        this.memberId = memberId;
        this.startDate = startDate;
        this.endDate = endDate;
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

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
