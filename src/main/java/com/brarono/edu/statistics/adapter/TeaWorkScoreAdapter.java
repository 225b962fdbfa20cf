/*
 * Feeds an ExpandableListView with two levels. Each group is a TeaWorkScoreBean showing one work's
 * score and score rate. Its children are the ZuoDetail entries at the same index in the parallel
 * children list, each showing a question type's score. Row views are reused through holder objects
 * kept in the view tag. refresh() only posts a message to a Handler made in the constructor, and
 * that Handler calls notifyDataSetChanged on its own thread.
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
import com.brarono.edu.bean.TeaWorkScoreBean;

import java.util.ArrayList;
import java.util.List;

public class TeaWorkScoreAdapter extends BaseExpandableListAdapter {
	List<TeaWorkScoreBean> groups = new ArrayList<TeaWorkScoreBean>();
	/**
	 * children.get(i) must hold the details of groups.get(i), so children needs at least as many
	 * entries as groups. The constructor keeps both caller lists by reference.
	 */
	List<List<TeaWorkScoreBean.ZuoDetail>> children = new ArrayList<List<TeaWorkScoreBean.ZuoDetail>>();
	Context context;
	 Handler handler;

	public TeaWorkScoreAdapter(Context context,
			List<TeaWorkScoreBean> groups, List<List<TeaWorkScoreBean.ZuoDetail>> children
			) {
		super();
		this.context = context;
		this.groups = groups;
		this.children = children;
		// The no-argument Handler binds to the Looper of the thread running the constructor. That
		// thread therefore needs a Looper, normally the main thread, and refresh messages are
		// handled there.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				TeaWorkScoreAdapter.this.notifyDataSetChanged();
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
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions inside their group, so child 0 of every group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		// A null convertView means there is no row to reuse. The layout is inflated, its views are
		// looked up once into a GroupHolder stored in the tag, and later calls read them back from
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_head,
					parent, false);
			holder = new GroupHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_an_name);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.prg);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_an_num);
			holder.percentView = (TextView) convertView
					.findViewById(R.id.tv_an_num_per);
			convertView.setTag(holder);

		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		TeaWorkScoreBean bean =	groups.get(groupPosition);
		holder.nameView.setText(bean.getWorkName());
		// The score text multiplies stuScore by 10 while the rate multiplies by 100. A stuScore of
		// 0.5 shows 得分5.0 and 得分率50.0%, and the bar fills to 50.
		holder.countView.setText("得分"+bean.getStuScore()*10);
		holder.percentView.setText("得分率"+bean.getStuScore()*100+"%");
		holder.progressBar.setProgress((int) (bean.getStuScore()*100));
		return convertView;
	}

	/**
	 * Holds one group row's views so a reused row skips findViewById.
	 */
	static class GroupHolder {

		TextView nameView, countView, percentView;
		ProgressBar progressBar;

	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_chile,
					parent, false);
			holder = new ChildHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_an_num);
			holder.percentView = (TextView) convertView
					.findViewById(R.id.tv_an_num_per);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.per_prg);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// Going through getChild keeps the same group and child indexing that the list itself
		// uses.
		TeaWorkScoreBean.ZuoDetail bean =(TeaWorkScoreBean.ZuoDetail) getChild(groupPosition, childPosition);
		holder.nameView.setText(bean.getQuestionTypeName());
		// Unlike the group row, the child score text is groupScore unscaled: 0.5 shows 得分0.5,
		// 得分率50.0% and a bar of 50.
		holder.countView.setText("得分"+bean.getGroupScore());
		holder.percentView.setText("得分率"+bean.getGroupScore()*100+"%");
		holder.progressBar.setProgress((int) (bean.getGroupScore()*100));
		return convertView;
	}

	static class ChildHolder {
		TextView nameView, countView, percentView;
		ProgressBar progressBar;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false makes the list treat child rows as disabled items.
		return false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
	}

	/**
	 * Safe to call off the looper thread, since it only sends a message. The redraw happens later,
	 * when the constructor thread's Looper handles it, even if the caller is on that same thread.
	 */
	public void refresh() {
		handler.sendMessage(new Message());
	}

}
