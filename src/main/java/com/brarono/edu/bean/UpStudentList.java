/*
 * Groups UpStudent records into two lists, readNotSubmit and notRead, and both stay null until
 * they are set.
 */
package com.brarono.edu.bean;

import java.util.List;

public class UpStudentList {

    private List<UpStudent> readNotSubmit;
    private List<UpStudent> notRead;

    public List<UpStudent> getReadNotSubmit() {
        return readNotSubmit;
    }

    public void setReadNotSubmit(List<UpStudent> readNotSubmit) {
        this.readNotSubmit = readNotSubmit;
    }

    public List<UpStudent> getNotRead() {
        return notRead;
    }

    public void setNotRead(List<UpStudent> notRead) {
        this.notRead = notRead;
    }
}
