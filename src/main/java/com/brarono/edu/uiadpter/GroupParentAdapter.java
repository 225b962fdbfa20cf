/*
 * Binds a list of GroupParentSimBean items to rows of the headpic_name_item_del layout, one row
 * per bean, showing the nickname and a head picture. Each bind also hides the iv_sel view, so no
 * row in this list shows that marker.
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

public class GroupParentAdapter extends SuperBaseAdapter<GroupParentSimBean> {
    /**
     * Kept from the constructor because convert needs it to turn 80 dp into pixels for the image
     * size.
     */
    Context context;

    public GroupParentAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupParentSimBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getNickname());
        SimpleDraweeView image = holder.getView(R.id.iv_head);
        // Both target sizes are 80 dp converted to pixels through ScreenUtil, so the requested
        // decode size scales with screen density rather than being 80 raw pixels.
        FrescoImageUtil.loadResizedImage(image,bean.getHeadpic(), ScreenUtil.getInstance().dpToPx(context, 80), ScreenUtil.getInstance().dpToPx(context, 80));
        // Set on every bind, so a reused row never carries a visible marker over from earlier.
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
