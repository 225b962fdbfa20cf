// A homework set by the teacher: name, start and end time.
package com.brarono.edu.bean;

/**
 * Plain holder. startTime and endTime stay strings as they were set, and nothing checks that the
 * end comes after the start.
 */
public class TeacherHomeWorkItem {
    private String workName;
    private String startTime;
    private String endTime;

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
