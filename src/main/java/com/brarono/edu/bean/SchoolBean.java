// A school to pick; sel marks the one picked on screen.
package com.brarono.edu.bean;

public class SchoolBean {
    private int schoolId;
    private String schoolName;
    /**
     * sel defaults to false. Nothing here keeps only one school selected, so the caller must clear
     * the others when one is picked.
     */
    private boolean sel;

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
