/*
 * Represents one member of a parent user group and passes it between components as a Parcelable.
 * The four-argument constructor fills only parentId, relationName, headpic and nickname. memberId,
 * username, type, resId, childId and sel keep their defaults until setters run. The parcel
 * constructor and writeToParcel share one order, different from the declaration order, that starts
 * with parentId, headpic and nickname.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc 家长用户组成员列表数据装换模型
 */

public class GroupParentSimBean implements Parcelable {

    private int memberId;
    private String nickname;
    private int parentId;
    private String headpic;
    private String username;
    private String relationName;

    private int type;
    private int resId;
    private boolean sel;
    private int childId;

    public GroupParentSimBean() {
    }

    /**
     * Example: new GroupParentSimBean(5, r, h, n) gives parentId 5 with those three strings, while
     * memberId and childId stay 0, username stays null and sel stays false.
     */
    public GroupParentSimBean(int parentId,String relationName,String headpic,String nickname) {

        this.parentId=parentId;
        this.relationName=relationName;
        this.headpic=headpic;
        this.nickname=nickname;
    }

    /**
     * Reads parentId, headpic, nickname, memberId, relationName, type, resId, childId, username
     * and sel in exactly the order writeToParcel writes them. Reordering one side alone puts
     * values into the wrong fields.
     */
    protected GroupParentSimBean(Parcel in) {
        parentId = in.readInt();
        headpic = in.readString();
        nickname = in.readString();
        memberId = in.readInt();
        relationName = in.readString();
        type = in.readInt();
        resId = in.readInt();
        childId = in.readInt();
        username = in.readString();
        // sel comes from a single byte, and any non-zero value reads as true.
        sel = in.readByte() != 0;
    }

    public static final Creator<GroupParentSimBean> CREATOR = new Creator<GroupParentSimBean>() {
        @Override
        public GroupParentSimBean createFromParcel(Parcel in) {
            return new GroupParentSimBean(in);
        }

        @Override
        public GroupParentSimBean[] newArray(int size) {
            return new GroupParentSimBean[size];
        }
    };

    /**
     * Every field is written, including sel, so a parcelled copy keeps all values set on the
     * original, not just the four the short constructor takes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(parentId);
        dest.writeString(headpic);
        dest.writeString(nickname);
        dest.writeInt(memberId);
        dest.writeString(relationName);
        dest.writeInt(type);
        dest.writeInt(resId);
        dest.writeInt(childId);
        dest.writeString(username);
        dest.writeByte((byte) (sel ? 1 : 0));
    }

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    /**
     * Returning 0 declares that no file descriptors are parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
