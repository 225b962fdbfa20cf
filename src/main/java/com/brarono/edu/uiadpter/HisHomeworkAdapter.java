package com.brarono.edu.uiadpter;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.HisHomeworkBean;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

public class HisHomeworkAdapter extends d_2<HisHomeworkBean> {
    int count;
    private int position = 0;

    public HisHomeworkAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected void b(c_2 holder, HisHomeworkBean bean, int position) {
        // Each value follows a fixed label: pubTime as the assigned time, checkTime as the
        // completion time. A null getter result is concatenated as the text "null".
        holder.a(R.id.name, bean.getName())
                .a(R.id.start, "布置时间："+bean.getPubTime())
                .a(R.id.end, "完成作业时间："+bean.getCheckTime())
                .a(R.id.txt_gourp_name, "班级名称："+bean.getGroupName());
    }

    @Override
    protected int a(int position, HisHomeworkBean HisHomeworkBean) {
        return R.layout.his_homework_item;
    }

    @Override
    protected void a(c_2 holder, HisHomeworkBean bean, int position) {
    }

}
