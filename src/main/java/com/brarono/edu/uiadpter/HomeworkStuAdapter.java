/*
 * Shows a student's homework rows on home_work_list_item: name, start and end times, and a status
 * badge whose text, left bar image and background color are picked by checking unHandup, then
 * handuped, then finished. The first check that holds decides all three badge parts.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.bean.HomeworkStuBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class HomeworkStuAdapter extends SuperBaseAdapter<HomeworkStuBean> {
    /**
     * Needed to look up the badge background colors from resources.
     */
    private Context context;

    public HomeworkStuAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeworkStuBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getWorkName());
        holder.setText(R.id.tv_star_time, "布置时间：" + bean.getStart());
        holder.setText(R.id.tv_time, "完成作业时间：" + bean.getEnd());
        // Fetched once so each branch can set the background color on the same view whose text it
        // changes.
        TextView view = holder.getView(R.id.tv_statu);
        // Checked in this order, so a bean for which both unHandup and handuped hold shows as 未交.
        if (bean.unHandup()) {//未交
            holder.setImageResource(R.id.iv_left, R.drawable.left_orange_bar).setText(R.id.tv_statu, "未交");
            view.setBackgroundColor(context.getResources().getColor(R.color.color_ff7e1f));
        } else if (bean.handuped()) {//已提交
            holder.setImageResource(R.id.iv_left, R.drawable.left_green_bar).setText(R.id.tv_statu, "已交");
            view.setBackgroundColor(context.getResources().getColor(R.color.color_7aa856));
        } else if (bean.finished()) {//已批阅
            holder.setImageResource(R.id.iv_left, R.drawable.left_grey_bar).setText(R.id.tv_statu, "已批阅");
            view.setBackgroundColor(context.getResources().getColor(R.color.color_828282));
        }
    }


    @Override
    protected int getItemViewLayoutId(int position, HomeworkStuBean bean) {
        return R.layout.home_work_list_item;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, HomeworkStuBean bean, int position) {
    }

}
