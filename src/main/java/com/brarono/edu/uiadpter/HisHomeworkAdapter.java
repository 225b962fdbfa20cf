/*
 * Fills his_homework_item rows from HisHomeworkBean with name, assignment time, completion time
 * and class name, each value placed after a fixed Chinese label.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.HisHomeworkBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class HisHomeworkAdapter extends SuperBaseAdapter<HisHomeworkBean> {
    int count;
    private int position = 0;

    public HisHomeworkAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HisHomeworkBean bean, int position) {
        // Labels are joined by string concatenation, so a null getter result shows as the text
        // null after its label; e.g. a null getGroupName gives 班级名称：null.
        holder.setText(R.id.name, bean.getName())
                .setText(R.id.start, "布置时间："+bean.getPubTime())
                .setText(R.id.end, "完成作业时间："+bean.getCheckTime())
                .setText(R.id.txt_gourp_name, "班级名称："+bean.getGroupName());
    }

    @Override
    protected int getItemViewLayoutId(int position, HisHomeworkBean bean) {
        return R.layout.his_homework_item;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, HisHomeworkBean bean, int position) {
    }

}
