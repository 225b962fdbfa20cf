/*
 * Lists grades as single-choice radio buttons and reports the checked row's class name to
 * SelectGradeActivity. The choice lives in selectedPosition rather than in the views, because rows
 * are recycled, and each bind re-derives the button state from it.
 */
package com.brarono.edu.uiadpter;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.brarono.edu.R;
import com.brarono.edu.bean.GradeBean;
import com.brarono.edu.classgroup.SelectGradeActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class GradeAdapter extends SuperBaseAdapter<GradeBean> {

    private boolean selectionEnabled;
    /**
     * Adapter position of the checked row; -1 means nothing is chosen yet, so every button binds
     * unchecked.
     */
    public int selectedPosition = -1;
    private SelectGradeActivity activity;

    public GradeAdapter(SelectGradeActivity context, List<GradeBean> list) {
        super(context, list);
        activity = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, GradeBean model) {
        return R.layout.item_grade;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, GradeBean model, int position) {

    }

    @Override
    protected void convert(BaseViewHolder holder, final GradeBean grade, final int position) {
        holder.setText(R.id.rdb, grade.getClassName());
        RadioButton rdb = holder.getView(R.id.rdb);
        // The listener is replaced before setChecked below, so a recycled button's old listener
        // cannot fire with the previous row's grade.
        rdb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    activity.setClassName(grade.getClassName());
                    // Refreshing all rows unchecks the previously chosen button. The guard stops a
                    // loop when the chosen row is rebound, because its setChecked(true) can fire
                    // this listener again.
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            }
        });

        if (selectedPosition == position) {
            rdb.setChecked(true);
        } else {
            rdb.setChecked(false);
        }
    }

}
