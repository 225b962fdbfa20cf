/*
 * Carries one work item's submission counts with a nickname, work name and work time as Strings.
 * It matches the data of TeaToutalBean but uses submit-spelled names, and no field is derived from
 * another.
 */
package com.brarono.edu.bean;

public class TeasumBean {

    /**
     * Strings are returned as stored, including null.
     */
    private String workTime;
    private int submitCount;
    private int laterCount;
    /**
     * totalCount is stored, not computed. With submitCount 20, laterCount 3 and notSubmitCount 5,
     * totalCount keeps whatever was last set rather than 28.
     */
    private int totalCount;
    private int notSubmitCount;
    private String nickname;
    private String workName;

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public int getSubmitCount() {
        return submitCount;
    }

    public void setSubmitCount(int submitCount) {
        this.submitCount = submitCount;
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

    public int getNotSubmitCount() {
        return notSubmitCount;
    }

    public void setNotSubmitCount(int notSubmitCount) {
        this.notSubmitCount = notSubmitCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
