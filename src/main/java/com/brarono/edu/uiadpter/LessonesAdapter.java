/*
 * Shows LessonesBean units as a single-choice list in book_classfy_item rows. Each bean carries
 * its own chosen flag. bindItem shows the marker and a highlight colour for the chosen unit, and
 * selectItem moves the flag to one position and redraws.
 */
package com.brarono.edu.uiadpter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarono.edu.R;
import com.brarono.edu.bean.LessonesBean;

import java.util.List;

public class LessonesAdapter extends BaseQuickAdapter<LessonesBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, LessonesBean item) {
        bindItem(helper, item);
    }

    public LessonesAdapter(@Nullable List<LessonesBean> data) {
        super(R.layout.book_classfy_item, data);
    }

    protected void bindItem(BaseViewHolder holder, LessonesBean item) {

        // The label joins unit name and title with a space, so name "Unit 1" and title "Hello"
        // show as "Unit 1 Hello".
        if (item.isChoose()) {
            holder.setVisible(R.id.set, true)
                    .setText(R.id.tv_book, item.getUnitName() + " " + item.getUnitTitle())
                    .setTextColor(R.id.tv_book,
                            mContext.getResources().getColor(R.color.color_ff732e));
        } else {
            holder.setVisible(R.id.set, false)
                    .setText(R.id.tv_book, item.getUnitName() + " " + item.getUnitTitle())
                    .setTextColor(R.id.tv_book,
                            mContext.getResources().getColor(R.color.color_444444));
        }

    }

    public void selectItem(int position) {
        // An index at or past the end keeps the current choice. A negative index clears all flags,
        // since no i equals it.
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
        // All rows are rebound so the old choice loses its marker wherever it is.
        notifyDataSetChanged();
    }

}
