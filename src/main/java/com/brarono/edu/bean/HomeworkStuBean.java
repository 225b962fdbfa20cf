/*
 * Holds one homework entry from the student side: an id, a name, two time strings, a numeric
 * status and a child's name.
 */
package com.brarono.edu.bean;

public class HomeworkStuBean {


    private int stuWorkId;
    private String workName;
    private String pubTime;
    private String submitLine;
    private int status;
    private String childName;

    public HomeworkStuBean() {
        super();

    }

    /**
     * childName is not a parameter here and stays null until setChildName is called.
     */
    public HomeworkStuBean(int workId, String workName, String start, String end, int status) {
        this.stuWorkId = workId;
        this.workName = workName;
        this.pubTime = start;
        this.submitLine = end;
        this.status = status;
    }

    /**
     * The workId, start and end accessors read and write stuWorkId, pubTime and submitLine.
     */
    public int getWorkId() {
        return stuWorkId;
    }

    public void setWorkId(int workId) {
        this.stuWorkId = workId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getStart() {
        return pubTime;
    }

    public void setStart(String start) {
        this.pubTime = start;
    }

    public String getEnd() {
        return submitLine;
    }

    public void setEnd(String end) {
        this.submitLine = end;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The three predicates read status as 0, 1 or 2. Any other value makes all three return false.
     */
    public boolean unHandup() {
        return status == 0;
    }

    public boolean handuped() {
        return status == 1;
    }

    public boolean finished() {
        return status == 2;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }


}
