/*
 * Holds one homework entry from the teacher side. It carries the same id, name, time strings and
 * status as the student-side entry, plus per-student counters and several flags stored as ints or
 * strings. Every method is plain field access except the three status tests at the end, which read
 * status as 0, 1 or 2.
 */
package com.brarono.edu.bean;

public class HomeworkTeacherBean {
    private int workId;
    private String workName;
    private String pubTime;
    private String submitLine;
    private int status;
    private int total;
    /**
     * unlook, unhandup and uncorrect are stored next to stuNotReadCnt, stuNotSubmitCnt and
     * stuNotCheckCnt as separate counters. Nothing here derives one group from the other, so each
     * must be set on its own.
     */
    private int unlook;
    private int unhandup;
    private int uncorrect;

    /**
     * checkType and pubType are kept as free strings, and no setter checks them against a set of
     * allowed values.
     */
    private String checkType;
    private String pubType;
    /**
     * isAll and isSetCheck are int flags with no range check, so any value passes through
     * unchanged.
     */
    private int isAll;
    private int stuCheckCnt;
    private int stuCnt;
    private int stuNotReadCnt;
    private int stuNotSubmitCnt;
    private int stuNotCheckCnt;
    private int isSetCheck;

    public HomeworkTeacherBean() {
        super();
    }

    /**
     * Sets five fields. Every counter and flag stays 0, and checkType and pubType stay null.
     */
    public HomeworkTeacherBean(int workId, String workName, String start, String end, int status) {
        this.workId = workId;
        this.workName = workName;
        this.pubTime = start;
        this.submitLine = end;
        this.status = status;
    }

    public int getStuCheckCnt() {
        return stuCheckCnt;
    }

    public void setStuCheckCnt(int stuCheckCnt) {
        this.stuCheckCnt = stuCheckCnt;
    }

    public int getStuCnt() {
        return stuCnt;
    }

    public void setStuCnt(int stuCnt) {
        this.stuCnt = stuCnt;
    }

    public int getStuNotReadCnt() {
        return stuNotReadCnt;
    }

    public void setStuNotReadCnt(int stuNotReadCnt) {
        this.stuNotReadCnt = stuNotReadCnt;
    }

    public int getStuNotSubmitCnt() {
        return stuNotSubmitCnt;
    }

    public void setStuNotSubmitCnt(int stuNotSubmitCnt) {
        this.stuNotSubmitCnt = stuNotSubmitCnt;
    }

    public int getStuNotCheckCnt() {
        return stuNotCheckCnt;
    }

    public void setStuNotCheckCnt(int stuNotCheckCnt) {
        this.stuNotCheckCnt = stuNotCheckCnt;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    /**
     * getPubTime and getStart both return pubTime, and getSubmitLine and getEnd both return
     * submitLine. Calling either setter of a pair changes what both getters of that pair return.
     */
    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getSubmitLine() {
        return submitLine;
    }

    public void setSubmitLine(String submitLine) {
        this.submitLine = submitLine;
    }

    public String getPubType() {
        return pubType;
    }

    public void setPubType(String pubType) {
        this.pubType = pubType;
    }

    public int getIsAll() {
        return isAll;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getStart() {
        return pubTime;
    }

    public void setStart(String start) {
        this.pubTime = start;
    }

    public String getEnd() {
        return submitLine;
    }

    public void setEnd(String end) {
        this.submitLine = end;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getUnlook() {
        return unlook;
    }

    public void setUnlook(int unlook) {
        this.unlook = unlook;
    }

    public int getUnhandup() {
        return unhandup;
    }

    public void setUnhandup(int unhandup) {
        this.unhandup = unhandup;
    }

    public int getUncorrect() {
        return uncorrect;
    }

    public void setUncorrect(int uncorrect) {
        this.uncorrect = uncorrect;
    }

    /**
     * Status 0, 1 and 2 map to the three tests below, and a status outside that range makes all
     * three false. Note the naming: unCorrect tests status, while getUncorrect returns the
     * separate uncorrect counter.
     */
    public boolean unCorrect() {
        return status == 0;
    }

    public boolean isCorrecting() {
        return status == 1;
    }

    public boolean isCorrected() {
        return status == 2;
    }

    public int getIsSetCheck() {
        return isSetCheck;
    }

    public void setIsSetCheck(int isSetCheck) {
        this.isSetCheck = isSetCheck;
    }
}
