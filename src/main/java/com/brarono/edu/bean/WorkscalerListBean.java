// A student in the homework ranking: name, rank and steps moved up.
package com.brarono.edu.bean;

public class WorkscalerListBean {
    private String nickname;
    private int rank;
    private int upStep;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getUpStep() {
        return upStep;
    }

    public void setUpStep(int upStep) {
        this.upStep = upStep;
    }
}
