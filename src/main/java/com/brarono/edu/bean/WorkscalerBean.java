/*
 * Plain holder for a set of score statistics plus a list of WorkscalerListBean rows. Counts are
 * ints, rates and scores are doubles, and totalScore is a String. Nothing here computes or checks
 * values: each rate is stored apart from the count it might relate to, so it keeps whatever value
 * was set.
 */
package com.brarono.edu.bean;

import java.util.List;

public class WorkscalerBean {

    private int passCount;
    private int outstandingCount;
    /**
     * Unlike the other score fields this one is text, so it cannot be compared with avgScore or
     * maxScore without parsing.
     */
    private String totalScore;
    /**
     * The only rate here that has no matching count field.
     */
    private double goodRate;
    private double avgScore;
    private int workStuCount;
    private int totalStu;
    private double passRate;
    private double outstandingRate;
    private double maxScore;
    private double maxScoreRate;
    private double minScore;
    private double minScoreRate;
    /**
     * Null until setList is called; callers iterating it should expect that.
     */
    private List<WorkscalerListBean> list;

    public int getPassCount() {
        return passCount;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    public int getOutstandingCount() {
        return outstandingCount;
    }

    public void setOutstandingCount(int outstandingCount) {
        this.outstandingCount = outstandingCount;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public double getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(double goodRate) {
        this.goodRate = goodRate;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public int getWorkStuCount() {
        return workStuCount;
    }

    public void setWorkStuCount(int workStuCount) {
        this.workStuCount = workStuCount;
    }

    public int getTotalStu() {
        return totalStu;
    }

    public void setTotalStu(int totalStu) {
        this.totalStu = totalStu;
    }

    public double getPassRate() {
        return passRate;
    }

    public void setPassRate(double passRate) {
        this.passRate = passRate;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<WorkscalerListBean> getList() {
        return list;
    }

    public void setList(List<WorkscalerListBean> list) {
        this.list = list;
    }

    public double getOutstandingRate() {
        return outstandingRate;
    }

    public void setOutstandingRate(double outstandingRate) {
        this.outstandingRate = outstandingRate;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(double maxScore) {
        this.maxScore = maxScore;
    }

    public double getMaxScoreRate() {
        return maxScoreRate;
    }

    public void setMaxScoreRate(double maxScoreRate) {
        this.maxScoreRate = maxScoreRate;
    }

    public double getMinScore() {
        return minScore;
    }

    public void setMinScore(double minScore) {
        this.minScore = minScore;
    }

    public double getMinScoreRate() {
        return minScoreRate;
    }

    public void setMinScoreRate(double minScoreRate) {
        this.minScoreRate = minScoreRate;
    }
}
