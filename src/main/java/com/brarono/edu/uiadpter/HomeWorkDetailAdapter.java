/*
 * Lists HomeWorkDetailBean items on home_work_detail_item rows, writing the bean's error message
 * into tv_name and its error code into tv_addr.
 */
package com.brarono.edu.uiadpter;

import android.app.Activity;

import com.brarono.edu.R;
import com.brarono.edu.bean.HomeWorkDetailBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class HomeWorkDetailAdapter extends SuperBaseAdapter<HomeWorkDetailBean> {

    private Activity activity;
    private int mode;

    public HomeWorkDetailAdapter(Activity activity, List<HomeWorkDetailBean> data) {
        super(activity, data);
        this.activity = activity;
    }

    /**
     * Writes only these two text views; no other view in the layout is touched, so any other view
     * keeps its layout defaults.
     */
    @Override
    protected void convert(BaseViewHolder holder, HomeWorkDetailBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getError_msg());
        holder.setText(R.id.tv_addr, bean.getError_code());
    }

    @Override
    protected int getItemViewLayoutId(int position, HomeWorkDetailBean bean) {
        return R.layout.home_work_detail_item;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, HomeWorkDetailBean bean, int position) {
    }
}
