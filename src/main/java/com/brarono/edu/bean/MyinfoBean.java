// The user's profile: name, ID card, photo, children, parents and class groups.
package com.brarono.edu.bean;

import java.util.List;

/**
 * Plain holder that ties several lists together. Children and parents share the ParOrChildBean
 * type, and groups use MyGradeBean. No list is created here.
 */
public class MyinfoBean {
    private String realName;
    private String idCard;
    private String headpic;
    /**
     * Null until set, not an empty list, so callers must check for null before they iterate.
     */
    private List<ParOrChildBean> myChildren;
    /**
     * Same element type as myChildren, so only the list an entry sits in tells a parent from a
     * child.
     */
    private List<ParOrChildBean> myParents;
    /**
     * Null until set. Each entry is a MyGradeBean.
     */
    private List<MyGradeBean> myGroups;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public List<ParOrChildBean> getMyChildren() {
        return myChildren;
    }

    public void setMyChildren(List<ParOrChildBean> myChildren) {
        this.myChildren = myChildren;
    }

    public List<ParOrChildBean> getMyParents() {
        return myParents;
    }

    public void setMyParents(List<ParOrChildBean> myParents) {
        this.myParents = myParents;
    }

    public List<MyGradeBean> getMyGroups() {
        return myGroups;
    }

    public void setMyGroups(List<MyGradeBean> myGroups) {
        this.myGroups = myGroups;
    }
}
