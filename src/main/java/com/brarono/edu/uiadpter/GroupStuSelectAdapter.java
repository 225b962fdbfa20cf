package com.brarono.edu.uiadpter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

/**
 * 选择学生的头像适配器
 */
public class GroupStuSelectAdapter extends d_2<GroupStuSimBean> {
    public GroupStuSelectAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected void b(c_2 holder, GroupStuSimBean bean, int position) {
        holder.a(R.id.tv_name, bean.getNickName());
        // 80 is passed as is for both sizes, without the dpToPx conversion the other adapters
        // apply.
        FrescoImageUtil.loadResizedImage((SimpleDraweeView) holder.a(R.id.iv_head), bean.getStuLogo(), 80, 80);
        // Both branches run on every row, so iv_sel always follows the bean's own sel flag.
        if (bean.isSel()) {
            holder.a(R.id.iv_sel, true);
        } else {
            holder.a(R.id.iv_sel, false);
        }
    }

    @Override
    protected int a(int position, GroupStuSimBean bean) {
        return R.layout.headpic_name_item;
    }

    @Override
    protected void a(c_2 holder, GroupStuSimBean bean, int position) {
    }

    /**
     * 全选 or 全不选
     */

    public void selectAll(boolean isSel) {
        // Sets sel on every bean in b to isSel, then notifies so iv_sel is redrawn for each row.
        // An empty list only triggers the notify.
        for (GroupStuSimBean bean : b) {
            if (isSel) {
                bean.setSel(true);
            } else {
                bean.setSel(false);
            }
        }
        notifyDataSetChanged();
    }
}
