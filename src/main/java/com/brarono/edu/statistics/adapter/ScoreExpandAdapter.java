/*
 * Feeds an ExpandableListView with score rows: each group is a StuScoreBean unit, and its children
 * are the StuScoreBeans at the same index in the children list. Group rows use item_score_head and
 * child rows use item_score_chile. Both are filled the same way: the unit name, the student score
 * and the group score scaled by 10, and a bar set to the student score scaled by 100. The lists
 * are held by reference, so callers change them in place and then call refresh, which goes through
 * the handler to notifyDataSetChanged.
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

public class ScoreExpandAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * Created in the constructor with no Looper argument, so it binds to the Looper of the
     * constructing thread. The adapter must be built on the UI thread for refresh to notify there.
     */
    Handler handler;
    List<StuScoreBean> groups = new ArrayList<>();
    /**
     * Must hold one inner list per entry in groups, in the same order. getChildrenCount and
     * getChild index it by group position and throw if it is shorter.
     */
    List<List<StuScoreBean>> children = new ArrayList<>();

    public ScoreExpandAdapter(Context context,List<StuScoreBean> groups,List<List<StuScoreBean>> children){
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
        // Ids are plain positions: group ids are group indexes, and child ids restart at 0 within
        // each group.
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
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are cached in a holder stored as the tag. Reused rows read that holder back
        // instead of searching the views again.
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
        // A student score of 0.5 shows as 5.0 after the label and fills the bar to 50, so the bar
        // expects scores in the 0 to 1 range.
        holder.tvNum.setText("个人"+groupBean.getStuScore() * 10);
        holder.tvNumPer.setText("班均"+groupBean.getGroupScore() * 10);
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
        // Goes through getChild, so the same index rules apply: the group must have a matching
        // inner list with at least childPosition + 1 entries.
        StuScoreBean childBean = (StuScoreBean) getChild(groupPosition,childPosition);
        holder.tvName.setText(childBean.getUnitName());
        holder.tvNum.setText("个人"+childBean.getStuScore() * 10);
        holder.tvNumPer.setText("班均"+childBean.getGroupScore() * 10);
        holder.progress.setProgress((int) (childBean.getStuScore() * 100));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means child rows can't be selected, so tapping one raises no child
        // click.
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
     * Posting an empty message, rather than calling notifyDataSetChanged directly, lets a
     * background thread ask for the redraw on the handler's thread.
     */
    public void refresh(){
            handler.sendMessage(new Message());
    }
}
