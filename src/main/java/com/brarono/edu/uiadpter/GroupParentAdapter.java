package com.brarono.edu.uiadpter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupParentSimBean;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

/**
 * Row adapter for GroupParentSimBean, showing nickname and head picture with the
 * headpic_name_item_del layout.
 */
public class GroupParentAdapter extends d_2<GroupParentSimBean> {
    Context context;

    public GroupParentAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected void b(c_2 holder, GroupParentSimBean bean, int position) {
        holder.a(R.id.tv_name, bean.getNickname());
        SimpleDraweeView image = (SimpleDraweeView) holder.a(R.id.iv_head);
        // Both sizes are dpToPx(context, 80), so context has to be kept from the constructor.
        FrescoImageUtil.loadResizedImage(image,bean.getHeadpic(), ScreenUtil.getInstance().dpToPx(context, 80), ScreenUtil.getInstance().dpToPx(context, 80));
        // Every row passes false for iv_sel, whatever the bean holds.
        holder.a(R.id.iv_sel, false);
    }

    @Override
    protected int a(int position, GroupParentSimBean bean) {
        return R.layout.headpic_name_item_del;
    }

    @Override
    protected void a(c_2 holder, GroupParentSimBean bean, int position) {
    }
}
