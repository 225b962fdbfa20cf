// Stand-in for BaseRecyclerViewAdapterHelper 2: adapter whose header rows use their own layout and convertHead.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private static final int ITEM_VIEW = 0;
    private static final int SECTION_HEADER_VIEW = 1;
    private final int sectionHeadResId;
    private final int layoutResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.layoutResId = layoutResId;
        this.sectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : ITEM_VIEW;
    }

    @Override
    int layoutFor(int viewType) {
        return viewType == SECTION_HEADER_VIEW ? sectionHeadResId : layoutResId;
    }

    @Override
    void bind(K holder, int position) {
        T item = mData.get(position);
        // Header rows are bound without being made full-span here. The library stretches them
        // across every column of a staggered grid.
        if (item.isHeader) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }
}
