/*
 * Shows each class group as a row with grade and class text, group name and logo. Tapping a row's
 * open button opens CalssGroupDetailActivity for that group, passing the group id as the "groupId"
 * extra.
 */
package com.brarono.edu.uiadpter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.MyGradeBean;
import com.brarono.edu.classgroup.CalssGroupDetailActivity;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class GroupListAdapter extends SuperBaseAdapter<MyGradeBean> {

    private Activity activity;

    public GroupListAdapter(Activity context, List<MyGradeBean> groups) {
        super(context, groups);
        activity = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, MyGradeBean model) {
        return R.layout.myinfo_group_item;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, MyGradeBean model, int position) {

    }

    @Override
    protected void convert(BaseViewHolder holder, final MyGradeBean bean, int position) {
        // The class name is appended with no separator, so grade "Grade 3" and class "B" show as
        // "Grade 3B". An empty or null class name leaves only the grade.
        if (!TextUtils.isEmpty(bean.getClassName())) {
            holder.setText(R.id.tv_mob, bean.getGradeName() + bean.getClassName());
        } else {
            holder.setText(R.id.tv_mob, bean.getGradeName());
        }
        holder.setText(R.id.tv_name, bean.getGroupName());
        // The logo is requested resized to 80 by 80, the same size the other list adapters here
        // use for head pictures.
        FrescoImageUtil.loadResizedImage((SimpleDraweeView) holder.getView(R.id.iv_head),
                bean.getLogo(), 80, 80);
        holder.setOnClickListener(R.id.tv_open, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CalssGroupDetailActivity.class);
                intent.putExtra("groupId", bean.getGroupId());
                activity.startActivity(intent);
            }
        });

    }

}
