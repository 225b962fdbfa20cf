package com.brarono.edu.statistics.adapter;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.StusumBean;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

public class StuSubmitAdapter extends d_2<StusumBean> {

    private Context context;

    public StuSubmitAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected int a(int postion, StusumBean item) {
        // One layout for all rows, whatever the item.
        return R.layout.sub_stu_item;
    }

    @Override
    protected void b(c_2 holder, StusumBean item, int position) {
        holder.a(R.id.tv_name, item.getWorkName());
        holder.a(R.id.tv_time, item.getSubmitTime() + "");
        /**
         * 状态(0未交1按时交2迟交)
         */
        if (item.getStatus() == 0) {

            holder.b(R.id.tv_status, R.color.color_A598F4);
            holder.a(R.id.tv_status, "未交");


        } else if (item.getStatus() == 1) {

            holder.b(R.id.tv_status, R.color.color_ffD41F);
            holder.a(R.id.tv_status, "按时交");


        } else if (item.getStatus() == 2) {

            holder.b(R.id.tv_status, R.color.color_3ACBB8);
            holder.a(R.id.tv_status, "迟交");

        }

    }

    @Override
    protected void a(c_2 holder, StusumBean item, int position) {

    }
}
