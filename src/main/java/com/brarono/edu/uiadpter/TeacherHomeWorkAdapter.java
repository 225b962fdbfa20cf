/*
 * Binds teacher homework entries to teacher_homework_item rows. The convert method writes the work
 * name and the start and end times, each after its fixed Chinese label. The onBindItem method
 * leaves rows untouched.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.TeacherHomeWorkItem;
import com.brarono.edu.util.widget.LeanTextView;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class TeacherHomeWorkAdapter extends SuperBaseAdapter<TeacherHomeWorkItem> {

    public TeacherHomeWorkAdapter(Context context, List<TeacherHomeWorkItem> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(BaseViewHolder itemHolder, TeacherHomeWorkItem teacherHomeWorkItem, int i) {
        // Start and end times are appended exactly as the item returns them, with no formatting,
        // so a null time shows as "null" after its label.
        itemHolder
                .setText(R.id.name,teacherHomeWorkItem.getWorkName())
                .setText(R.id.start,"布置时间："+teacherHomeWorkItem.getStartTime())
                .setText(R.id.end,"最迟交作业时间："+teacherHomeWorkItem.getEndTime());
        LeanTextView tvBg=(LeanTextView) itemHolder.getView(R.id.tv_bg);

    }
    @Override
    protected void onBindItem(BaseViewHolder holder, TeacherHomeWorkItem item, int position)
    {



    }

    @Override
    protected int getItemViewLayoutId(int i, TeacherHomeWorkItem teacherHomeWorkItem) {
        // Every position uses the same layout, so the adapter has only one row type.
        return R.layout.teacher_homework_item;
    }
}
