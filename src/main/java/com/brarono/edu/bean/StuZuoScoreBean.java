/*
 * Summarises one student's result on a work item, with group and student scores, two ids and a
 * name, plus a per-question-type breakdown in ZuoDetail entries. Plain accessors only, with no
 * parceling.
 */
package com.brarono.edu.bean;

import java.util.List;

public class StuZuoScoreBean {

    /**
     * groupScore : 50
     * stuWorkId : 12
     * details : [{"groupScore":37.5,"questionCount":4,"fullScore":5,"questionTypeName":"选择题","task_type_id":1,"stuScore":45.5}]
     * workId : 6
     * workName :
     * stuScore : 45.5
     */

    private float groupScore;
    /**
     * A different id from workId, as in the sample where stuWorkId is 12 and workId is 6. Mixing
     * the two up looks up the wrong record.
     */
    private int stuWorkId;
    private int workId;
    private String workName;
    private float stuScore;
    /**
     * Null until set. Callers must check before iterating.
     */
    private List<ZuoDetail> details;

    public float getGroupScore() {
        return groupScore;
    }

    public void setGroupScore(float groupScore) {
        this.groupScore = groupScore;
    }

    public int getStuWorkId() {
        return stuWorkId;
    }

    public void setStuWorkId(int stuWorkId) {
        this.stuWorkId = stuWorkId;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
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
     * This is an inner, non-static class, so every instance holds a reference to an enclosing
     * StuZuoScoreBean. It can only be created through an outer instance, as outer.new ZuoDetail().
     */
    public class ZuoDetail {
        /**
         * groupScore : 37.5
         * questionCount : 4
         * fullScore : 5
         * questionTypeName : 选择题
         * task_type_id : 1
         * stuScore : 45.5
         */

        private float groupScore;
        private int questionCount;
        /**
         * A float like the two score fields. In the sample the value 5 is stored as 5.0.
         */
        private float fullScore;
        private String questionTypeName;
        /**
         * The field name keeps the underscore form of the sample data key, and its accessors
         * follow that spelling.
         */
        private int task_type_id;
        private float stuScore;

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

        public float getStuScore() {
            return stuScore;
        }

        public void setStuScore(float stuScore) {
            this.stuScore = stuScore;
        }
    }
}
