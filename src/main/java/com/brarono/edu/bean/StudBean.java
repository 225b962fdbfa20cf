// A child of the user to pick for statistics; isSel 1 marks the one picked.
package com.brarono.edu.bean;

public class StudBean {
    private long studentId;
    private String nickname;
    private int isSel;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIsSel() {
        return isSel;
    }

    public void setIsSel(int isSel) {
        this.isSel = isSel;
    }
}
