/*
 * Describes one subject by id and name, with a selection flag and three lists: two of
 * SubjectBookBean and one of PartBookBean. All three lists are null until their setters run.
 */
package com.brarono.edu.bean;

import java.util.List;

public class SubjectBean {

    private int subjectId;
    private String subjectName;
    private boolean choose;//默认false
    /**
     * bookList and books hold the same element type but are separate fields with separate
     * accessors, so setting one never changes the other.
     */
    private List<SubjectBookBean> bookList;
    private List<SubjectBookBean> books;
    private List<PartBookBean> parts;

    public List<PartBookBean> getParts() {
        return parts;
    }

    public void setParts(List<PartBookBean> parts) {
        this.parts = parts;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public List<SubjectBookBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<SubjectBookBean> bookList) {
        this.bookList = bookList;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Because the field is a boolean, its getter uses the is prefix, so the property name is still
     * choose.
     */
    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public List<SubjectBookBean> getBooks() {
        return books;
    }

    public void setBooks(List<SubjectBookBean> books) {
        this.books = books;
    }

}
