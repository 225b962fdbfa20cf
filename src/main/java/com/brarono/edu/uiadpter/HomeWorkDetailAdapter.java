package com.brarono.edu.uiadpter;

import android.app.Activity;

import com.brarono.edu.R;
import com.brarono.edu.bean.HomeWorkDetailBean;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

/**
 * Row adapter for HomeWorkDetailBean using the home_work_detail_item layout.
 */
public class HomeWorkDetailAdapter extends d_2<HomeWorkDetailBean> {

    private Activity activity;
    private int mode;

    public HomeWorkDetailAdapter(Activity activity, List<HomeWorkDetailBean> data) {
        super(activity, data);
        this.activity = activity;
    }

    @Override
    protected void b(c_2 holder, HomeWorkDetailBean bean, int position) {
        // The error message fills tv_name and the error code fills tv_addr.
        holder.a(R.id.tv_name, bean.getError_msg());
        holder.a(R.id.tv_addr, bean.getError_code());
    }

    @Override
    protected int a(int position, HomeWorkDetailBean bean) {
        return R.layout.home_work_detail_item;
    }

    @Override
    protected void a(c_2 holder, HomeWorkDetailBean bean, int position) {
    }
}
