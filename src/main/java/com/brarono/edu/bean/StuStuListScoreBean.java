// Scores of the students of a class.
package com.brarono.edu.bean;

import java.util.List;

public class StuStuListScoreBean {
    private List<StuStuScoreBean> list;

    public List<StuStuScoreBean> getList() {
        return list;
    }

    public void setList(List<StuStuScoreBean> list) {
        this.list = list;
    }
}
