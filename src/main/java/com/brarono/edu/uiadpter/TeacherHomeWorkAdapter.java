package com.brarono.edu.uiadpter;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.TeacherHomeWorkItem;
import com.brarono.edu.util.widget.LeanTextView;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

public class TeacherHomeWorkAdapter extends d_2<TeacherHomeWorkItem> {

    public TeacherHomeWorkAdapter(Context context, List<TeacherHomeWorkItem> datas) {
        super(context, datas);
    }

    @Override
    protected void b(c_2 itemHolder, TeacherHomeWorkItem teacherHomeWorkItem, int i) {
        // Times are appended to fixed labels as they arrive; a null time is printed as "null" by
        // string concatenation.
        itemHolder
                .a(R.id.name,teacherHomeWorkItem.getWorkName())
                .a(R.id.start,"布置时间："+teacherHomeWorkItem.getStartTime())
                .a(R.id.end,"最迟交作业时间："+teacherHomeWorkItem.getEndTime());
        // The view under tv_bg must be a LeanTextView or this cast throws.
        LeanTextView tvBg=(LeanTextView) itemHolder.a(R.id.tv_bg);

    }
    @Override
    protected void a(c_2 holder, TeacherHomeWorkItem item, int position)
    {



    }

    @Override
    protected int a(int i, TeacherHomeWorkItem teacherHomeWorkItem) {
        // One layout for every row, whatever the position or item.
        return R.layout.teacher_homework_item;
    }
}
