package com.brarono.edu.uiadpter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

public class GroupStuPubAdapter extends d_2<GroupStuSimBean> {

    public GroupStuPubAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected void b(c_2 holder, GroupStuSimBean bean, int position) {
        // Beans of type 1 only pass false for head_layout; their name, image and iv_sel are never
        // set.
        if (bean.getType() != 1) {
            holder.a(R.id.tv_name, bean.getNickName());
            SimpleDraweeView image = (SimpleDraweeView) holder.a(R.id.iv_head);
            // Loaded progressively with no size, unlike the resized loads in the other adapters.
            FrescoImageUtil.loadProgressiveImage(image,bean.getStuLogo());
            // Only getCanPubWork() == 1 gives true; any other value gives false.
            if (bean.getCanPubWork() == 1) {
                holder.a(R.id.iv_sel, true);
            } else {
                holder.a(R.id.iv_sel, false);
            }
        }else{
            holder.a(R.id.head_layout, false);
        }
    }
    @Override
    protected int a(int position, GroupStuSimBean bean) {
        return R.layout.headpic_name_item;
    }

    @Override
    protected void a(c_2 holder, GroupStuSimBean bean, int position) {
    }

}
