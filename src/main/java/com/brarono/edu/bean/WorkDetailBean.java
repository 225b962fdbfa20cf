// A homework as the answer-setting screen loads it: questions, check and score type, the students it is for.
package com.brarono.edu.bean;

import java.util.List;

/**
 * Plain holder. The two int fields hold codes whose values this class does not define. Both lists
 * are null until set.
 */
public class WorkDetailBean {
    private int checkType;
    private int scoreType;
    /**
     * questionTree holds TopicBean entries and is null until set.
     */
    private List<TopicBean> questionTree;
    /**
     * The ids are boxed Integers, so compare them with equals. == only holds for values from -128
     * to 127, which the JVM caches, and unboxing a null entry throws NullPointerException.
     */
    private List<Integer> studentIds;

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public List<TopicBean> getQuestionTree() {
        return questionTree;
    }

    public void setQuestionTree(List<TopicBean> questionTree) {
        this.questionTree = questionTree;
    }

    public List<Integer> getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(List<Integer> studentIds) {
        this.studentIds = studentIds;
    }
}
