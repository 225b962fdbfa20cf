/*
 * Holds a list of per-date DayTotal counts and two lists of per-student ParTen counts. Both nested
 * classes are non-static inner classes, so each instance needs an enclosing TeaMessageListBean. No
 * method computes or checks any count: read and unread values are stored exactly as set.
 */
package com.brarono.edu.bean;

import java.util.List;

/**
 * The ALL key asks any tool that honours it to suppress every warning in this class and in its
 * nested classes.
 */
@SuppressWarnings("ALL")
public class TeaMessageListBean {

    private List<DayTotal> dayList;//老师端消息列表显示消息总数
    /**
     * parent10 and stu10 share the ParTen element type, so each entry carries both parent and
     * student counters, whichever list it sits in.
     */
    private List<ParTen> parent10;//家长发送给当前老师的前10条消息
    private List<ParTen> stu10;//学生发送给老师的10条消息

    public List<ParTen> getParent10() {
        return parent10;
    }

    public void setParent10(List<ParTen> parent10) {
        this.parent10 = parent10;
    }

    public List<DayTotal> getDayList() {
        return dayList;
    }

    public void setDayList(List<DayTotal> dayList) {
        this.dayList = dayList;
    }

    public List<ParTen> getStu10() {
        return stu10;
    }

    public void setStu10(List<ParTen> stu10) {
        this.stu10 = stu10;
    }

    /**
     * This is a non-static inner class, so building one outside the outer class needs outer.new
     * DayTotal().
     */
    public class DayTotal {
        private int stuReadMsg;//学生已读消息总数
        private int parentNotReadMsg;//家长未读消息总数
        private int parentReadMsg;//家长已读消息总数
        private int stuNotReadMsg;//学生未读消息总数
        /**
         * This is kept as a String, so ordering entries by date depends on the string form.
         * Nothing here parses it.
         */
        private String msgDate;//消息时间

        public int getStuReadMsg() {
            return stuReadMsg;
        }

        public void setStuReadMsg(int stuReadMsg) {
            this.stuReadMsg = stuReadMsg;
        }

        public int getParentNotReadMsg() {
            return parentNotReadMsg;
        }

        public void setParentNotReadMsg(int parentNotReadMsg) {
            this.parentNotReadMsg = parentNotReadMsg;
        }

        public int getParentReadMsg() {
            return parentReadMsg;
        }

        public void setParentReadMsg(int parentReadMsg) {
            this.parentReadMsg = parentReadMsg;
        }

        public int getStuNotReadMsg() {
            return stuNotReadMsg;
        }

        public void setStuNotReadMsg(int stuNotReadMsg) {
            this.stuNotReadMsg = stuNotReadMsg;
        }

        public String getMsgDate() {
            return msgDate;
        }

        public void setMsgDate(String msgDate) {
            this.msgDate = msgDate;
        }
    }

    public class ParTen {
        private int studentId;//学生id
        private String stuName;//学生真实姓名
        private int parentNotReadMsg;//家长未读消息总数
        private int stuNotReadMsg;//学生未读消息总数
        /**
         * The total fields are stored separately from the not-read fields. With a total of 10 and
         * 3 not read, the read count of 7 is not kept on ParTen.
         */
        private int stuTotalMsg;//学生消息总数
        private int parentTotalMsg;//家长消息总数

        public int getStuTotalMsg() {
            return stuTotalMsg;
        }

        public void setStuTotalMsg(int stuTotalMsg) {
            this.stuTotalMsg = stuTotalMsg;
        }

        public int getParentTotalMsg() {
            return parentTotalMsg;
        }

        public void setParentTotalMsg(int parentTotalMsg) {
            this.parentTotalMsg = parentTotalMsg;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public int getParentNotReadMsg() {
            return parentNotReadMsg;
        }

        public void setParentNotReadMsg(int parentNotReadMsg) {
            this.parentNotReadMsg = parentNotReadMsg;
        }

        public int getStuNotReadMsg() {
            return stuNotReadMsg;
        }

        public void setStuNotReadMsg(int stuNotReadMsg) {
            this.stuNotReadMsg = stuNotReadMsg;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }
    }

}
