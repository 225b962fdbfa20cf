// A class of a grade to pick, e.g. "(1)班".
package com.brarono.edu.bean;

public class GradeBean {
    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
