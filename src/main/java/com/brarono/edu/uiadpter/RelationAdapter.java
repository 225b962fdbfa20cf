/*
 * Lists GroupParentSimBean items on headpic_name_item_del rows, showing the relation name and head
 * picture with iv_sel hidden on every bind. It differs from GroupParentAdapter only in showing
 * getRelationName instead of getNickname.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupParentSimBean;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class RelationAdapter extends SuperBaseAdapter<GroupParentSimBean> {
    /**
     * Kept for the dp to pixel conversion of the image size in convert.
     */
    Context context;
    public RelationAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupParentSimBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getRelationName());
        SimpleDraweeView image = holder.getView(R.id.iv_head);
        // Width and height are both 80 dp converted to pixels, matching GroupParentAdapter.
        FrescoImageUtil.loadResizedImage(image,bean.getHeadpic(), ScreenUtil.getInstance().dpToPx(context, 80), ScreenUtil.getInstance().dpToPx(context, 80));
        // Hidden on every bind, so no row in this list shows the marker, even after view reuse.
        holder.setVisible(R.id.iv_sel, false);
    }

    @Override
    protected int getItemViewLayoutId(int position, GroupParentSimBean bean) {
        return R.layout.headpic_name_item_del;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, GroupParentSimBean bean, int position) {
    }


}
