package com.brarono.edu.homework.analy;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.PerfectAnswersBean;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

/**
 * Lists excellent answers by nickname. Items must be PerfectAnswersBean, because each override
 * casts them.
 */
public class PerfectAnswersAdapter extends d_2 {

    private Context context;

    @Override
    protected int a(int position, Object item) {
        return getItemLayout(position, (PerfectAnswersBean) item);
    }

    @Override
    protected void a(c_2 holder, Object item, int position) {
        bindExtra(holder, (PerfectAnswersBean) item, position);
    }

    @Override
    protected void b(c_2 holder, Object item, int position) {
        bindItem(holder, (PerfectAnswersBean) item, position);
    }

    public PerfectAnswersAdapter(Context context, List datas) {
        super(context, datas);
        this.context = context;
    }

    protected void bindItem(c_2 holder, PerfectAnswersBean item, int position) {
             holder.a(R.id.tv_name_title, (CharSequence) item.getNickName());
    }

    /**
     * Every row uses the same layout, which must contain tv_name_title.
     */
    protected int getItemLayout(int position, PerfectAnswersBean item) {
        return R.layout.fragment_analy_detail_right;
    }

    protected void bindExtra(c_2 holder, PerfectAnswersBean item, int position) {

    }
}
