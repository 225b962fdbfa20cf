/*
 * Binds each linked parent record to a row showing the mobile number, relation name and head
 * picture, and lets the user unbind it. Tapping the open button asks for confirmation in a
 * two-button dialog naming the relation. Confirming passes the bean to MyInfoActivity.delPar,
 * which does the removal.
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

public class ParentListAdapter extends SuperBaseAdapter<ParOrChildBean> {

    /**
     * Held as MyInfoActivity because the confirm handler needs both its string resources and
     * delPar.
     */
    private MyInfoActivity activity;

    public ParentListAdapter(MyInfoActivity context, List<ParOrChildBean> parents) {
        super(context, parents);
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

        // Unlike ChildListAdapter, which hides tv_name, this fills both text slots of the shared
        // layout, with the mobile number in tv_mob and the relation in tv_name.
        holder.setText(R.id.tv_mob, bean.getMobile());

        holder.setText(R.id.tv_name, bean.getRelationName());
        FrescoImageUtil.loadResizedImage((SimpleDraweeView) holder.getView(R.id.iv_head),
                bean.getHeadpic(), 80, 80);
        holder.setOnClickListener(R.id.tv_open, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().showTwoButtonConfirm(activity,
                        activity.getString(R.string.warning), "确定解绑" + bean.getRelationName() + "吗？", activity.getString(R.string.sure),
                        activity.getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // delPar is called only while a sign-in record exists; confirming
                                // without one does nothing here.
                                if (AppUtils.getActiveSignInfo() != null) {
                                    activity.delPar(bean);
                                }
                            }
                        }, null);
            }
        });
    }

}
