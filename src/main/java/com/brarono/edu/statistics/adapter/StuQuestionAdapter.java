/*
 * Binds StuquestionListBean rows into submiss_top_item rows, one layout for every row. Each row
 * shows the unit name, the question count, and the percent as both text and progress bar fill.
 */
package com.brarono.edu.statistics.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.brarono.edu.R;
import com.brarono.edu.bean.StuquestionListBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class StuQuestionAdapter extends SuperBaseAdapter<StuquestionListBean> {

    private Context context;

    public StuQuestionAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int postion, StuquestionListBean item) {
        return R.layout.submiss_top_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, StuquestionListBean item, int position) {
        holder.setText(R.id.tv_name, item.getUniteName());
        // Appending an empty string turns the count into text before it is set.
        holder.setText(R.id.tv_pai, item.getQuestionCount() + "");
        holder.setText(R.id.tv_up, item.getPercent() + "%");
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.prg);
        // The int cast drops the fraction, so a percent of 42.9 shows as "42.9%" but fills the bar
        // only to 42.
        progressBar.setProgress((int) item.getPercent());

    }

    @Override
    protected void onBindItem(BaseViewHolder holder, StuquestionListBean item, int position) {

    }
}
