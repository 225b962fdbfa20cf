/*
 * Holds a corrected count and a total count as strings, so any arithmetic on them needs parsing
 * first.
 */
package com.brarono.edu.bean;

public class WorkCountBean {

    private String correctedCount;
    private String totalCount;

    public String getCorrectedCount() {
        return correctedCount;
    }

    public void setCorrectedCount(String correctedCount) {
        this.correctedCount = correctedCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
