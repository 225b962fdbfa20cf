// A class group as a QR code names it (for joining, binding or copying): group, grade, textbook and member counts.
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable so a class group can travel in an Intent or Bundle between screens. Gson
 * fills it from scanQr, and the parcel code copies all 16 fields.
 */
public class ClassInfo implements Parcelable {
    private int groupId;
    private String groupName;
    private String groupLogo;
    private String name;
    private String headpic;
    private String className;
    private String classYear;
    private String levelName;
    private int subjectId;
    private String subjectName;
    private int partId;
    private String partName;
    private int bookId;
    private String bookName;
    private int studentCnt;
    private int parentCnt;

    /**
     * The public no-arg constructor lets Gson and callers build an empty instance, with ints at 0
     * and strings at null.
     */
    public ClassInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A parcel holds no field
     * names, so an extra, missing or swapped read misreads every value after it; reading bookName
     * before bookId, for example, would take the int as a string.
     */
    protected ClassInfo(Parcel in) {
        groupId = in.readInt();
        groupName = in.readString();
        groupLogo = in.readString();
        name = in.readString();
        // readString returns null where writeString stored null, so absent strings survive the
        // round trip.
        headpic = in.readString();
        className = in.readString();
        classYear = in.readString();
        levelName = in.readString();
        subjectId = in.readInt();
        subjectName = in.readString();
        partId = in.readInt();
        partName = in.readString();
        bookId = in.readInt();
        bookName = in.readString();
        studentCnt = in.readInt();
        parentCnt = in.readInt();
    }

    /**
     * flags goes unused: every field is a primitive int or a String, so there is no nested
     * Parcelable to pass it to.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeString(groupName);
        dest.writeString(groupLogo);
        dest.writeString(name);
        dest.writeString(headpic);
        dest.writeString(className);
        dest.writeString(classYear);
        dest.writeString(levelName);
        dest.writeInt(subjectId);
        dest.writeString(subjectName);
        dest.writeInt(partId);
        dest.writeString(partName);
        dest.writeInt(bookId);
        dest.writeString(bookName);
        // studentCnt and parentCnt go last. A new field should be appended here and read at the
        // same position in the constructor.
        dest.writeInt(studentCnt);
        dest.writeInt(parentCnt);
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks for a public static final field named CREATOR when it unparcels this class;
     * renaming or removing it makes unmarshalling fail.
     */
    public static final Creator<ClassInfo> CREATOR = new Creator<ClassInfo>() {
        @Override
        public ClassInfo createFromParcel(Parcel in) {
            return new ClassInfo(in);
        }

        // Returns an array of nulls of the given size, used when a typed ClassInfo array is read
        // from a parcel.
        @Override
        public ClassInfo[] newArray(int size) {
            return new ClassInfo[size];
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassYear() {
        return classYear;
    }

    public void setClassYear(String classYear) {
        this.classYear = classYear;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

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

    /**
     * The counts come from the server and read 0 when their key is absent.
     */
    public int getStudentCnt() {
        return studentCnt;
    }

    public void setStudentCnt(int studentCnt) {
        this.studentCnt = studentCnt;
    }

    public int getParentCnt() {
        return parentCnt;
    }

    public void setParentCnt(int parentCnt) {
        this.parentCnt = parentCnt;
    }
}
