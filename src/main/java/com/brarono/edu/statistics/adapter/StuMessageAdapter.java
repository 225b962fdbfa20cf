/*
 * Binds StuMessageBean records into message_stu_item rows that show a group name and its message
 * counts: total, unread, a later/read pair and their sum. The two bind callbacks reach bindItem
 * and the empty onBindExtra, which a subclass can override.
 */
package com.brarono.edu.statistics.adapter;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.StuMessageBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class StuMessageAdapter extends SuperBaseAdapter {

    private Context context;

    public StuMessageAdapter(Context context, List list) {
        super(context,list);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        return getItemLayout(position, (StuMessageBean) item);
    }

    // the library's two bind callbacks forward to the typed handlers below
    @Override
    protected void onBindItem(BaseViewHolder holder, Object item, int position) {
        onBindExtra(holder, (StuMessageBean) item, position);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (StuMessageBean) item, position);
    }

    protected void bindItem(BaseViewHolder holder, StuMessageBean item, int position) {
        holder.setText(R.id.tv_name,item.getGroupName());
        // Appending an empty string turns each count into text before it is set.
        holder.setText(R.id.tv_num,item.getTotalMsg()+"");
        holder.setText(R.id.tv_unread,item.getNotReadMsg()+"");
        // With 2 read-later and 5 read messages, tv_untime shows 2/5 and tv_read shows 7. The
        // parentheses on the next line make the sum numeric before it becomes text.
        holder.setText(R.id.tv_untime,item.getLaterReadMsg()+"/"+item.getReadMsg());
        holder.setText(R.id.tv_read,(item.getLaterReadMsg()+item.getReadMsg())+"");
    }

    protected int getItemLayout(int position, StuMessageBean item) {
        return R.layout.message_stu_item;
    }

    protected void onBindExtra(BaseViewHolder holder, StuMessageBean item, int position) {

    }
}
