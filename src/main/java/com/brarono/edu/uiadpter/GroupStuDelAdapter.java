/*
 * Shows GroupStuSimBean students as rows of headpic_name_item_del with a name and a head picture,
 * and lets the caller set or clear the sel flag on all beans at once through selectAll. convert
 * reads only nickName and stuLogo, not sel, so selectAll's visible effect is the rebind it
 * triggers.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class GroupStuDelAdapter extends SuperBaseAdapter<GroupStuSimBean> {
    /**
     * Kept for the dp to pixel conversion of the image size in convert.
     */
    Context context;

    public GroupStuDelAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
    }


    /**
     * 全选 or 全不选
     */

    public void selectAll(boolean isSel) {
        // Sets the sel flag of every bean in mData to isSel. On an empty list no flag changes, but the
        // notify below still runs.
        for (GroupStuSimBean bean : mData) {
            if (isSel) {
                bean.setSel(true);
            } else {
                bean.setSel(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupStuSimBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getNickName());
        SimpleDraweeView image = holder.getView(R.id.iv_head);
        // Width and height are both 80 dp converted to pixels, so the decode size follows screen
        // density.
        FrescoImageUtil.loadResizedImage(image,bean.getStuLogo(), ScreenUtil.getInstance().dpToPx(context, 80), ScreenUtil.getInstance().dpToPx(context, 80));
    }

    @Override
    protected int getItemViewLayoutId(int position, GroupStuSimBean bean) {
        // Every bean uses this one layout, the same one GroupParentAdapter and RelationAdapter
        // use.
        return R.layout.headpic_name_item_del;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, GroupStuSimBean bean, int position) {
    }

}
