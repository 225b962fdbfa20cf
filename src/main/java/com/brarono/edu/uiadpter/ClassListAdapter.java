// Project adapter: the class-group rows of a homework-tab role page (ClassListFragment).
package com.brarono.edu.uiadpter;

import android.content.Context;

import com.brarono.edu.bean.GroupItemBean;

import java.util.List;

/**
 * Each row is GroupItemAdapter's item_work row: logo, group name, grade and class, member count.
 * Row taps go to the listener that ClassListFragment sets.
 */
public class ClassListAdapter extends GroupItemAdapter {

    public ClassListAdapter(Context context, List<GroupItemBean> groups) {
        super(context, groups);
    }
}
