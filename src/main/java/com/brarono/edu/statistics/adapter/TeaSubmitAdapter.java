package com.brarono.edu.statistics.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.brarono.edu.R;
import com.brarono.edu.bean.TeasumBean;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

/**
 * 教师教学数据
 */
public class TeaSubmitAdapter extends d_2<TeasumBean> {

    private Context context;

    public TeaSubmitAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected int a(int postion, TeasumBean item) {
        return R.layout.submiss_top_item;
    }

    @Override
    protected void b(c_2 holder, TeasumBean item, int position) {
        // Float division keeps the fraction: 3 not submitted out of 40 gives 7.5, shown as "7.5%",
        // and the bar gets 7.
        float fff = (float) item.getNotSubmitCount() / item.getTotalCount() * 100;
        holder.a(R.id.tv_name, item.getNickname());
        holder.a(R.id.tv_pai, item.getNotSubmitCount() + "");
        // A zero total always shows "0%" as text. The bar still gets the fff computed above.
        if (item.getTotalCount() == 0) {
            holder.a(R.id.tv_up, "0%");
        } else {
            holder.a(R.id.tv_up, fff + "%");
        }
        ProgressBar progressBar = (ProgressBar) holder.a(R.id.prg);
        progressBar.setProgress((int) fff);

    }

    @Override
    protected void a(c_2 holder, TeasumBean item, int position) {

    }
}
