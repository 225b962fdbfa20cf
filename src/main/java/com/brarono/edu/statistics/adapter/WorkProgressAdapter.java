/*
 * Binds WorkProBean rows as cards with circular progress bars. A row titled 消息分析 uses a layout
 * with a second circle, filled from the s-prefixed info and progress; every other row uses
 * item_static. The main circle's colour depends only on the row position, not on the item.
 */
package com.brarono.edu.statistics.adapter;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.WorkProBean;
import com.brarono.edu.widget.CircleProgressBar;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * 作业进度适配器
 */
public class WorkProgressAdapter extends SuperBaseAdapter<WorkProBean> {

    private Context context;

    public WorkProgressAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int postion, WorkProBean item) {
        // The title is compared against a fixed string, so getTitle must not return null. The same
        // test in convert decides which views exist.
        if (item.getTitle().equals("消息分析")) {
            return R.layout.item_double_static;
        }
        return R.layout.item_static;
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkProBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_msg, item.getInfo());
        // This test must match the one in getItemViewLayoutId, because tv_msg_2 and circle_pb_2
        // exist only in the double layout.
        if (item.getTitle().equals("消息分析")) {
            holder.setText(R.id.tv_msg_2, item.getsInfo());
            CircleProgressBar bar = (CircleProgressBar) holder.getView(R.id.circle_pb_2);
            bar.setProgressStartColor(context.getResources().getColor(R.color.color_FF784E));
            bar.setProgressEndColor(context.getResources().getColor(R.color.color_FF784E));
            bar.setProgress(item.getsProgress());
        }
        CircleProgressBar bar = (CircleProgressBar) holder.getView(R.id.circle_pb);
        // Positions 0 to 3 each get their own colour. Every position from 4 on shares the last
        // colour, so rows 5 and 6 look alike.
        if (position == 0) {
            int color = context.getResources().getColor(R.color.color_ffffd41f);
            bar.setProgressStartColor(color);
            bar.setProgressEndColor(color);
        } else if (position == 1) {
            int color = context.getResources().getColor(R.color.color_3ACBB8);
            bar.setProgressStartColor(color);
            bar.setProgressEndColor(color);
        } else if (position == 2) {
            int color = context.getResources().getColor(R.color.color_A598F4);
            bar.setProgressStartColor(color);
            bar.setProgressEndColor(color);
        } else if (position == 3) {
            int color = context.getResources().getColor(R.color.color_ff81c784);
            bar.setProgressStartColor(color);
            bar.setProgressEndColor(color);
        } else {
            int color = context.getResources().getColor(R.color.color_ff4fc3f7);
            bar.setProgressStartColor(color);
            bar.setProgressEndColor(color);
        }
        bar.setProgress(item.getProgress());

    }

    @Override
    protected void onBindItem(BaseViewHolder holder, WorkProBean item, int position) {

    }
}
