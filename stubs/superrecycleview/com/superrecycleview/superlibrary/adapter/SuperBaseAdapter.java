// Stand-in for SuperRecycleView: list adapter that inflates a layout per item and puts header views first.
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** View types of header views; item view types are the items' layout ids. */
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE;

    protected Context mContext;
    protected List<T> mData;
    /** The same list as mData, for code outside the adapter (both names are used by callers). */
    public final List<T> data;
    public final List<T> dataList;
    private final List<View> headerViews = new ArrayList<>();
    private ItemEvents.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener extends ItemEvents.OnItemClickListener {
    }

    public SuperBaseAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
        this.data = data;
        this.dataList = data;
    }

    /** Layout inflated for the item at position (an index into mData). */
    protected abstract int getItemViewLayoutId(int position, T item);

    /** Binds item to the holder's views. */
    protected abstract void convert(BaseViewHolder holder, T item, int position);

    /** Second per-item hook, called after convert. */
    protected abstract void onBindItem(BaseViewHolder holder, T item, int position);

    public void setOnItemClickListener(ItemEvents.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Same as setOnItemClickListener (callers use both names); null removes the listener. */
    public void setItemClickListener(ItemEvents.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        notifyDataSetChanged();
    }

    private int dataCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + dataCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return HEADER_TYPE_BASE + position;
        }
        int index = position - headerViews.size();
        return getItemViewLayoutId(index, mData.get(index));
    }

    /** In a grid, header views take a whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position < headerViews.size() ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int headerIndex = viewType - HEADER_TYPE_BASE;
        if (headerIndex >= 0 && headerIndex < headerViews.size()) {
            View header = headerViews.get(headerIndex);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new BaseViewHolder(header, mContext);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view, mContext);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition() - headerViews.size();
                if (onItemClickListener != null && index >= 0 && index < dataCount()) {
                    onItemClickListener.onItemClick(v, mData.get(index), index);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headerViews.size()) {
            return;
        }
        int index = position - headerViews.size();
        T item = mData.get(index);
        convert(holder, item, index);
        onBindItem(holder, item, index);
    }
}
