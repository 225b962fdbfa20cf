/*
 * Holds one unit's summary of the latest submissions: a question count, a unit name and three
 * percentages as floats. Plain accessors only, with no parceling.
 */
package com.brarono.edu.bean;

/**
 * 学生作业最新提交的列表的实体
 */
public class StuquestionListBean {
    /*
 单元名
 单元正确率
 班级平均正确率
 个人总成绩
 做题人数
*/
    /**
     * questionCount : 2
     * percent : 34.1
     * groupScorePercent : 11.4
     * uniteName : 第三单元
     * scorePercent : 34.1
     */


    private String questionCount;
    /**
     * The percentages are stored on a 0 to 100 scale, as in the sample where percent is 34.1
     * rather than 0.341. They default to 0 when never set.
     */
    private float percent;
    private float groupScorePercent;
    private String uniteName;
    private float scorePercent;


    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public float getGroupScorePercent() {
        return groupScorePercent;
    }

    public void setGroupScorePercent(float groupScorePercent) {
        this.groupScorePercent = groupScorePercent;
    }

    public String getUniteName() {
        return uniteName;
    }

    public void setUniteName(String uniteName) {
        this.uniteName = uniteName;
    }

    public float getScorePercent() {
        return scorePercent;
    }

    public void setScorePercent(float scorePercent) {
        this.scorePercent = scorePercent;
    }
}
