// One homework in a student's submission statistics: name, submit time and status (0, 1, 2).
package com.brarono.edu.bean;

/**
 * Plain holder. status is an int and nothing here checks it, so a value outside 0, 1 and 2 is kept
 * as given.
 */
public class StusumBean {
    private String workName;
    /**
     * submitTime stays the string that was set, and nothing parses it.
     */
    private String submitTime;
    private int status;

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
