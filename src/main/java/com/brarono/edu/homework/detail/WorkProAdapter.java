/*
 * Recycler adapter that renders each WorkProBean as a title, an info text and a circular progress
 * bar from the item_all_review layout. Rows 0 to 3 each get their own fixed color, and every later
 * row shares a fifth color. Start and end colors are set equal, so each ring is drawn in one solid
 * color.
 */
package com.brarono.edu.homework.detail;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.WorkProBean;
import com.brarono.edu.widget.CircleProgressBar;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class WorkProAdapter extends SuperBaseAdapter<WorkProBean> {

    /**
     * Kept to resolve color resources in convert.
     */
    private Context context;

    public WorkProAdapter(Context context, List mData) {
        super(context, mData);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, WorkProBean item) {
        return R.layout.item_all_review;
    }

    @Override
    protected void convert(BaseViewHolder h, WorkProBean item, int position) {
        h.setText(R.id.tv_title, item.getTitle());
        h.setText(R.id.tv_msg, item.getInfo());
        CircleProgressBar circleProgressBar = (CircleProgressBar) h.getView(R.id.circle_pb);
        int color;
        if (position == 0) {
            color = context.getResources().getColor(R.color.color_ffffd41f);
        } else if (position == 1) {
            color = context.getResources().getColor(R.color.color_ffff8a65);
        } else if (position == 2) {
            color = context.getResources().getColor(R.color.color_ff80cbc4);
        } else if (position == 3) {
            color = context.getResources().getColor(R.color.color_ff4fc3f7);
        } else {
            color = context.getResources().getColor(R.color.color_ff81c784);
        }
        circleProgressBar.setProgressStartColor(color);
        circleProgressBar.setProgressEndColor(color);
        circleProgressBar.setProgress(item.getProgress());
        // The rate is scaled by 100 for the label, so 0.75 shows as 75, while setProgress takes
        // the item's progress value unchanged.
        circleProgressBar.setProgressText(item.getProgressRate() * 100);
    }

    /**
     * Left empty; all binding happens in convert.
     */
    @Override
    protected void onBindItem(BaseViewHolder h, WorkProBean item, int position) {

    }
}
