// One class group in a list: id, name, logo, grade and class, member count.
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable, so a group picked in a list can be handed to another screen. It flattens two ints
 * and four strings in a fixed order that the Parcel constructor repeats.
 */
public class GroupItemBean implements Parcelable {
    private int groupId;
    private String groupName;
    private String groupLogo;
    private String gradeName;
    private String className;
    /**
     * Stays 0 when the count is never set, so a group shown with 0 members may simply have had no
     * count filled in.
     */
    private int groupMemCount;

    public GroupItemBean() {
    }

    /**
     * Order must match writeToParcel: int groupId, then groupName, groupLogo, gradeName and
     * className as strings, then int groupMemCount. Reading a string where an int was written
     * misaligns every field after it.
     */
    protected GroupItemBean(Parcel in) {
        groupId = in.readInt();
        groupName = in.readString();
        groupLogo = in.readString();
        gradeName = in.readString();
        className = in.readString();
        groupMemCount = in.readInt();
    }

    /**
     * flags is not used, because every field is written the same way whatever the context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeString(groupName);
        dest.writeString(groupLogo);
        dest.writeString(gradeName);
        dest.writeString(className);
        dest.writeInt(groupMemCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this field by its name, so it must stay public static
     * final and named CREATOR.
     */
    public static final Creator<GroupItemBean> CREATOR = new Creator<GroupItemBean>() {
        @Override
        public GroupItemBean createFromParcel(Parcel in) {
            return new GroupItemBean(in);
        }

        // Supplies a typed array of the given size, with every slot null, for Parcel methods that
        // read arrays of this type.
        @Override
        public GroupItemBean[] newArray(int size) {
            return new GroupItemBean[size];
        }
    };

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

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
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

    public int getGroupMemCount() {
        return groupMemCount;
    }

    public void setGroupMemCount(int groupMemCount) {
        this.groupMemCount = groupMemCount;
    }
}
