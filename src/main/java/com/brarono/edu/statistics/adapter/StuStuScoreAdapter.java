/*
 * Feeds an ExpandableListView where each group is one StuStuScoreBean student, and its children
 * are that student's per-unit StuScoreBean scores, taken from the children list at the same index.
 * Both row kinds reuse the item_score_head and item_score_chile layouts and are filled from the
 * student score alone. The score text is the value times 10, the rate text the value times 100,
 * and the bar the value times 100, truncated. Callers change the held lists in place and call
 * refresh to redraw through the handler.
 */
package com.brarono.edu.statistics.adapter;

import android.content.Context;
import android.database.DataSetObserver;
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
import com.brarono.edu.bean.StuStuScoreBean;

import java.util.ArrayList;
import java.util.List;

public class StuStuScoreAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * Bound to the Looper of the thread that runs the constructor, since no Looper is passed.
     * Build the adapter on the UI thread so refresh redraws there.
     */
    Handler handler;
    List<StuStuScoreBean> groups = new ArrayList<>();
    /**
     * Needs one inner list per group, in the same order. A shorter list makes getChildrenCount and
     * getChild throw for the extra groups.
     */
    List<List<StuScoreBean>> children = new ArrayList<>();

    public StuStuScoreAdapter(Context context,List<StuStuScoreBean> groups,List<List<StuScoreBean>> children){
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

    /**
     * This override and the next only call the superclass, so observer handling is unchanged.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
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
        // Ids are positions, so a child's id is unique only within its own group.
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
        // Rows are inflated, with their views cached in a tag holder, only when no recycled view
        // is passed; otherwise the stored holder is reused.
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

        StuStuScoreBean groupBean = groups.get(groupPosition);
        holder.tvName.setText(groupBean.getStuName());
        // For a student score of 0.5, the row shows 5.0 after the score label and 50.0 after the
        // rate label, and the bar is set to 50.
        holder.tvNum.setText("得分"+groupBean.getStuScore() * 10);
        holder.tvNumPer.setText("得分率"+groupBean.getStuScore() * 100);
        holder.progress.setProgress((int) (groupBean.getStuScore() * 100));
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
        // The cast matches the StuScoreBean lists passed as children; a list of any other element
        // type would fail here at bind time.
        StuScoreBean childBean = (StuScoreBean) getChild(groupPosition,childPosition);
        holder.tvName.setText(childBean.getUnitName());
        holder.tvNum.setText("得分"+childBean.getStuScore() * 10);
        // Child rows use the same scaling as the group row, so a unit score of 0.5 again gives
        // 5.0, 50.0 and a bar of 50.
        holder.tvNumPer.setText("得分率"+childBean.getStuScore() * 100);
        holder.progress.setProgress((int) (childBean.getStuScore() * 100));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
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
    /**
     * Posts an empty message so the handler calls notifyDataSetChanged on its own thread, which
     * lets background code request a redraw.
     */
    public void refresh(){
        handler.sendMessage(new Message());
    }
}
