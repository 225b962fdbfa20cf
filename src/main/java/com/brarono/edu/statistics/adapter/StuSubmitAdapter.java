/*
 * Binds StusumBean rows into sub_stu_item rows showing work name, submit time and a status label.
 * The label's text and colour both come from the status code: 0 means not submitted, 1 on time, 2
 * late.
 */
package com.brarono.edu.statistics.adapter;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.StusumBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class StuSubmitAdapter extends SuperBaseAdapter<StusumBean> {

    private Context context;

    public StuSubmitAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int postion, StusumBean item) {
        return R.layout.sub_stu_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, StusumBean item, int position) {
        holder.setText(R.id.tv_name, item.getWorkName());
        // The time is turned into text by string concatenation, with no date formatting applied.
        holder.setText(R.id.tv_time, item.getSubmitTime() + "");
        /**
         * 状态(0未交1按时交2迟交)
         */
        if (item.getStatus() == 0) {

            // Only codes 0, 1 and 2 set tv_status. For any other code the label is left as it was,
            // so a reused row view would keep the text and colour of the item it showed before.
            holder.setTextColorRes(R.id.tv_status, R.color.color_A598F4);
            holder.setText(R.id.tv_status, "未交");


        } else if (item.getStatus() == 1) {

            holder.setTextColorRes(R.id.tv_status, R.color.color_ffD41F);
            holder.setText(R.id.tv_status, "按时交");


        } else if (item.getStatus() == 2) {

            holder.setTextColorRes(R.id.tv_status, R.color.color_3ACBB8);
            holder.setText(R.id.tv_status, "迟交");

        }

    }

    @Override
    protected void onBindItem(BaseViewHolder holder, StusumBean item, int position) {

    }
}
