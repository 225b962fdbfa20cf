package com.brarono.edu.uiadpter;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.NewsBean;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

/**
 * Supplies only the item_news layout.
 */
public class NewsAdapter extends d_2<NewsBean> {

    public NewsAdapter(Context context, List<NewsBean> beans) {
        super(context, beans);
    }

    @Override
    protected int a(int position, NewsBean model) {
        return R.layout.item_news;
    }

    @Override
    protected void a(c_2 holder, NewsBean model, int position) {

    }

    /**
     * Empty, so no NewsBean field is written to the row.
     */
    @Override
    protected void b(c_2 holder, NewsBean bean, int position) {
    }
}
