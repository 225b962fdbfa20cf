// Message statistics rows of a student.
package com.brarono.edu.bean;

import java.util.List;

public class StuMessageListBean {
    private List<StuMessageBean> list;

    public List<StuMessageBean> getList() {
        return list;
    }

    public void setList(List<StuMessageBean> list) {
        this.list = list;
    }
}
