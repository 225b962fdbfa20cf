// Details of a class group: school, class, grade, textbook, the teacher's nickname and the member lists.
package com.brarono.edu.bean;

import java.util.List;

public class ClassGroupInfo {
    private int groupId;
    private String groupName;
    private String groupLogo;
    private String nickName;
    /**
     * tecacherName keeps this spelling because it is matched to the JSON key; correcting only the
     * field would leave the value null.
     */
    private String tecacherName;
    /**
     * An int id reads 0 when its key is missing, so 0 cannot be told apart from an absent value.
     */
    private int schoolId;
    private String schoolName;
    private String className;
    private String classYear;
    private String levelName;
    private String gradeName;
    /**
     * Each id has its own name field beside it; the two are parsed independently, so one can be
     * present without the other.
     */
    private int subjectId;
    private String subjectName;
    private int partId;
    private String partName;
    private int bookId;
    private String bookName;
    /**
     * isPub is an int, so a JSON number parses here but a true/false value would make Gson fail on
     * the whole answer.
     */
    private int isPub;
    /**
     * A list is null, not empty, when the answer leaves it out. The getters return the list
     * itself, so callers must check for null, and any change made through a returned list shows in
     * this object.
     */
    private List<GroupStuSimBean> stuList;
    private List<GroupParentSimBean> parentList;
    /**
     * children and childParent share parentList's element type; only the JSON key tells the three
     * lists apart.
     */
    private List<GroupParentSimBean> children;
    private List<GroupParentSimBean> childParent;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTecacherName() {
        return tecacherName;
    }

    public void setTecacherName(String tecacherName) {
        this.tecacherName = tecacherName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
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

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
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

    public int getIsPub() {
        return isPub;
    }

    public void setIsPub(int isPub) {
        this.isPub = isPub;
    }

    public List<GroupStuSimBean> getStuList() {
        return stuList;
    }

    public void setStuList(List<GroupStuSimBean> stuList) {
        this.stuList = stuList;
    }

    public List<GroupParentSimBean> getParentList() {
        return parentList;
    }

    public void setParentList(List<GroupParentSimBean> parentList) {
        this.parentList = parentList;
    }

    public List<GroupParentSimBean> getChildren() {
        return children;
    }

    public void setChildren(List<GroupParentSimBean> children) {
        this.children = children;
    }

    public List<GroupParentSimBean> getChildParent() {
        return childParent;
    }

    /**
     * The setters keep the caller's list reference, so later edits to that list show here.
     */
    public void setChildParent(List<GroupParentSimBean> childParent) {
        this.childParent = childParent;
    }
}
