// Stand-in for SuperRecycleView: adapter variant with its own hook names (getItemLayout, bindItem, onBindItemDone).
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;

import java.util.List;

public abstract class BaseMultiItemRecycleViewAdapter<T> extends SuperBaseAdapter<T> {

    public BaseMultiItemRecycleViewAdapter(Context context, List<T> data) {
        super(context, data);
    }

    /** Layout for item; every item has view type 0 here. */
    protected abstract int getItemLayout(int viewType, T item);

    protected abstract void bindItem(BaseViewHolder holder, T item, int position);

    protected abstract void onBindItemDone(BaseViewHolder holder, T item, int position);

    @Override
    protected final int getItemViewLayoutId(int position, T item) {
        return getItemLayout(0, item);
    }

    @Override
    protected final void convert(BaseViewHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    @Override
    protected final void onBindItem(BaseViewHolder holder, T item, int position) {
        onBindItemDone(holder, item, position);
    }
}
