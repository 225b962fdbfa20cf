/*
 * Shows students as selectable avatar rows: each bind writes the name and a resized head picture
 * and makes iv_sel visible when the bean's sel flag is true. selectAll rewrites the flag on all
 * beans and rebinds, so the markers follow the flags; because sel is only read during a bind, code
 * that changes one bean's flag must also notify the adapter for its marker to change.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * 选择学生的头像适配器
 */
public class GroupStuSelectAdapter extends SuperBaseAdapter<GroupStuSimBean> {
    public GroupStuSelectAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupStuSimBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getNickName());
        // The target size is the literal 80 by 80 passed as pixels, not converted from dp as
        // GroupStuDelAdapter does.
        FrescoImageUtil.loadResizedImage((SimpleDraweeView) holder.getView(R.id.iv_head), bean.getStuLogo(), 80, 80);
        // Both branches write iv_sel, so a reused row never keeps the previous bean's marker.
        if (bean.isSel()) {
            holder.setVisible(R.id.iv_sel, true);
        } else {
            holder.setVisible(R.id.iv_sel, false);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, GroupStuSimBean bean) {
        return R.layout.headpic_name_item;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, GroupStuSimBean bean, int position) {
    }

    /**
     * 全选 or 全不选
     */

    public void selectAll(boolean isSel) {
        // Sets sel on every bean in mData to isSel, then notifies so iv_sel is redrawn for each row.
        // An empty list only triggers the notify.
        for (GroupStuSimBean bean : mData) {
            if (isSel) {
                bean.setSel(true);
            } else {
                bean.setSel(false);
            }
        }
        notifyDataSetChanged();
    }
}
