/*
 * Lists the perfect answers of a question, one row per PerfectAnswersBean showing its nickname. As
 * in AnswerAnalysisAdapter, the library overrides cast each item and delegate to typed protected
 * methods that a subclass can override. getItemLayout picks fragment_analy_detail_right, bindItem
 * fills the row and bindExtra is an empty hook.
 */
package com.brarono.edu.homework.analy;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.PerfectAnswersBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class PerfectAnswersAdapter extends SuperBaseAdapter {

    private Context context;

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        return getItemLayout(position, (PerfectAnswersBean) item);
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, Object item, int position) {
        bindExtra(holder, (PerfectAnswersBean) item, position);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (PerfectAnswersBean) item, position);
    }

    public PerfectAnswersAdapter(Context context, List datas) {
        super(context, datas);
        this.context = context;
    }

    /**
     * Writes the bean's nickname into tv_name_title, so the row layout must contain that id.
     */
    protected void bindItem(BaseViewHolder holder, PerfectAnswersBean item, int position) {
             holder.setText(R.id.tv_name_title, item.getNickName());
    }

    protected int getItemLayout(int position, PerfectAnswersBean item) {
        return R.layout.fragment_analy_detail_right;
    }

    protected void bindExtra(BaseViewHolder holder, PerfectAnswersBean item, int position) {

    }
}
