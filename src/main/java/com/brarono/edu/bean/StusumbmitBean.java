/*
 * Carries submission tallies (total, submitCnt, laterSubmitCnt, notSubmitCnt and a separate
 * totalCnt) alongside a list of StusumBean rows. Each value is stored and returned unchanged, with
 * no cross-checks between the counters.
 */
package com.brarono.edu.bean;

import java.util.List;

public class StusumbmitBean {

    /**
     * total and totalCnt are two independent fields. Nothing here keeps them equal or derives
     * either one from the three submission counts.
     */
    private int total;
    private int submitCnt;
    private int totalCnt;
    private int laterSubmitCnt;
    private int notSubmitCnt;
    private List<StusumBean> list;

    public int getNotSubmitCnt() {
        return notSubmitCnt;
    }

    public void setNotSubmitCnt(int notSubmitCnt) {
        this.notSubmitCnt = notSubmitCnt;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSubmitCnt() {
        return submitCnt;
    }

    public void setSubmitCnt(int submitCnt) {
        this.submitCnt = submitCnt;
    }

    public int getLaterSubmitCnt() {
        return laterSubmitCnt;
    }

    public void setLaterSubmitCnt(int laterSubmitCnt) {
        this.laterSubmitCnt = laterSubmitCnt;
    }

    public List<StusumBean> getList() {
        return list;
    }

    public void setList(List<StusumBean> list) {
        this.list = list;
    }

}
