/*
 * Shows questions in a grid, labeling each cell with an entry from a string-array resource picked
 * by the question's sequenceType. Binding also writes that label back into the bean as its
 * question number, so a bean's questionNo is set only once its cell has been bound. Selection is
 * single: selectItem clears all flags before setting one, and getLastSelItem reads it back.
 * setSequenceTypeNotify changes the type of all beans and redraws so every label is picked again.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.bean.TopicBean;
import com.teyou.commonlib.util.SimpleBaseAdapter;

import java.util.List;

public class TopicItemGridAdapter extends SimpleBaseAdapter<TopicBean> {
	/**
	 * Reloaded on each bind from the current item's type rather than cached per adapter.
	 */
	private String [] labels;
    public TopicItemGridAdapter(Context context, List<TopicBean> datas) {
        super(context, datas);
    }

    /**
     * Clears every flag before setting one, so at most one item is selected; position must be a
     * valid index.
     */
    public void selectItem(int position) {
        for (TopicBean item : data) {
            item.setSelect(false);
        }
        data.get(position).setSelect(true);
        notifyDataSetChanged();
    }
    /**
     * Returns the first selected item, or null when none is; after selectItem there is only one.
     */
    public TopicBean getLastSelItem() {
        for (TopicBean item : data) {
            if (item.isSelect()) {
                return item;
            }
        }

        return null;
    }
    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
    	// 根据题型出题号
    	TextView tvSeq  = holder.<TextView>getView(R.id.tv_seq);
    	// Types 0 to 4 pick question_1 to question_5, and any other value, including negatives,
    	// falls to question_6.
    	int type = data.get(position).getSequenceType();
    	if(type == 0){
    		labels = context.getResources().getStringArray(R.array.question_1);
    	}else if(type ==1){
    		labels = context.getResources().getStringArray(R.array.question_2);
    	}else if(type ==2){
    		labels = context.getResources().getStringArray(R.array.question_3);
    	}else if(type ==3){
    		labels = context.getResources().getStringArray(R.array.question_4);
    	}else if(type ==4){
    		labels = context.getResources().getStringArray(R.array.question_5);
    	}else{
    		labels = context.getResources().getStringArray(R.array.question_6);
    	} 

		// The label is taken at the cell's position, so the chosen array needs at least as many
		// entries as there are items.
		tvSeq.setText(labels[position]);
		// Storing the label here keeps the bean's question number in step with what the cell
		// shows.
		data.get(position).setQuestionNo(labels[position]);
		
        if (data.get(position).isSelect()) {
            holder.getView(R.id.iv_sel).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_sel).setVisibility(View.GONE);
        }
        
        // Items flagged as added get color_ff732e with white text; the others get white with
        // color_333230 text, set in both branches for recycled views.
        if(data.get(position).isAdd()){
        	tvSeq.setBackgroundColor(context.getResources().getColor(R.color.color_ff732e));
        	tvSeq.setTextColor(context.getResources().getColor(R.color.white));
        }else{
        	tvSeq.setBackgroundColor(context.getResources().getColor(R.color.white));
        	tvSeq.setTextColor(context.getResources().getColor(R.color.color_333230));
        }
        return convertView;
    }

    /**
     * All items share one numbering style after this call; the notify rebinds every cell, and that
     * rebind also updates each bean's questionNo.
     */
    public void setSequenceTypeNotify(int type){
    	for(TopicBean bean:data){
    		bean.setSequenceType(type);
    	}
    	notifyDataSetChanged();
    }
    @Override
    public int getItemResource() {
        return R.layout.topic_item;
    }
}
