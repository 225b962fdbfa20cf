/*
 * Wraps a LessonesBean as one row of a sectioned list. A row is either a header, carrying a title
 * and a tid, or an item, carrying a lesson and its own choose flag.
 */
package com.brarono.edu.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class LessonesSection extends SectionEntity<LessonesBean> {

    private String tid;
    /**
     * This flag is separate from the wrapped lesson's own choose field, so setting one leaves the
     * other unchanged.
     */
    private boolean choose = false;

    /**
     * Header row: choose stays false here.
     */
    public LessonesSection(boolean isHeader, String header, String tid) {
        super(isHeader, header);

        this.tid = tid;
    }

    /**
     * Item section. The choose argument sets choose, and tid stays null.
     */
    public LessonesSection(LessonesBean lesson, boolean choose) {
        super(lesson);
        this.choose = choose;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

}
