/*
 * Holds one group member's summary record and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the eleven fields, and CREATOR rebuilds an instance through
 * the Parcel constructor, which must read them back in exactly the same order. The stu-named
 * accessors and the four-argument constructor map onto the mid, realname, headpic and nickname
 * fields. Every other field has a same-named accessor.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupStuSimBean implements Parcelable {

    private int mid;
    private String realname;
    private String headpic;
    private String nickname;
    private int type;
    private int resId;
    private boolean sel;
    private String idCard;
    private int hasParent;
    private int canPubWork;//0:不能发作业，1:可以发作业
    /**
     * Stored separately from mid, and nothing here copies one into the other, so both must be set
     * when both are needed.
     */
    private int memberId;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public GroupStuSimBean() {
        super();
    }

    /**
     * Sets only the four identity fields. The numeric fields start at 0, sel starts false, and
     * idCard starts null.
     */
    public GroupStuSimBean(int stuId, String stuName, String stuLogo, String nickName) {
        super();
        this.mid = stuId;
        this.realname = stuName;
        this.headpic = stuLogo;
        this.nickname = nickName;
    }


    /**
     * Field order here mirrors writeToParcel, not declaration order: idCard, hasParent and
     * canPubWork come before type and resId. A new field must go in at the same position in both
     * methods, or every later value is read into the wrong field.
     */
    protected GroupStuSimBean(Parcel in) {
        mid = in.readInt();
        realname = in.readString();
        headpic = in.readString();
        nickname = in.readString();
        idCard = in.readString();
        hasParent = in.readInt();
        canPubWork = in.readInt();
        type = in.readInt();
        resId = in.readInt();
        // sel is sent as one byte, 1 for true and 0 for false, and any nonzero byte reads back as
        // true.
        sel = in.readByte() != 0;
        memberId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mid);
        dest.writeString(realname);
        dest.writeString(headpic);
        dest.writeString(nickname);
        dest.writeString(idCard);
        dest.writeInt(hasParent);
        dest.writeInt(canPubWork);
        dest.writeInt(type);
        dest.writeInt(resId);
        dest.writeByte((byte) (sel ? 1 : 0));
        dest.writeInt(memberId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild single instances and arrays of this type
     * from a Parcel.
     */
    public static final Creator<GroupStuSimBean> CREATOR = new Creator<GroupStuSimBean>() {
        @Override
        public GroupStuSimBean createFromParcel(Parcel in) {
            return new GroupStuSimBean(in);
        }

        @Override
        public GroupStuSimBean[] newArray(int size) {
            return new GroupStuSimBean[size];
        }
    };

    public int getStuId() {
        return mid;
    }

    public void setStuId(int stuId) {
        this.mid = stuId;
    }

    public String getStuName() {
        return realname;
    }

    public void setStuName(String stuName) {
        this.realname = stuName;
    }

    public String getStuLogo() {
        return headpic;
    }

    public void setStuLogo(String stuLogo) {
        this.headpic = stuLogo;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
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

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getHasParent() {
        return hasParent;
    }

    public void setHasParent(int hasParent) {
        this.hasParent = hasParent;
    }

    public int getCanPubWork() {
        return canPubWork;
    }

    public void setCanPubWork(int canPubWork) {
        this.canPubWork = canPubWork;
    }
}
