/*
 * Carries one student's nickname, a read flag and a head picture value as a Parcelable.
 * writeToParcel writes a string, an int and a string, and the Parcel constructor reads them back
 * in that order.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpStudent implements Parcelable {

    private String nickname;
    /**
     * Kept as an int rather than a boolean, so it is parcelled with readInt and writeInt.
     */
    private int    isRead;
    private String headpic;


    /**
     * The read order must match writeToParcel; swapping the two strings would exchange nickname
     * and headpic.
     */
    protected UpStudent(Parcel in) {
        nickname = in.readString();
        isRead = in.readInt();
        headpic = in.readString();
    }

    public static final Creator<UpStudent> CREATOR = new Creator<UpStudent>() {
        @Override
        public UpStudent createFromParcel(Parcel in) {
            return new UpStudent(in);
        }

        @Override
        public UpStudent[] newArray(int size) {
            return new UpStudent[size];
        }
    };

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeInt(isRead);
        dest.writeString(headpic);
    }
}
