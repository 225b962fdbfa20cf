/*
 * Binds StudBean records into item_par_static rows that show a nickname styled by selection. A
 * student whose isSel equals 1 gets a drawable background and white text; any other value gets a
 * white background and grey text. Selection lives in the beans, so callers change isSel and rebind
 * to update the look.
 */
package com.brarono.edu.statistics.adapter;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.StudBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class StudentSelectAdapter extends SuperBaseAdapter {

    private Context context;
    public StudentSelectAdapter(Context context, List list) {
        super(context,list);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        return getItemLayout(position, (StudBean) item);
    }

    // the library's two bind callbacks forward to the typed handlers below
    @Override
    protected void onBindItem(BaseViewHolder holder, Object item, int position) {
        onBindExtra(holder, (StudBean) item, position);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (StudBean) item, position);
    }

    protected void bindItem(BaseViewHolder holder, StudBean item, int position) {
        holder.setText(R.id.tv_name,item.getNickname());
        // Both branches set the background and the text colour, because a recycled row may still
        // carry the other state's styling.
        if(item.getIsSel() == 1){
            int white = context.getResources().getColor(R.color.white);
            holder.setBackgroundResource(R.id.tv_name,R.drawable.bg_circle_ff732);
            holder.setTextColor(R.id.tv_name,white);
        }else{
            // The white colour here is used for the background, not the text, so the name stands
            // out only through the grey text colour.
            int white = context.getResources().getColor(R.color.white);
            int textColor = context.getResources().getColor(R.color.color_666666);
            holder.setBackgroundColor(R.id.tv_name,white);
            holder.setTextColor(R.id.tv_name,textColor);
        }
    }

    protected int getItemLayout(int position, StudBean item) {
        return R.layout.item_par_static;
    }

    protected void onBindExtra(BaseViewHolder holder, StudBean item, int position) {

    }
}
