/*
 * Fills one row of an answer-analysis list from an AnswerAnalysisBean: the answer label, how many
 * people gave it and what percent, with a progress bar set to that percent. The three library
 * overrides only cast the raw item to AnswerAnalysisBean and hand it to typed protected methods,
 * so a subclass can change the layout (getItemLayout), the main binding (bindItem) or add extra
 * binding (bindExtra, empty here) without casting. Rows use item_group_exlist, the same layout
 * GroupStuSimAdapter inflates for its group rows.
 */
package com.brarono.edu.homework.analy;

import android.content.Context;
import android.widget.ProgressBar;

import com.brarono.edu.R;
import com.brarono.edu.bean.AnswerAnalysisBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class AnswerAnalysisAdapter extends SuperBaseAdapter {

    private Context context;

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        return getItemLayout(position, (AnswerAnalysisBean) item);
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, Object item, int position) {
        bindExtra(holder, (AnswerAnalysisBean) item, position);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (AnswerAnalysisBean) item, position);
    }

    public AnswerAnalysisAdapter(Context context, List datas) {
        super(context, datas);
        this.context = context;
    }


    /**
     * getAnswer must not be null, since equals is called on it. The first two literals become a
     * check mark or an X in the default color. Each of the four grade labels keeps its own text
     * but gets its own text color and progress drawable. Any other answer is shown as is, with
     * neither changed.
     */
    protected void bindItem(BaseViewHolder holder, AnswerAnalysisBean item, int position) {
        ProgressBar pb = (ProgressBar) holder.getView(R.id.prg);
        if (item.getAnswer().equals("正确")) {
            holder.setTextColorRes(R.id.tv_an_name, R.color.color_333230);
            holder.setText(R.id.tv_an_name, "√");
        }else if (item.getAnswer().equals("错误")) {
            holder.setTextColorRes(R.id.tv_an_name, R.color.color_333230);
            holder.setText(R.id.tv_an_name, "X");
        }
        else {
            if (item.getAnswer().equals("优良")) {
                holder.setTextColorRes(R.id.tv_an_name, R.color.color_1FB226);
                pb.setProgressDrawable(context.getResources().getDrawable(R.drawable.pg_you));
            } else if (item.getAnswer().equals("良")) {
                holder.setTextColorRes(R.id.tv_an_name, R.color.color_ff4fc3f7);
                pb.setProgressDrawable(context.getResources().getDrawable(R.drawable.pg_liang));
            } else if (item.getAnswer().equals("较弱")) {
                holder.setTextColorRes(R.id.tv_an_name, R.color.color_ffD41F);
                pb.setProgressDrawable(context.getResources().getDrawable(R.drawable.pb_pd_sp_blog));
            } else if (item.getAnswer().equals("弱")) {
                holder.setTextColorRes(R.id.tv_an_name, R.color.color_ff231e);
                pb.setProgressDrawable(context.getResources().getDrawable(R.drawable.pg_ruo));
            }
            holder.setText(R.id.tv_an_name, item.getAnswer());
        }

        // Count and percent get their suffixes by string concatenation, and the int cast drops any
        // fractional part for the bar only, so the label can show a decimal that the bar does not.
        holder.setText(R.id.tv_an_num, item.getPersonCount() + "人");
        holder.setText(R.id.tv_an_num_per, item.getPercent() + "%");
        pb.setProgress((int) item.getPercent());
    }

    protected int getItemLayout(int position, AnswerAnalysisBean item) {
        return R.layout.item_group_exlist;
    }

    protected void bindExtra(BaseViewHolder holder, AnswerAnalysisBean item, int position) {

    }
}
