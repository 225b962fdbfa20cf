/*
 * Recycler adapter for a rank list. Each WorkscalerListBean row shows a name, a rank and an
 * up-step value, plus a row number whose background color depends on position: rows 0 to 2 each
 * get their own color and all later rows share one.
 */
package com.brarono.edu.homework.detail;

import android.content.Context;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.bean.WorkscalerListBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class WorkRankAdapter extends SuperBaseAdapter<WorkscalerListBean> {

    private Context context;

    public WorkRankAdapter(Context context, List mData) {
        super(context, mData);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, WorkscalerListBean item) {
        return R.layout.all_top_item;
    }

    @Override
    protected void convert(BaseViewHolder h, WorkscalerListBean item, int position) {
        h.setText(R.id.tv_name, item.getNickname());
        // Concatenating with an empty string turns the int values into text for setText.
        h.setText(R.id.tv_pai, "" + item.getRank());
        h.setText(R.id.tv_up, "" + item.getUpStep());
        TextView textView = (TextView) h.getView(R.id.tv_no);
        // The row number is the 1-based position, so position 0 shows 1; it is separate from the
        // rank, which comes from the item.
        textView.setText(position + 1 + "");
        int color;
        if (position == 0) {
            color = context.getResources().getColor(R.color.color_22AC38);
        } else if (position == 1) {
            color = context.getResources().getColor(R.color.color_29B6F6);
        } else if (position == 2) {
            color = context.getResources().getColor(R.color.color_FFB74D);
        } else {
            color = context.getResources().getColor(R.color.color_F2F2F2);
        }
        textView.setBackgroundColor(color);
    }

    /**
     * Left empty; all binding happens in convert.
     */
    @Override
    protected void onBindItem(BaseViewHolder h, WorkscalerListBean item, int position) {

    }
}
