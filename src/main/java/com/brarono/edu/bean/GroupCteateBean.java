// A class group's invitation as the QR screen shows it: group name and logo, the inviting teacher and the QR text.
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so it can travel in an Intent or Bundle. All six fields are strings and are flattened
 * in one fixed order, which writeToParcel and the Parcel constructor must both keep. Nothing here
 * checks for null, and Parcel.writeString and readString carry a null string through as null.
 */
public class GroupCteateBean implements Parcelable {
    private String name;
    /**
     * memberId is held as a String here, while ParOrChildBean uses an int and RoleInfo a long for
     * their memberId, so compare values across these classes only after converting.
     */
    private String memberId;
    private String realname;
    private String username;
    private String logo;
    private String qrStr;

    public GroupCteateBean() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: name, memberId, realname,
     * username, logo, qrStr. If a field is added or moved in one method and not the other, every
     * later value lands in the wrong field.
     */
    protected GroupCteateBean(Parcel in) {
        name = in.readString();
        memberId = in.readString();
        realname = in.readString();
        username = in.readString();
        logo = in.readString();
        qrStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(memberId);
        dest.writeString(realname);
        dest.writeString(username);
        dest.writeString(logo);
        dest.writeString(qrStr);
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by the name CREATOR to rebuild instances, so it must stay public static
     * final with this exact name.
     */
    public static final Creator<GroupCteateBean> CREATOR = new Creator<GroupCteateBean>() {
        @Override
        public GroupCteateBean createFromParcel(Parcel in) {
            return new GroupCteateBean(in);
        }

        @Override
        public GroupCteateBean[] newArray(int size) {
            return new GroupCteateBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getQrStr() {
        return qrStr;
    }

    public void setQrStr(String qrStr) {
        this.qrStr = qrStr;
    }
}
