// A class group of the user as the profile lists it.
package com.brarono.edu.bean;

/**
 * Holds the same group data as GroupItemBean, but names the picture logo instead of groupLogo, has
 * no member count and is not Parcelable, so it cannot go into an Intent as it is.
 */
public class MyGradeBean {
    /**
     * groupId is 0 until set.
     */
    private int groupId;
    private String groupName;
    private String logo;
    private String gradeName;
    private String className;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
