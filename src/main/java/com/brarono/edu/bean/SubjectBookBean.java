// A textbook of a subject.
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable, so a chosen book can be passed between screens. It flattens an int and a string.
 */
public class SubjectBookBean implements Parcelable {
    private int bookId;
    private String bookName;

    public SubjectBookBean() {
    }

    /**
     * Reads bookId as an int, then bookName as a string, the same order writeToParcel uses.
     * Swapping one side breaks both fields.
     */
    protected SubjectBookBean(Parcel in) {
        bookId = in.readInt();
        bookName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookId);
        dest.writeString(bookName);
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR, so it must keep that name and stay public
     * static final.
     */
    public static final Creator<SubjectBookBean> CREATOR = new Creator<SubjectBookBean>() {
        @Override
        public SubjectBookBean createFromParcel(Parcel in) {
            return new SubjectBookBean(in);
        }

        @Override
        public SubjectBookBean[] newArray(int size) {
            // Returns an array of the given size with all slots null.
            return new SubjectBookBean[size];
        }
    };

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
}
