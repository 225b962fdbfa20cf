package com.brarono.edu.uiadpter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.UpStudent;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

public class UpStudentAdapter extends d_2<UpStudent> {


    public UpStudentAdapter(Context context, List<UpStudent> datas) {
        super(context, datas);
    }


    @Override
    protected void b(c_2 holder, UpStudent item, int position) {
        holder.a(R.id.tv_name, item.getNickname());
        // The head picture loads progressively; the view under iv_head must be a SimpleDraweeView
        // or the cast throws.
        FrescoImageUtil.loadProgressiveImage((SimpleDraweeView) holder.a(R.id.iv_head), item.getHeadpic());
    }

    @Override
    protected void a(c_2 holder, UpStudent item, int position) {

    }

    @Override
    protected int a(int position, UpStudent item) {
        // One layout for every row, whatever the position or item.
        return R.layout.headpic_name_item;
    }
}
