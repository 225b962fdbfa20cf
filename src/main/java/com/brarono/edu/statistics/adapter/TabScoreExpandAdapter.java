/*
 * Feeds an ExpandableListView with StuScoreBean units as groups and the StuScoreBean lists at the
 * same index as children, using the item_score_head and item_score_chile layouts. Every row is
 * filled from getGroupScore alone, and getStuScore is never read. Both texts show the score times
 * 10, and the bar shows it times 100, truncated. The held lists are shared with the caller, who
 * changes them and then calls refresh to redraw through the handler.
 */
package com.brarono.edu.statistics.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.bean.StuScoreBean;

import java.util.ArrayList;
import java.util.List;

public class TabScoreExpandAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * Bound to the constructing thread's Looper, since none is passed, so the adapter should be
     * created on the UI thread.
     */
    Handler handler;
    List<StuScoreBean> groups = new ArrayList<>();
    /**
     * Has to contain one inner list per group, in matching order. getChildrenCount and getChild
     * index it directly and throw on a missing group.
     */
    List<List<StuScoreBean>> children = new ArrayList<>();

    public TabScoreExpandAdapter(Context context, List<StuScoreBean> groups, List<List<StuScoreBean>> children){
        this.context = context;
        this.groups = groups;
        this.children = children;
        handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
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

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves: the group index here, and the index within the group
        // for children.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new row is inflated and its views cached in a holder on the tag. A recycled row reuses
        // that holder, so both layouts must keep these view ids.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_score_head,parent,false);
            holder = new GroupViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_an_name);
            holder.progress = convertView.findViewById(R.id.prg);
            holder.tvNum = convertView.findViewById(R.id.tv_an_num);
            holder.tvNumPer = convertView.findViewById(R.id.tv_an_num_per);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }

        StuScoreBean groupBean = groups.get(groupPosition);
        holder.tvName.setText(groupBean.getUnitName());
        // A group score of 0.5 shows 5.0 after both labels and sets the bar to 50.
        holder.tvNum.setText("得分"+groupBean.getGroupScore() * 10);
        holder.tvNumPer.setText("得分率"+groupBean.getGroupScore() * 10);
        holder.progress.setProgress((int) (groupBean.getGroupScore() * 100));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_score_chile,parent,false);
            holder = new ChildViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvNum = convertView.findViewById(R.id.tv_an_num);
            holder.tvNumPer = convertView.findViewById(R.id.tv_an_num_per);
            holder.progress = convertView.findViewById(R.id.per_prg);
            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag();
        }
        StuScoreBean childBean = (StuScoreBean) getChild(groupPosition,childPosition);
        holder.tvName.setText(childBean.getUnitName());
        // Children follow the same rule as groups, so a unit's group score of 0.25 shows 2.5 twice
        // and a bar of 25.
        holder.tvNum.setText("得分"+childBean.getGroupScore() * 10);
        holder.tvNumPer.setText("得分率"+childBean.getGroupScore() * 10);
        holder.progress.setProgress((int) (childBean.getGroupScore() * 100));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are never selectable, so no child click is delivered.
        return false;
    }
    static class GroupViewHolder{
        TextView tvName;
        TextView tvNum;
        TextView tvNumPer;
        ProgressBar progress;
    }

    static class ChildViewHolder{
        TextView tvName;
        TextView tvNum;
        TextView tvNumPer;
        ProgressBar progress;
    }
    public void refresh(){
        // Sending an empty message makes the handler run notifyDataSetChanged on its thread, so
        // this may be called after the lists are changed from background code.
        handler.sendMessage(new Message());
    }
}
