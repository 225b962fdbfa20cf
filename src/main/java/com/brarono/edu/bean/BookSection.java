// Row of the textbook picker: a subject header, or a book with its picked flag.
package com.brarono.edu.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class BookSection extends SectionEntity<SubjectBookBean> {
    private boolean choose;

    public BookSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BookSection(SubjectBookBean book, boolean choose) {
        super(book);
        this.choose = choose;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
