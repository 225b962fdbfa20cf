/*
 * Shows each UpStudent as a row with a head picture and a nickname, using headpic_name_item. The
 * convert method does all the binding, and onBindItem is empty.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.UpStudent;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class UpStudentAdapter extends SuperBaseAdapter<UpStudent> {


    public UpStudentAdapter(Context context, List<UpStudent> datas) {
        super(context, datas);
    }


    @Override
    protected void convert(BaseViewHolder holder, UpStudent item, int position) {
        holder.setText(R.id.tv_name, item.getNickname());
        // Unlike GroupItemAdapter, this asks for a progressive load with no resize, so the picture
        // is drawn at the size FrescoImageUtil and the view decide.
        FrescoImageUtil.loadProgressiveImage((SimpleDraweeView) holder.getView(R.id.iv_head), item.getHeadpic());
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, UpStudent item, int position) {

    }

    @Override
    protected int getItemViewLayoutId(int position, UpStudent item) {
        return R.layout.headpic_name_item;
    }
}
