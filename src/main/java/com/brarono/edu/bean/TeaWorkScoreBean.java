/*
 * Records a work's name, its id and one student score, with a list of ZuoDetail entries. Each
 * entry holds a group score, a full score, a question type name, a question count and
 * task_type_id.
 */
package com.brarono.edu.bean;

import java.util.List;

public class TeaWorkScoreBean {

    private String workName;
    private int workId;
    /**
     * stuScore is stored on its own. Nothing sums the groupScore values of the details into it, so
     * the two can disagree.
     */
    private float stuScore;
    private List<ZuoDetail> details;

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public float getStuScore() {
        return stuScore;
    }

    public void setStuScore(float stuScore) {
        this.stuScore = stuScore;
    }

    public List<ZuoDetail> getDetails() {
        return details;
    }

    public void setDetails(List<ZuoDetail> details) {
        this.details = details;
    }

    /**
     * This is a non-static inner class, so instances need an enclosing TeaWorkScoreBean, as in
     * bean.new ZuoDetail().
     */
    public class ZuoDetail {

        private float groupScore;
        private String questionTypeName;
        private int questionCount;
        /**
         * The snake_case name carries through to the accessors, which are getTask_type_id and
         * setTask_type_id.
         */
        private int task_type_id;
        /**
         * Both scores are floats, so values such as a groupScore of 7.5 against a fullScore of 10
         * keep their fractions.
         */
        private float fullScore;

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public String getQuestionTypeName() {
            return questionTypeName;
        }

        public void setQuestionTypeName(String questionTypeName) {
            this.questionTypeName = questionTypeName;
        }

        public int getTask_type_id() {
            return task_type_id;
        }

        public void setTask_type_id(int task_type_id) {
            this.task_type_id = task_type_id;
        }

        public float getGroupScore() {
            return groupScore;
        }

        public void setGroupScore(float groupScore) {
            this.groupScore = groupScore;
        }

        public float getFullScore() {
            return fullScore;
        }

        public void setFullScore(float fullScore) {
            this.fullScore = fullScore;
        }
    }
}
