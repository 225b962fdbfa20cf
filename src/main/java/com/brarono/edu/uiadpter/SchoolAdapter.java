/*
 * Lists schools for ChooseShcoolActivity, marking a selected school with a highlighted name and a
 * check icon. The selection lives in each bean's sel flag. selectPosition rewrites the flags and
 * reports the chosen school's id to the activity, and getSelectedSchool reads them back.
 */
package com.brarono.edu.uiadpter;

import com.brarono.edu.R;
import com.brarono.edu.bean.SchoolBean;
import com.brarono.edu.classgroup.ChooseShcoolActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class SchoolAdapter extends SuperBaseAdapter<SchoolBean> {

    ChooseShcoolActivity activity;

    public SchoolAdapter(ChooseShcoolActivity context, List<SchoolBean> list) {
        super(context, list);
        activity = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, SchoolBean model) {
        return R.layout.school_item;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, SchoolBean model, int position) {

    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolBean bean, int position) {
        // Both the color and the icon are set either way, since a recycled row keeps the previous
        // school's state.
        if (bean.isSel()) {
            holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_ff732e))
                    .setVisible(R.id.iv_choose, true);
        } else {
            holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_333230))
                    .setVisible(R.id.iv_choose, false);
        }
        holder.setText(R.id.tv_name, bean.getSchoolName());
    }

    public void selectPosition(int position) {
        if (mData == null)
            return;

        // Every flag is rewritten, so exactly one school is selected after the call. A position
        // outside the list clears all flags and reports no id.
        for (int i = 0; i < mData.size(); i++) {
            if (i == position) {
                activity.setSchoolId(mData.get(i).getSchoolId());
                mData.get(i).setSel(true);
            } else {
                mData.get(i).setSel(false);
            }
        }

        notifyDataSetChanged();
    }

    public SchoolBean getSelectedSchool() {
        // Returns the first flagged school, or null when none is flagged or the list is empty or
        // null.
        if (mData != null && mData.size() > 0) {
            for (SchoolBean school : mData) {
                if (school.isSel()) {
                    return school;
                }
            }
        }

        return null;
    }
}
