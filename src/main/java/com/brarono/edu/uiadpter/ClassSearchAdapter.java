/*
 * Lists GroupItemBean group names in book_item rows on top of BaseArrayListAdapter. Each name goes
 * into the row's address TextView through the cached view lookup.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.bean.GroupItemBean;

import java.util.List;

public class ClassSearchAdapter extends BaseArrayListAdapter {

    private Context ownerContext;
    private List<GroupItemBean> groupList;

    public ClassSearchAdapter(Context c, List<GroupItemBean> list) {
        super(c, list);
        ownerContext = c;
        groupList = list;
    }

    @Override
    public void onInitView(View view, int i) {
        // groupList is the list object the base class counts, so getView positions index it
        // directly.
        GroupItemBean bean = groupList.get(i);
        TextView addressTV = (TextView) findCachedView(view, R.id.address);
        addressTV.setText(bean.getGroupName());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.book_item;
    }
}
