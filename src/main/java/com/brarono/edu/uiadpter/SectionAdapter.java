/*
 * Lists books grouped under section headers, where each BookSection is either a header row or a
 * book row holding a SubjectBookBean in t. Selection is kept as the choose flag on each
 * BookSection: selectPosition sets one flag and clears all others, binding colors the chosen book,
 * and getSelectedBook reads the flag back. findHeaderAt maps a row position to the header above
 * it.
 */
package com.brarono.edu.uiadpter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.brarono.edu.R;
import com.brarono.edu.bean.BookSection;
import com.brarono.edu.bean.SubjectBookBean;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter {
    /**
     * The base class passes the item as an Object, so the data list must hold only BookSection
     * instances or the cast fails.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindBook(helper, (BookSection) item);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindHeader(helper, (BookSection) item);

    }

    /**
     * The two layout ids are one for book rows and one for header rows; data must be a list of
     * BookSection.
     */
    public SectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }




    protected void bindHeader(BaseViewHolder holder, BookSection section) {
        holder.setText(R.id.tv_head, section.header);
    }


    /**
     * The chosen book is drawn in color_ff732e and the others in color_444444; both branches run
     * so recycled rows lose an old highlight.
     */
    protected void bindBook(BaseViewHolder holder, BookSection section) {
        SubjectBookBean item = section.t;
        if (section.isChoose()) {
            holder.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.color_ff732e));

        } else {

            holder.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.color_444444));

        }
        holder.setText(R.id.tv_item, item.getBookName());
    }

    public void selectPosition(int position) {
        // A position at or past the end is ignored and leaves the current choice as it is.
        if (position >= mData.size()) return;
        // Header rows are cleared too, so after the loop at most the row at position is chosen.
        for (int i = 0; i < mData.size(); i++) {
            if (i == position) {
                ((BookSection) this.mData.get(i)).setChoose(true);
            } else {
                ((BookSection) this.mData.get(i)).setChoose(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the header of the nearest section header at or before the given position.
     */
    public String findHeaderAt(int position) {
        String header = null;
        // Starting at a header row returns that row's own header; a position past the end throws,
        // and null means no header at or above position.
        for (int i = position; i >= 0; i--) {
            if (((BookSection) mData.get(i)).isHeader) {
                header = ((BookSection) mData.get(i)).header;
                break;
            }
        }
        return header;
    }

    /**
     * Returns the book of the first chosen row, or null when nothing is chosen.
     */
    public SubjectBookBean getSelectedBook() {
        for (Object bookSection : mData) {
            SubjectBookBean item = ((BookSection) bookSection).t;
            if (((BookSection) bookSection).isChoose()) {
                return item;
            }
        }
        return null;
    }
}
