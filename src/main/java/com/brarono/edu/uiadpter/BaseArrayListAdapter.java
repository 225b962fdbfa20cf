/*
 * Base class for ListView adapters over a List<T>. Subclasses supply a layout id and fill a row in
 * onInitView. getView inflates that layout only when no view is passed in, then always calls
 * onInitView for the position. findCachedView lets subclasses look up each child view once per row
 * by keeping a SparseArray of them in the row's tag.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 模板类
 */
public abstract class BaseArrayListAdapter<T> extends BaseAdapter {

    protected Context context;

    /**
     * Held by reference: the constructors and setList keep the caller's list, so outside changes
     * to it appear after notifyDataSetChanged.
     */
    private List<T> list;

    public BaseArrayListAdapter(Context context) {
        init(context, new ArrayList<T>());
    }

    public BaseArrayListAdapter(Context context, List<T> list) {
        init(context, list);
    }

    /**
     * Leaves list and context null. getCount reports 0 for a null list.
     */
    protected BaseArrayListAdapter() {

    }

    private void init(Context c, List<T> list) {
        this.list = list;
        this.context = c;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Does not call notifyDataSetChanged; callers do that after swapping lists.
     */
    public void setList(List<T> syncList) {
        list = syncList;
    }

    private void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    private void addAll(List<T> items) {
        if (items != null) {
            list.addAll(items);
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Both branches call onInitView, so subclasses must set every field each time. A reused view
     * still holds the previous row's values.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            int layoutId = this.getItemLayoutId();
            view = this.inflateItem(layoutId);
            this.onInitView(view, i);
        } else {

            this.onInitView(view, i);

        }
        return view;

    }

    public abstract int getItemLayoutId();

    private View inflateItem(int layoutResId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against the list.
        return inflater.inflate(layoutResId, null);
    }

    /**
     * 通过tag设置一个局部view缓存，View只缓存某个view实例后面可以集成使用
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findCachedView(View view, int id) {
        // The row's tag must be unset or this SparseArray, because the cast expects it.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            // An id that is not found caches null, so the next call for that id runs findViewById
            // again.
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (V) childView;
    }

    public abstract void onInitView(View view, int i);
}
