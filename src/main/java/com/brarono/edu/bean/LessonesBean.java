/*
 * Models one node of a unit tree and makes the whole tree Parcelable. Each node has a title, an
 * id, a name, a choose flag and a list of child nodes of the same type. writeToParcel writes the
 * children list through Parcel.writeList, which serializes each child with its own writeToParcel.
 * The Parcel constructor reads the fields back in the same order and rebuilds each child through
 * CREATOR.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LessonesBean implements Parcelable {
    /**
     * unitTitle : 第一单元
     * unitId : 1
     * unitName : 第一单元
     * children : [{"unitTitle":"第一单元","unitId":"1132","unitName":"分式"},{"unitTitle":"第一单元","unitId":"1131","unitName":"因式分解"}]
     */

    private String unitTitle;
    private String unitId;
    private String unitName;
    /**
     * choose is declared before children but written to the parcel after them. Only the matching
     * order between writer and reader matters.
     */
    private boolean choose;
    private List<LessonesBean> children;

    public String getUnitTitle() {
        return unitTitle;
    }

    public void setUnitTitle(String unitTitle) {
        this.unitTitle = unitTitle;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public List<LessonesBean> getChildren() {
        return children;
    }

    public void setChildren(List<LessonesBean> children) {
        this.children = children;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitTitle);
        dest.writeString(this.unitId);
        dest.writeString(this.unitName);
        // Each child's whole subtree is written here, nested one level per tree depth. The order
        // title, id, name, children, choose must match the reading constructor exactly.
        dest.writeList(this.children);
        dest.writeByte(this.choose ? (byte) 1 : (byte) 0);
    }

    public LessonesBean() {
    }

    protected LessonesBean(Parcel in) {
        this.unitTitle = in.readString();
        this.unitId = in.readString();
        this.unitName = in.readString();
        // The list is created before reading because readList appends into an existing list. If
        // the writing side had a null children list, the reader gets this empty list back instead
        // of null.
        this.children = new ArrayList<LessonesBean>();
        // This class's loader is passed so each child entry can be resolved back to LessonesBean.
        in.readList(this.children, LessonesBean.class.getClassLoader());
        this.choose = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LessonesBean> CREATOR = new Parcelable.Creator<LessonesBean>() {
        @Override
        public LessonesBean createFromParcel(Parcel source) {
            return new LessonesBean(source);
        }

        @Override
        public LessonesBean[] newArray(int size) {
            return new LessonesBean[size];
        }
    };
}
