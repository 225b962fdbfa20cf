// One page of a paged list as the server returns it.
package com.brarono.edu.bean;

import java.util.List;

public class CommonListBean<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
