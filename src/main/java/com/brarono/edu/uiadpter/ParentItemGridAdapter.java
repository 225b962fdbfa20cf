/*
 * Shows group parents in a grid without folding or selection, labeling each with the nickname, 的
 * and the relation name.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupParentSimBean;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.teyou.commonlib.util.SimpleBaseAdapter;

import java.util.List;

public class ParentItemGridAdapter extends SimpleBaseAdapter<GroupParentSimBean> {

	public ParentItemGridAdapter(Context context, List<GroupParentSimBean> datas) {
		super(context, datas);
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		holder.<TextView> getView(R.id.tv_name)
				.setText(data.get(position).getNickname() + "的" + data.get(position).getRelationName());
		SimpleDraweeView headView = holder.getView(R.id.iv_head);
		// Any nonzero type marks an entry whose picture is a local resource id rather than a
		// remote head picture, as on the added action tiles used by the fold adapters.
		if (data.get(position).getType() != 0) {
			FrescoImageUtil.loadResourceImageProgressive(headView, data.get(position).getResId());
		} else {
			FrescoImageUtil.loadProgressiveImage(headView, data.get(position).getHeadpic());
		}
		return convertView;
	}

	@Override
	public int getItemResource() {
		return R.layout.headpic_name_item;
	}
}
