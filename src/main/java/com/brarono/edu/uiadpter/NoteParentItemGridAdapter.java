/*
 * Shows group parents in a grid, each with a resized head image, a name label and a selection
 * mark, and can collapse the grid to its first foldCount entries. The full list is copied into
 * allItems, and the shown list data is rebuilt from it by applyFold and setGridFold. selectAll
 * changes every entry in allItems, so entries hidden by folding keep their selection when the grid
 * is unfolded.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupParentSimBean;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.teyou.commonlib.util.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoteParentItemGridAdapter extends SimpleBaseAdapter<GroupParentSimBean> {
	
	/**
	 * With 20 parents the folded grid shows 17; with 17 or fewer it shows all of them.
	 */
	private int foldCount = 17;// 默认折叠大小
	private List<GroupParentSimBean> allItems = new ArrayList<GroupParentSimBean>();
	
	private boolean folded = false; // 是否折叠

	public NoteParentItemGridAdapter(Context context, List<GroupParentSimBean> datas) {
		super(context, datas);
		// The copy into allItems has to come before applyFold, which clears data, so the full list
		// survives even if data is the same list the caller passed in.
		this.allItems.addAll(datas);
		this.folded = true;
		// A new adapter always starts folded.
		applyFold();
	}

	public void selectAll(boolean isselect) {
		for (GroupParentSimBean info : allItems) {
			if (isselect) {
				info.setSel(true);
			} else {
				info.setSel(false);
			}
		}
		// One notify covers both the shown and the hidden entries, since data holds the same bean
		// objects as allItems.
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
		SimpleDraweeView headView = holder.getView(R.id.iv_head);
		ImageView ivSel = holder.getView(R.id.iv_sel);
		FrescoImageUtil.loadResizedImage(headView,data.get(position).getHeadpic(),80,80);
		// An empty relation name falls back to the nickname with the fixed 的家长 suffix; otherwise
		// the label joins the nickname, 的 and the relation name.
		if (TextUtils.isEmpty(data.get(position).getRelationName())){
			holder.<TextView>getView(R.id.tv_name).setText(data.get(position).getNickname() + "的家长");
		}else {
			holder.<TextView>getView(R.id.tv_name).setText(data.get(position).getNickname() + "的"+data.get(position).getRelationName());
		}

		// The mark is set in both directions, because a recycled view may still show the previous
		// entry's state.
		if (data.get(position).isSel()) {
			ivSel.setVisibility(View.VISIBLE);
		} else {
			ivSel.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Repeats applyFold's rule and then notifies the grid so it redraws; the return value is
	 * always true.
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
