/*
 * Shows SubjectBean subjects as a single-choice list in book_classfy_item rows. The chosen flag
 * lives on each bean. bindItem shows the set marker and a highlight colour for the chosen item.
 * selectItem sets the flag on one position, clears it on the rest, and redraws.
 */
package com.brarono.edu.uiadpter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarono.edu.R;
import com.brarono.edu.bean.SubjectBean;

import java.util.List;

/**
 * 书本分类
 */

public class BookClassifyAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, SubjectBean item) {
        bindItem(helper, item);
    }

    public BookClassifyAdapter(@Nullable List<SubjectBean> data) {
        super(R.layout.book_classfy_item, data);
    }

    protected void bindItem(BaseViewHolder holder, SubjectBean item) {

        // Both branches set the subject name, so a reused row always gets fresh text; only marker
        // visibility and colour differ.
        if (item.isChoose()) {
            holder.setVisible(R.id.set, true)
                    .setText(R.id.tv_book, item.getSubjectName())
                    .setTextColor(R.id.tv_book,
                            mContext.getResources().getColor(R.color.color_ff732e));
        } else {
            holder.setVisible(R.id.set, false)
                    .setText(R.id.tv_book, item.getSubjectName())
                    .setTextColor(R.id.tv_book,
                            mContext.getResources().getColor(R.color.color_444444));
        }

    }

    public void selectItem(int position) {
        // An index at or past the end returns at once and keeps the current choice. A negative
        // index passes the check and clears every item.
        if (position >= mData.size()) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (i == position) {
                mData.get(i).setChoose(true);
            } else {
                mData.get(i).setChoose(false);
            }
        }
        // Every row is rebound, because the previously chosen item can be anywhere in the list.
        notifyDataSetChanged();
    }

}
