/*
 * Backs a sectioned list of lessons. Header entries show their header text, and item entries show
 * the wrapped LessonesBean's unit title in a colour set by the entry's chosen flag. selectItem
 * marks one entry and getSelectedItem returns the first chosen entry's lesson. getHeaderTid walks
 * back from a position to the nearest header and returns that section's tid.
 */
package com.brarono.edu.uiadpter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarono.edu.R;
import com.brarono.edu.bean.LessonesBean;
import com.brarono.edu.bean.LessonesSection;

import java.util.List;

public class LessonesSectionAdapter extends BaseSectionQuickAdapter<LessonesSection, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, LessonesSection item) {
        bindItem(helper, item);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, LessonesSection item) {
        bindHead(helper, item);
    }

    public LessonesSectionAdapter(int layoutResId, int sectionHeadResId,
                                  List<LessonesSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    protected void bindHead(BaseViewHolder holder, LessonesSection item) {
        holder.setText(R.id.tv_head, item.header);
    }

    protected void bindItem(BaseViewHolder holder, LessonesSection item) {
        // item.t is the lesson wrapped by an item entry. Header entries are bound through
        // convertHead instead.
        LessonesBean lessonesBean = item.t;
        if (item.isChoose()) {
            holder.setTextColor(R.id.tv_item,
                    mContext.getResources().getColor(R.color.color_ff732e));
        } else {
            holder.setTextColor(R.id.tv_item,
                    mContext.getResources().getColor(R.color.color_444444));
        }

        holder.setText(R.id.tv_item, lessonesBean.getUnitTitle());

    }

    public void selectItem(int position) {
        // Positions index mData, which holds headers and items together.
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
        notifyDataSetChanged();
    }

    public String getHeaderTid(int pos) {
        // Scans backwards starting at pos itself. For [header A, item, item, header B, item], pos
        // 2 gives A's tid and pos 3 gives B's. The result is null only if no header comes at or
        // before pos, and pos must be below mData.size().
        for (int i = pos; i >= 0; i--) {
            if (mData.get(i).isHeader ) {
                return mData.get(i).getTid();
            }
        }
        return null;
    }

    public LessonesBean getSelectedItem() {
        // Returns null when nothing is chosen. After selectItem only one entry holds the flag.
        for (LessonesSection bean : mData) {
            if (bean.isChoose()) {
                return bean.t;
            }
        }
        return null;
    }
}
