// Score rows of the homework of a class.
package com.brarono.edu.bean;

import java.util.List;

public class TeaWorkListScoreBean {
    private List<TeaWorkScoreBean> list;

    public List<TeaWorkScoreBean> getList() {
        return list;
    }

    public void setList(List<TeaWorkScoreBean> list) {
        this.list = list;
    }
}
