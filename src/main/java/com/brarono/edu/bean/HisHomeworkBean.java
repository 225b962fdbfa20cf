// A past homework: name, group, when it was set and when it was checked.
package com.brarono.edu.bean;

/**
 * Plain holder filled through its setters. Both times stay strings exactly as set, and nothing
 * here parses them, so sorting by them sorts as text.
 */
public class HisHomeworkBean {
    /**
     * workId is 0 until set, so 0 cannot be told apart from a missing id.
     */
    private int workId;
    private String name;
    private String groupName;
    private String pubTime;
    private String checkTime;

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }
}
