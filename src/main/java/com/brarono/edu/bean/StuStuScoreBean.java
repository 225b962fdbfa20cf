// One student's score rate and scores per unit.
package com.brarono.edu.bean;

import java.util.List;

/**
 * Plain holder for one student's row. units holds StuScoreBean entries, the same type that
 * StuListScoreBean lists.
 */
public class StuStuScoreBean {
    private String stuName;
    /**
     * stuScore is a double and no range is enforced here.
     */
    private double stuScore;
    /**
     * Null until set, not empty, so callers check for null before they iterate.
     */
    private List<StuScoreBean> units;

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public double getStuScore() {
        return stuScore;
    }

    public void setStuScore(double stuScore) {
        this.stuScore = stuScore;
    }

    public List<StuScoreBean> getUnits() {
        return units;
    }

    public void setUnits(List<StuScoreBean> units) {
        this.units = units;
    }
}
