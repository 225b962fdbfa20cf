// A child or a parent bound to the user.
package com.brarono.edu.bean;

/**
 * MyinfoBean keeps both its children list and its parents list as this type. relationName holds
 * the text of the relation, and nothing here checks it.
 */
public class ParOrChildBean {
    /**
     * memberId is an int here, while RoleInfo uses a long and GroupCteateBean a String.
     */
    private int memberId;
    private String nickname;
    private String headpic;
    private String mobile;
    private String relationName;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }
}
