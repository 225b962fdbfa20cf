/*
 * Stores ten pairs of int counters and a list of StuquestionListBean rows. One pair is the total
 * and nine are named per type, and each pair matches a ...Cnt field with a ...CmptCnt field. The
 * class only stores and returns values. No method sums the per-type fields into totalCnt or checks
 * that a CmptCnt stays within its Cnt, so any such consistency depends on the code that calls the
 * setters. Every int starts at 0 and the list starts at null until it is set.
 */
package com.brarono.edu.bean;

import java.util.List;

public class StuquestiontypeBean {

    /**
     * totalCnt is independent of the per-type fields below. Setting selectCnt to 3 and fillCnt to
     * 2 leaves totalCnt at whatever value was last set, not at 5.
     */
    private int totalCnt;
    private int totalCmptCnt;
    private int selectCnt;
    /**
     * The companion of selectCnt is spelled selectCmtpCnt, not selectCmptCnt, so its accessors are
     * getSelectCmtpCnt and setSelectCmtpCnt. Code that builds accessor names from the pattern of
     * the other pairs will not find them.
     */
    private int selectCmtpCnt;
    private int listionCnt;
    private int listionCmptCnt;
    private int fillCnt;
    private int fillCmptCnt;
    private int videoCnt;
    private int videoCmptCnt;
    private int voiceCnt;
    private int voiceCmptCnt;
    private int caculateCnt;
    private int caculateCmptCnt;
    private int inferenceCnt;
    private int inferenceCmptCnt;
    private int discussionCnt;
    private int discussionCmptCnt;
    private int writeCnt;
    private int writeCmptCnt;
    /**
     * This stays null until setList is called. The getter returns the stored reference itself, so
     * changes made through it are seen by every holder of this bean.
     */
    private List<StuquestionListBean> list;

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public int getTotalCmptCnt() {
        return totalCmptCnt;
    }

    public void setTotalCmptCnt(int totalCmptCnt) {
        this.totalCmptCnt = totalCmptCnt;
    }

    public int getSelectCnt() {
        return selectCnt;
    }

    public void setSelectCnt(int selectCnt) {
        this.selectCnt = selectCnt;
    }

    public int getSelectCmtpCnt() {
        return selectCmtpCnt;
    }

    public void setSelectCmtpCnt(int selectCmtpCnt) {
        this.selectCmtpCnt = selectCmtpCnt;
    }

    public int getListionCnt() {
        return listionCnt;
    }

    public void setListionCnt(int listionCnt) {
        this.listionCnt = listionCnt;
    }

    public int getListionCmptCnt() {
        return listionCmptCnt;
    }

    public void setListionCmptCnt(int listionCmptCnt) {
        this.listionCmptCnt = listionCmptCnt;
    }

    public int getFillCnt() {
        return fillCnt;
    }

    public void setFillCnt(int fillCnt) {
        this.fillCnt = fillCnt;
    }

    public int getFillCmptCnt() {
        return fillCmptCnt;
    }

    public void setFillCmptCnt(int fillCmptCnt) {
        this.fillCmptCnt = fillCmptCnt;
    }

    public int getVideoCnt() {
        return videoCnt;
    }

    public void setVideoCnt(int videoCnt) {
        this.videoCnt = videoCnt;
    }

    public int getVideoCmptCnt() {
        return videoCmptCnt;
    }

    public void setVideoCmptCnt(int videoCmptCnt) {
        this.videoCmptCnt = videoCmptCnt;
    }

    public int getVoiceCnt() {
        return voiceCnt;
    }

    public void setVoiceCnt(int voiceCnt) {
        this.voiceCnt = voiceCnt;
    }

    public int getVoiceCmptCnt() {
        return voiceCmptCnt;
    }

    public void setVoiceCmptCnt(int voiceCmptCnt) {
        this.voiceCmptCnt = voiceCmptCnt;
    }

    public int getCaculateCnt() {
        return caculateCnt;
    }

    public void setCaculateCnt(int caculateCnt) {
        this.caculateCnt = caculateCnt;
    }

    public int getCaculateCmptCnt() {
        return caculateCmptCnt;
    }

    public void setCaculateCmptCnt(int caculateCmptCnt) {
        this.caculateCmptCnt = caculateCmptCnt;
    }

    public int getInferenceCnt() {
        return inferenceCnt;
    }

    public void setInferenceCnt(int inferenceCnt) {
        this.inferenceCnt = inferenceCnt;
    }

    public int getInferenceCmptCnt() {
        return inferenceCmptCnt;
    }

    public void setInferenceCmptCnt(int inferenceCmptCnt) {
        this.inferenceCmptCnt = inferenceCmptCnt;
    }

    public int getDiscussionCnt() {
        return discussionCnt;
    }

    public void setDiscussionCnt(int discussionCnt) {
        this.discussionCnt = discussionCnt;
    }

    public int getDiscussionCmptCnt() {
        return discussionCmptCnt;
    }

    public void setDiscussionCmptCnt(int discussionCmptCnt) {
        this.discussionCmptCnt = discussionCmptCnt;
    }

    public int getWriteCnt() {
        return writeCnt;
    }

    public void setWriteCnt(int writeCnt) {
        this.writeCnt = writeCnt;
    }

    public int getWriteCmptCnt() {
        return writeCmptCnt;
    }

    public void setWriteCmptCnt(int writeCmptCnt) {
        this.writeCmptCnt = writeCmptCnt;
    }

    public List<StuquestionListBean> getList() {
        return list;
    }

    /**
     * Stores the given list as it is, including null, and makes no copy of it.
     */
    public void setList(List<StuquestionListBean> list) {
        this.list = list;
    }

}
