/*
 * Renders GroupStuSimBean rows on headpic_name_item. Beans whose type is 1 get head_layout hidden
 * and nothing else written; every other bean shows its name and a progressively loaded head
 * picture, with iv_sel shown when canPubWork is 1.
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

public class GroupStuPubAdapter extends SuperBaseAdapter<GroupStuSimBean> {

    public GroupStuPubAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupStuSimBean bean, int position) {
        // Only a type of exactly 1 takes the hiding branch; 0, 2 or any other value shows the
        // head.
        if (bean.getType() != 1) {
            // Set visible explicitly because a reused row may come from a type 1 bean that hid it.
            holder.setVisible(R.id.head_layout, true);
            holder.setText(R.id.tv_name, bean.getNickName());
            SimpleDraweeView image = holder.getView(R.id.iv_head);
            // Loaded progressively at its own size, with no resize target as the other head
            // pictures in this package use.
            FrescoImageUtil.loadProgressiveImage(image,bean.getStuLogo());
            // Example: canPubWork 1 shows iv_sel; 0 or 2 hides it.
            if (bean.getCanPubWork() == 1) {
                holder.setVisible(R.id.iv_sel, true);
            } else {
                holder.setVisible(R.id.iv_sel, false);
            }
        }else{
            holder.setVisible(R.id.head_layout, false);
        }
    }
    @Override
    protected int getItemViewLayoutId(int position, GroupStuSimBean bean) {
        return R.layout.headpic_name_item;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, GroupStuSimBean bean, int position) {
    }

}
