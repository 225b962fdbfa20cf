/*
 * Binds TeasumBean rows into submiss_top_item rows. Each row shows the nickname, the not-submitted
 * count, and the not-submitted share of the total as percent text and progress bar fill.
 */
package com.brarono.edu.statistics.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.brarono.edu.R;
import com.brarono.edu.bean.TeasumBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * 教师教学数据
 */
public class TeaSubmitAdapter extends SuperBaseAdapter<TeasumBean> {

    private Context context;

    public TeaSubmitAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int postion, TeasumBean item) {
        return R.layout.submiss_top_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, TeasumBean item, int position) {
        // Casting to float before dividing avoids integer division: 3 not submitted out of 8 gives
        // 0.375 × 100 = 37.5. With a total of 0, float division gives NaN or Infinity instead of
        // throwing.
        float percent = (float) item.getNotSubmitCount() / item.getTotalCount() * 100;
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_pai, item.getNotSubmitCount() + "");
        // A zero total always shows "0%" as text. The bar still gets the percent computed above.
        if (item.getTotalCount() == 0) {
            holder.setText(R.id.tv_up, "0%");
        } else {
            // No rounding is applied, so a share such as 1 of 3 prints with many decimal digits.
            holder.setText(R.id.tv_up, percent + "%");
        }
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.prg);
        // (int) turns NaN into 0 and Infinity into Integer.MAX_VALUE. ProgressBar then keeps the
        // value within its own range.
        progressBar.setProgress((int) percent);

    }

    @Override
    protected void onBindItem(BaseViewHolder holder, TeasumBean item, int position) {

    }
}
