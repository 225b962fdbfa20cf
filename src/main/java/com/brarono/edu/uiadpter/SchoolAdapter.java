package com.brarono.edu.uiadpter;

import com.brarono.edu.R;
import com.brarono.edu.bean.SchoolBean;
import com.brarono.edu.classgroup.ChooseShcoolActivity;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

public class SchoolAdapter extends d_2<SchoolBean> {

    ChooseShcoolActivity activity;

    public SchoolAdapter(ChooseShcoolActivity context, List<SchoolBean> list) {
        super(context, list);
        activity = context;
    }

    @Override
    protected int a(int position, SchoolBean model) {
        return R.layout.school_item;
    }

    @Override
    protected void a(c_2 holder, SchoolBean model, int position) {

    }

    @Override
    protected void b(c_2 holder, SchoolBean bean, int position) {
        // Text colour and the check icon follow isSel. Both branches set them because rows are
        // recycled.
        if (bean.isSel()) {
            holder.a(R.id.tv_name, c.getResources().getColor(R.color.color_ff732e))
                    .a(R.id.iv_choose, true);
        } else {
            holder.a(R.id.tv_name, c.getResources().getColor(R.color.color_333230))
                    .a(R.id.iv_choose, false);
        }
        holder.a(R.id.tv_name, bean.getSchoolName());
    }

    /**
     * Single selection: only the row at position is marked and all others are cleared. Its school
     * id goes to the activity. An out-of-range position clears every row and reports nothing.
     */
    public void selectPosition(int position) {
        if (b == null)
            return;

        for (int i = 0; i < b.size(); i++) {
            if (i == position) {
                activity.setSchoolId(b.get(i).getSchoolId());
                b.get(i).setSel(true);
            } else {
                b.get(i).setSel(false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the first selected school, or null when the list is null, empty or has no selection.
     */
    public SchoolBean getSelectedSchool() {
        if (b != null && b.size() > 0) {
            for (SchoolBean school : b) {
                if (school.isSel()) {
                    return school;
                }
            }
        }

        return null;
    }
}
