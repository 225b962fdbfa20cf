/*
 * Backs an expandable list in which each group and each child is a GroupStuSimBean shown by its
 * nickname. groups and children are parallel lists: children.get(g) holds the children of
 * groups.get(g), so children needs at least as many entries as groups. Every entry's elements must
 * be GroupStuSimBean, or the cast in getChildView fails. Group rows inflate item_group_exlist and
 * child rows inflate headpic_name_item. Each row keeps its looked-up views in a holder stored as
 * the row's tag, so a recycled row skips findViewById.
 */
package com.brarono.edu.homework.analy;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupStuSimBean;

import java.util.ArrayList;
import java.util.List;

public class GroupStuSimAdapter implements ExpandableListAdapter  {
        /**
         * The constructor replaces these empty initial lists with the caller's lists, which are
         * then read directly; null arguments make the count methods throw.
         */
        Context context;
        List<GroupStuSimBean> groups = new ArrayList<>();
        List<List> children = new ArrayList<List>();

        public GroupStuSimAdapter(Context context, List<GroupStuSimBean> groups, List<List> children) {
            super();
            this.context = context;
            this.groups = groups;
            this.children = children;

        }

    /**
     * Observers are not kept, so this adapter sends no change notifications to the list.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    /**
     * IDs are positions. A group's ID is its index, and a child's ID is only its index within its
     * group, so children in different groups share IDs; hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;
        // A null convertView means a fresh row: it is inflated, its four views are cached in a
        // holder and the holder is set as its tag. Otherwise the recycled row's tag is cast back
        // to GroupViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_exlist, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_an_name);
            groupViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.prg);
            groupViewHolder.numView = (TextView) convertView.findViewById(R.id.tv_an_num);
            groupViewHolder.percentView = (TextView) convertView.findViewById(R.id.tv_an_num_per);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Only the nickname is written into the group row.
        GroupStuSimBean group = groups.get(groupPosition);
        groupViewHolder.nameView.setText(group.getNickName());

        return convertView;
    }



    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.headpic_name_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            childViewHolder.headView = (SimpleDraweeView)convertView.findViewById(R.id.iv_head);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // getChild supplies the bean, so this cast requires the children lists to hold
        // GroupStuSimBean objects; only the name is set.
        GroupStuSimBean child = (GroupStuSimBean) getChild(groupPosition, childPosition);
        childViewHolder.nameView.setText(child.getNickName());
        return convertView;
    }

    /**
     * Children cannot be selected, and areAllItemsEnabled reports false.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Each holder is created once per inflated row and reused for as long as that row is recycled.
     */
    static class GroupViewHolder {
        TextView nameView;
        ProgressBar progressBar;
        TextView numView;
        TextView percentView;

    }
    static class ChildViewHolder {
        TextView nameView;
        SimpleDraweeView headView;
    }
}
