// Project adapter: the student grid of a hand-in state page (HandInStudentFragment).
package com.brarono.edu.uiadpter;

import android.content.Context;

import com.brarono.edu.bean.UpStudent;

import java.util.List;

/**
 * Each cell is UpStudentAdapter's headpic_name_item: the student's head picture and nickname.
 */
public class HandInStudentAdapter extends UpStudentAdapter {

    public HandInStudentAdapter(Context context, List<UpStudent> students) {
        super(context, students);
    }
}
