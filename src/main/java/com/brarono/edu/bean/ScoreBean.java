// A point of the score line chart: the date and the time spent.
package com.brarono.edu.bean;

public class ScoreBean {
    private String runDate;
    private String time;

    public String getRunDate() {
        return runDate;
    }

    public void setRunDate(String runDate) {
        this.runDate = runDate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
