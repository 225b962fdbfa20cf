/*
 * Shows group students in a grid with nickname and head image and no folding or selection;
 * nonzero-type entries take their picture from a local resource instead of the student logo.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.teyou.commonlib.util.SimpleBaseAdapter;

import java.util.List;

public class StuItemGridAdapter extends SimpleBaseAdapter<GroupStuSimBean> {
	
	public StuItemGridAdapter(Context context,List<GroupStuSimBean> datas) {
		super(context,datas);
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		holder.<TextView>getView(R.id.tv_name).setText(data.get(position).getNickName());
		SimpleDraweeView headView = holder.getView(R.id.iv_head);
		// Nonzero type marks an added action tile whose image is a drawable id, like the delete
		// tile built by the fold adapter.
		if(data.get(position).getType()!=0){
			FrescoImageUtil.loadResourceImageProgressive(headView, data.get(position).getResId());
		}else{
			FrescoImageUtil.loadProgressiveImage(headView, data.get(position).getStuLogo());
		}
		return convertView;
	}
	
	@Override
	public int getItemResource() {
		return R.layout.headpic_name_item;
	}
}
