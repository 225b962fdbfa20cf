/*
 * Groups a named part and its id with a list of SubjectBookBean entries, and sends the whole group
 * through a Parcel in the order name, id, list.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PartBookBean implements Parcelable {
    private String partName;
    private int partId;
    private List<SubjectBookBean> books;

    /**
     * This constructor is the only one and it is protected, so code outside the package and
     * subclasses gets instances from CREATOR. A list written as null comes back as null rather
     * than empty.
     */
    protected PartBookBean(Parcel in) {
        partName = in.readString();
        partId = in.readInt();
        books = in.createTypedArrayList(SubjectBookBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(partName);
        dest.writeInt(partId);
        // List elements are written without their class names, so the reading side must use
        // SubjectBookBean.CREATOR, as the constructor above does.
        dest.writeTypedList(books);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PartBookBean> CREATOR = new Creator<PartBookBean>() {
        @Override
        public PartBookBean createFromParcel(Parcel in) {
            return new PartBookBean(in);
        }

        @Override
        public PartBookBean[] newArray(int size) {
            return new PartBookBean[size];
        }
    };

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public List<SubjectBookBean> getBooks() {
        return books;
    }

    public void setBooks(List<SubjectBookBean> books) {
        this.books = books;
    }
}
