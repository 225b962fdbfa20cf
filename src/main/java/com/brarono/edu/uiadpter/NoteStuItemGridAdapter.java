/*
 * Shows group students in a grid, each with nickname, a head image resized to 80 by 80 and a
 * selection mark, and can collapse the grid to its first foldCount students. The full list is
 * copied into allItems, and the shown list data is rebuilt from it by applyFold and setGridFold.
 * selectAll marks or clears every student in allItems, including those hidden while folded.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.teyou.commonlib.util.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoteStuItemGridAdapter extends SimpleBaseAdapter<GroupStuSimBean> {

	/**
	 * Folded, 25 students show as 17 tiles; 10 students show all 10.
	 */
	private int foldCount = 17;// 默认折叠大小
	private List<GroupStuSimBean> allItems = new ArrayList<GroupStuSimBean>();

	private boolean folded = false; // 是否折叠

	public NoteStuItemGridAdapter(Context context, List<GroupStuSimBean> datas) {
		super(context, datas);
		// Copying before applyFold keeps the full list, since applyFold starts by clearing data.
		this.allItems.addAll(datas);
		this.folded = true;
		applyFold();
	}

	public void selectAll(boolean isselect) {
		for (GroupStuSimBean info : allItems) {
			if (isselect) {
				info.setSel(true);
			} else {
				info.setSel(false);
			}
		}
		// Because data holds the same beans as allItems, this one notify updates the visible
		// tiles.
		notifyDataSetChanged();
	}

	private void applyFold() {
		data.clear();
		if (folded) {
			if (allItems != null && allItems.size() > foldCount) {
				data.addAll(allItems.subList(0, foldCount));
			} else {
				data.addAll(allItems);
			}
		} else {
			data.addAll(allItems);
		}
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		holder.<TextView> getView(R.id.tv_name).setText(data.get(position).getNickName());
		SimpleDraweeView headView = holder.getView(R.id.iv_head);
		ImageView ivSel = holder.getView(R.id.iv_sel);

		FrescoImageUtil.loadResizedImage(headView,data.get(position).getStuLogo(),80,80);
		// Visibility is set in both directions so a recycled view does not keep the old mark.
		if (data.get(position).isSel()) {
			ivSel.setVisibility(View.VISIBLE);
		} else {
			ivSel.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Rebuilds data from allItems for the requested state and redraws; it always returns true.
	 */
	public boolean setGridFold(boolean folded) {
		this.folded = folded;
		if (folded) {
			data.clear();
			if (allItems != null && allItems.size() > foldCount) {
				data.addAll(allItems.subList(0, foldCount));
			} else {
				data.addAll(allItems);
			}
			notifyDataSetChanged();
		} else {
			data.clear();
			data.addAll(allItems);
			notifyDataSetChanged();

		}
		return true;
	}

	@Override
	public int getItemResource() {
		return R.layout.headpic_name_item;
	}
}
