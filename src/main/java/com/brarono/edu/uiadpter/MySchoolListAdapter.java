/*
 * Shows SchoolBean schools in school_item rows for ChooseShcoolActivity, marking the selected
 * school with a highlight colour and a visible check image. Selection is held both in each bean's
 * sel flag and in the activity's school id. selItem updates both. getItemView also sets the flag
 * on a bean whose id equals the activity's. getChooseItem returns the first bean flagged sel.
 */
package com.brarono.edu.uiadpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.bean.SchoolBean;
import com.brarono.edu.classgroup.ChooseShcoolActivity;
import com.teyou.commonlib.util.SimpleBaseAdapter;

import java.util.List;

public class MySchoolListAdapter extends SimpleBaseAdapter<SchoolBean> {

    ChooseShcoolActivity activity;

    public MySchoolListAdapter(ChooseShcoolActivity context,
                               List<SchoolBean> data) {
        super(context, data);
        activity = context;
    }

    @Override
    public int getItemResource() {
        return R.layout.school_item;
    }


    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        SchoolBean info = data.get(position);
        TextView tv_name = holder.getView(R.id.tv_name);
        ImageView imageView = holder.getView(R.id.iv_choose);
        tv_name.setText(info.getSchoolName());
        // Drawing a row whose id matches the activity's school id marks it selected, so a school
        // chosen in the activity shows without a call to selItem. This step only sets the flag and
        // never clears it.
        if (info.getSchoolId() == activity.getSchoolId()) {
            info.setSel(true);
        }

        // The image is hidden for unselected rows, so a reused row does not keep the check from
        // another school.
        if (info.isSel()) {
            tv_name.setTextColor(context.getResources().getColor(
                    R.color.color_ff732e));
            imageView.setVisibility(View.VISIBLE);

        } else {
            tv_name.setTextColor(context.getResources().getColor(
                    R.color.color_333230));

            imageView.setVisibility(View.GONE);

        }
        return convertView;


    }

    /**
     * Only the bean at pos gets the flag and is written back to the activity. An out-of-range pos
     * clears every flag and leaves the activity's id unchanged.
     */
    public void selItem(int pos) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            SchoolBean school = data.get(i);
            if (i == pos) {
                activity.setSchoolId(data.get(i).getSchoolId());
                school.setSel(true);
            } else {
                school.setSel(false);
            }
        }
        notifyDataSetChanged();
    }

    public SchoolBean getChooseItem() {
        // A null or empty list gives null, and so does a list with no bean flagged sel.
        if (data == null || data.size() <= 0) {
            return null;
        }
        for (SchoolBean bean : data) {
            if (bean.isSel()) {
                return bean;
            }
        }
        return null;
    }

}
