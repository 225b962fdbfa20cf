// One role of an account (1 student, 2 parent, 3 teacher), stored locally (LitePal) under the account's user id.
package com.brarono.edu.bean;

import org.litepal.crud.DataSupport;

public class RoleInfo extends DataSupport {
    private int roleId;
    private long memberId;

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }
}
