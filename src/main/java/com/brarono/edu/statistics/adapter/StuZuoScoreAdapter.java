/*
 * Feeds an ExpandableListView where each group is a StuZuoScoreBean labelled by getWorkName. Its
 * children are the ZuoDetail entries at the same index in the children list, each labelled by a
 * question type name. Group rows show the student and group scores times 10. Child rows show both
 * scores as they come, while every bar uses the student score times 100. Callers update the held
 * lists in place and call refresh to redraw through the handler.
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
import com.brarono.edu.bean.StuZuoScoreBean;

import java.util.ArrayList;
import java.util.List;

public class StuZuoScoreAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * Constructed without a Looper, so it posts to the Looper of the thread that built the
     * adapter. That thread should be the UI thread for refresh to redraw there.
     */
    Handler handler;
    List<StuZuoScoreBean> groups = new ArrayList<>();
    /**
     * One ZuoDetail list per group, in the same order as groups. getChildrenCount and getChild
     * throw when a group has no matching entry.
     */
    List<List<StuZuoScoreBean.ZuoDetail>> children = new ArrayList<>();

    public StuZuoScoreAdapter(Context context, List<StuZuoScoreBean> groups, List<List<StuZuoScoreBean.ZuoDetail>> children){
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
     * This override and the next only delegate to the superclass and add no behaviour.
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, because each one is just the position inside its group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflation and the findViewById lookups happen only for a new row. Recycled rows carry
        // their holder in the tag and skip both steps.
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

        StuZuoScoreBean groupBean = groups.get(groupPosition);
        holder.tvName.setText(groupBean.getWorkName());
        // A group with student score 0.5 and group score 0.25 shows 5.0 and 2.5 after the labels,
        // with a bar of 50.
        holder.tvNum.setText("个人"+(groupBean.getStuScore()*10));
        holder.tvNumPer.setText("班均"+(groupBean.getGroupScore()*10));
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
        // The cast relies on children holding ZuoDetail lists, which the constructor's generic
        // type enforces.
        StuZuoScoreBean.ZuoDetail childBean = (StuZuoScoreBean.ZuoDetail) getChild(groupPosition,childPosition);
        holder.tvName.setText(childBean.getQuestionTypeName());
        // Child scores are shown unscaled, while the bar still multiplies by 100, so a detail
        // score of 0.5 shows 0.5 with a bar of 50.
        holder.tvNum.setText("个人"+childBean.getStuScore());
        holder.tvNumPer.setText("班均"+childBean.getGroupScore());
        holder.progress.setProgress((int) (childBean.getStuScore() * 100));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows can't be selected, so no child click is reported for them.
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
        // An empty message is enough, because the handler ignores its content and only calls
        // notifyDataSetChanged on its own thread.
        handler.sendMessage(new Message());
    }
}
