// The class groups of the user under one role (1 student, 2 parent, 3 teacher).
package com.brarono.edu.bean;

import java.util.List;

public class GroupListBean {
    private int roleType;
    private List<GroupItemBean> list;

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public List<GroupItemBean> getList() {
        return list;
    }

    public void setList(List<GroupItemBean> list) {
        this.list = list;
    }
}
