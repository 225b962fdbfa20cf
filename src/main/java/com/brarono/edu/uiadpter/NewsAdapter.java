/*
 * Supplies the item_news layout for every news entry in a SuperBaseAdapter list.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.NewsBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class NewsAdapter extends SuperBaseAdapter<NewsBean> {

    public NewsAdapter(Context context, List<NewsBean> beans) {
        super(context, beans);
    }

    @Override
    protected int getItemViewLayoutId(int position, NewsBean model) {
        return R.layout.item_news;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, NewsBean model, int position) {

    }

    @Override
    protected void convert(BaseViewHolder holder, NewsBean bean, int position) {
    }
}
