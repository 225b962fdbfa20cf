/*
 * Saves a draft answer as a LitePal row: extending DataSupport lets an instance be stored and
 * queried through LitePal, with each field mapped to a column. A draft is identified by user,
 * homework and workIndex, and also holds a type code, the answer text and makTime, all stored as
 * given.
 */
package com.brarono.edu.bean;

import org.litepal.crud.DataSupport;

/**
 * @desc 草稿装换模型
 */

public class DraftInfo extends DataSupport {
    private String userId;
    private String homeWorkId;
    private int workIndex;
    private int type;
    private String answer;
    private String makTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHomeWorkId() {
        return homeWorkId;
    }

    public void setHomeWorkId(String homeWorkId) {
        this.homeWorkId = homeWorkId;
    }

    /**
     * getIndex and setIndex access workIndex. LitePal maps fields rather than accessor names, so
     * the stored value belongs to workIndex.
     */
    public int getIndex() {
        return workIndex;
    }

    public void setIndex(int workIndex) {
        this.workIndex = workIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getMakTime() {
        return makTime;
    }

    public void setMakTime(String makTime) {
        this.makTime = makTime;
    }
}
