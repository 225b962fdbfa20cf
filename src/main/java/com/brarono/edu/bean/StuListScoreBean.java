// Score list of a student (or of the class).
package com.brarono.edu.bean;

import java.util.List;

public class StuListScoreBean {
    private List<StuScoreBean> list;

    public List<StuScoreBean> getList() {
        return list;
    }

    public void setList(List<StuScoreBean> list) {
        this.list = list;
    }
}
