/*
 * Binds a list of per-student message records into rows of R.layout.message_top_item, each showing
 * a name, an unread count, an unread percentage and a matching progress bar. The owning
 * MessageStaticTeachActivity is asked for its current tab on every bind. That lets the same list
 * show the student counts (tab 1) or the parent counts (tab 2). After a tab change the list has to
 * be rebound before the rows follow.
 */
package com.brarono.edu.statistics.adapter;

import android.widget.ProgressBar;

import com.brarono.edu.R;
import com.brarono.edu.bean.TeaMessageListBean;
import com.brarono.edu.statistics.MessageStaticTeachActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * 消息排名
 */
public class MessageTopAdapter extends SuperBaseAdapter {


    /**
     * Held so bindItem can read getTab() each time a row is bound, rather than fixing the mode
     * when the adapter is built.
     */
    private MessageStaticTeachActivity activity;

    public MessageTopAdapter(MessageStaticTeachActivity activity, List<TeaMessageListBean.ParTen> list) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        return getItemLayout(position, (TeaMessageListBean.ParTen) item);
    }

    // the library's two bind callbacks forward to the typed handlers below
    @Override
    protected void onBindItem(BaseViewHolder holder, Object item, int position) {
        onBindExtra(holder, (TeaMessageListBean.ParTen) item, position);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (TeaMessageListBean.ParTen) item, position);
    }

    protected void bindItem(BaseViewHolder holder, TeaMessageListBean.ParTen item, int position) {
        holder.setText(R.id.tv_name, item.getStuName());

        ProgressBar bar = (ProgressBar) holder.getView(R.id.prg);

        // Any tab value other than 1 or 2 sets only the name, so the count, percentage and bar
        // keep whatever the reused view showed before.
        if (activity.getTab() == 1){

            holder.setText(R.id.tv_pai,item.getStuNotReadMsg()+"");
            // The positive-total check avoids dividing by zero. With 3 unread out of 8, the text
            // reads 37.50% and the bar is set to 37, because the int cast truncates 37.5.
            if (item.getStuTotalMsg()>0){
                holder.setText(R.id.tv_up,String.format("%1.2f",(float)item.getStuNotReadMsg()/item.getStuTotalMsg()*100)+"%");
                bar.setProgress((int)((float)item.getStuNotReadMsg()/item.getStuTotalMsg()*100));
            }else{
                holder.setText(R.id.tv_up,"0%");
                bar.setProgress(0);
            }

        }else if (activity.getTab() == 2){

            holder.setText(R.id.tv_pai,item.getParentNotReadMsg()+"");
            // Same calculation as the student branch, using the parent counters; a zero total
            // again falls back to 0% and an empty bar.
            if (item.getParentTotalMsg()>0){
                holder.setText(R.id.tv_up,String.format("%1.2f",(float)item.getParentNotReadMsg()/item.getParentTotalMsg()*100)+"%");
                bar.setProgress((int)((float)item.getParentNotReadMsg()/item.getParentTotalMsg()*100));
            }else {
                holder.setText(R.id.tv_up,"0%");
                bar.setProgress(0);
            }
        }



    }

    /**
     * Every position returns the same layout, so the list has a single row type.
     */
    protected int getItemLayout(int position, TeaMessageListBean.ParTen item) {
        return R.layout.message_top_item;
    }

    protected void onBindExtra(BaseViewHolder holder, TeaMessageListBean.ParTen item, int position) {

    }
}
