/*
 * Forms one node of a tree of unit scores, with group and student scores as floats and a unit
 * name. Each node can hold a list of further nodes of the same type.
 */
package com.brarono.edu.bean;

import java.util.List;

/**
 * 学生得分情况：单元实体
 */

public class StuScoreBean {


    /**
     * groupScore : 37.5
     * unitName : 第三单元
     * stuScore : 45.5
     * children : null
     */

    private float groupScore;
    private String unitName;
    private float stuScore;
    /**
     * May be null, and the sample shows null on a leaf node. Code walking the tree must check for
     * null before iterating each level.
     */
    private List<StuScoreBean> children;

    public float getGroupScore() {
        return groupScore;
    }

    public void setGroupScore(float groupScore) {
        this.groupScore = groupScore;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public float getStuScore() {
        return stuScore;
    }

    public void setStuScore(float stuScore) {
        this.stuScore = stuScore;
    }

    public List<StuScoreBean> getChildren() {
        return children;
    }

    public void setChildren(List<StuScoreBean> children) {
        this.children = children;
    }
}
