package com.brarono.edu.statistics.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.brarono.edu.R;
import com.brarono.edu.bean.StuquestionListBean;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

public class StuQuestionAdapter extends d_2<StuquestionListBean> {

    private Context context;

    public StuQuestionAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }

    /**
     * Every row uses the same layout, so position and item are ignored.
     */
    @Override
    protected int a(int postion, StuquestionListBean item) {
        return R.layout.submiss_top_item;
    }

    @Override
    protected void b(c_2 holder, StuquestionListBean item, int position) {
        holder.a(R.id.tv_name, item.getUniteName());
        holder.a(R.id.tv_pai, item.getQuestionCount() + "");
        // getPercent is on a 0 to 100 scale. For 66.7 the text shows "66.7%" while the bar gets
        // the truncated 66.
        holder.a(R.id.tv_up, item.getPercent() + "%");
        ProgressBar progressBar = (ProgressBar) holder.a(R.id.prg);
        progressBar.setProgress((int) item.getPercent());

    }

    @Override
    protected void a(c_2 holder, StuquestionListBean item, int position) {

    }
}
