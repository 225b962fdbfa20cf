/*
 * Binds group entries to list rows. The convert method loads the group logo and fills in the group
 * name, the grade and class text, and the member count. The onBindItem method does nothing.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * Every row uses item_work, and only the convert(...) override fills it in.
 */
public class GroupItemAdapter extends SuperBaseAdapter<GroupItemBean> {

    public GroupItemAdapter(Context context, List<GroupItemBean> datas) {
        super(context, datas);
    }
    @Override
    protected void onBindItem(BaseViewHolder holder, GroupItemBean item, int position)
    {



    }
    @Override
    protected void convert(BaseViewHolder itemHolder, GroupItemBean groupBean, int i) {
        // The logo is requested at a resized 150 by 150 through FrescoImageUtil rather than at its
        // full size.
        FrescoImageUtil.loadResizedImage((SimpleDraweeView) itemHolder.getView(R.id.iv_logo),groupBean.getGroupLogo(),150,150);
    // A null or empty grade or class name becomes an empty string, so the concatenation below
    // never shows "null". For example, grade "三年级" with no class gives "三年级".
    String gradeName=  TextUtils.isEmpty(groupBean.getGradeName())?"":groupBean.getGradeName();
    String className=  TextUtils.isEmpty(groupBean.getClassName())?"":groupBean.getClassName();
        // The member count gets the 人 suffix, so a count of 30 shows as "30人".
        itemHolder.setText(R.id.tv_title, groupBean.getGroupName()).setText(R.id.tv_content,gradeName+className).setText(R.id.tv_student,groupBean.getGroupMemCount()+"人");

    }

    @Override
    protected int getItemViewLayoutId(int i, GroupItemBean groupBean) {
        return R.layout.item_work;
    }
}
