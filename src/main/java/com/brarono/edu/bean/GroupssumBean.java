/*
 * Carries one set of summary statistics as a plain mutable holder with a getter and setter per
 * field. It holds several percentage fields, two counts and two lists of bucketed rows. In the
 * sample documented below the percentages use a 0 to 100 scale, so completePercent 33.33 means
 * about a third.
 */
package com.brarono.edu.bean;

import java.util.List;

public class GroupssumBean {

    /**
     * completePercent : 33.33
     * readPercent : 8.333333333333334
     * studentData : [{"percent":0,"type":"0.0-0.6"},{"percent":25,"type":"0.6-0.8"},{"percent":25,"type":"0.8-0.9"},{"percent":50,"type":"0.9-1.0"}]
     * groupData : []
     * totalCnt : 1
     * parentReadPercent :
     * scorePercent :
     * submitPercent:
     * checkPercent:
     * studentReadPercent:
     */

    private double completePercent;
    /**
     * Every percentage is a primitive double, so a value that is never set stays at 0.0 rather
     * than null. Callers cannot tell an absent figure from a real zero.
     */
    private double readPercent;
    private int totalCnt;
    private double parentReadPercent;
    private double scorePercent;
    private double submitPercent;
    private double checkPercent;
    private double studentReadPercent;
    /**
     * totalCmptCnt does not appear in the sample above, so it stays 0 unless a setter fills it.
     */
    private int totalCmptCnt;
    /**
     * Each studentData entry in the sample pairs a range label with a percent, and the four sample
     * percents 0, 25, 25 and 50 add up to 100. groupData uses the same element type and can be
     * empty, as it is in the sample.
     */
    private List<StudentData> studentData;
    private List<StudentData> groupData;

    public double getCompletePercent() {
        return completePercent;
    }

    public void setCompletePercent(double completePercent) {
        this.completePercent = completePercent;
    }

    public double getReadPercent() {
        return readPercent;
    }

    public void setReadPercent(double readPercent) {
        this.readPercent = readPercent;
    }

    public List<StudentData> getStudentData() {
        return studentData;
    }

    /**
     * The setter stores the caller's list reference, not a copy, so later changes to that list
     * show through this object.
     */
    public void setStudentData(List<StudentData> studentData) {
        this.studentData = studentData;
    }

    public List<StudentData> getGroupData() {
        return groupData;
    }

    public void setGroupData(List<StudentData> groupData) {
        this.groupData = groupData;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public double getParentReadPercent() {
        return parentReadPercent;
    }

    public void setParentReadPercent(double parentReadPercent) {
        this.parentReadPercent = parentReadPercent;
    }

    public double getScorePercent() {
        return scorePercent;
    }

    public void setScorePercent(double scorePercent) {
        this.scorePercent = scorePercent;
    }

    public double getSubmitPercent() {
        return submitPercent;
    }

    public void setSubmitPercent(double submitPercent) {
        this.submitPercent = submitPercent;
    }

    public double getCheckPercent() {
        return checkPercent;
    }

    public void setCheckPercent(double checkPercent) {
        this.checkPercent = checkPercent;
    }

    public double getStudentReadPercent() {
        return studentReadPercent;
    }

    public void setStudentReadPercent(double studentReadPercent) {
        this.studentReadPercent = studentReadPercent;
    }

    public int getTotalCmptCnt() {
        return totalCmptCnt;
    }

    public void setTotalCmptCnt(int totalCmptCnt) {
        this.totalCmptCnt = totalCmptCnt;
    }


}
