/*
 * Binds each linked child record to a row of the shared par-item layout, showing the nickname and
 * head picture, and lets the user unbind it. A tap on the row's open button raises a two-button
 * confirm dialog, and the confirm handler hands the bean back to the owning MyInfoActivity through
 * delchild, which does the actual removal.
 */
package com.brarono.edu.uiadpter;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.ParOrChildBean;
import com.brarono.edu.user.MyInfoActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class ChildListAdapter extends SuperBaseAdapter<ParOrChildBean> {

    /**
     * Held as the concrete MyInfoActivity rather than a plain Context because the confirm handler
     * needs both its string resources and delchild.
     */
    private MyInfoActivity activity;

    public ChildListAdapter(MyInfoActivity context, List<ParOrChildBean> children) {
        super(context, children);
        activity = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, ParOrChildBean model) {
        return R.layout.myinfo_par_item;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, ParOrChildBean model, int position) {

    }

    @Override
    protected void convert(BaseViewHolder holder, final ParOrChildBean bean, int position) {
        // The layout is shared with ParentListAdapter, which fills tv_name with a relation; a
        // child has none, so tv_name is hidden and the nickname takes the tv_mob slot.
        holder.setVisible(R.id.tv_name, false);
        holder.setText(R.id.tv_mob, bean.getNickname());
        FrescoImageUtil.loadResizedImage((SimpleDraweeView) holder.getView(R.id.iv_head),
                bean.getHeadpic(), 80, 80);
        holder.setOnClickListener(R.id.tv_open, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().showTwoButtonConfirm(activity,
                        activity.getString(R.string.warning), "确定解绑"+bean.getNickname()+"吗？", activity.getString(R.string.sure), activity.getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // delchild runs only while a sign-in record exists; with none,
                                // confirming does nothing here.
                                if (AppUtils.getActiveSignInfo() != null) {

                                    activity.delchild(bean);
                                }
                            }
                        }, null);
            }
        });

    }

}
