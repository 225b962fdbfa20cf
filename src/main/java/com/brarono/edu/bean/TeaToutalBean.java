/*
 * Stores one work item's four submission counts together with a nickname, work name and work time,
 * all three kept as Strings. Values are returned unchanged, with no consistency check between the
 * counts.
 */
package com.brarono.edu.bean;

public class TeaToutalBean {

    /**
     * These counters use the spelling summit, unlike submitCount and notSubmitCount in TeasumBean,
     * so copying between the two beans needs an explicit field-by-field mapping.
     */
    private int summitCount;
    private int laterCount;
    private int totalCount;
    private int notSummitCount;
    private String nickname;
    private String workName;
    /**
     * workTime is a String, so any date handling must parse it first.
     */
    private String workTime;

    public int getSummitCount() {
        return summitCount;
    }

    public void setSummitCount(int summitCount) {
        this.summitCount = summitCount;
    }

    public int getLaterCount() {
        return laterCount;
    }

    public void setLaterCount(int laterCount) {
        this.laterCount = laterCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getNotSummitCount() {
        return notSummitCount;
    }

    public void setNotSummitCount(int notSummitCount) {
        this.notSummitCount = notSummitCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }
}
