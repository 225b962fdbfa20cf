/*
 * Shows feedback suggestion types as single-choice buttons whose selection lives in the
 * FeedBackActivity. Each bind highlights the row whose rowId equals activity.getType(), and a tap
 * stores that row's id and name in the activity and rebinds all rows.
 */
package com.brarono.edu.uiadpter;

import android.view.View;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.bean.SugtypeBean;
import com.brarono.edu.user.FeedBackActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class SuggestTypeAdapter extends SuperBaseAdapter<SugtypeBean> {
    /**
     * Holds the selection state; the adapter keeps none of its own.
     */
    private FeedBackActivity activity;
    public SuggestTypeAdapter(FeedBackActivity activity, List<SugtypeBean> data) {
        super(activity, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SugtypeBean type, int position) {
        final TextView view = holder.getView(R.id.suggest_type_title);
        view.setText(type.getName());
        // Example: with getType() at 2, the row with rowId 2 gets radio_back_h and every other row
        // btn_white_border; if two beans shared rowId 2, both would be highlighted.
        if (activity.getType() == type.getRowId()) {//已选中
            view.setBackgroundResource(R.drawable.radio_back_h);
        } else {//未选中
            view.setBackgroundResource(R.drawable.btn_white_border);
        }

        // A new listener is set on each bind, replacing the one from the row's previous bean, so
        // the captured type is the bean now shown.
        holder.setOnClickListener(R.id.suggest_type_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setType(type.getRowId());
                activity.setTypeName(type.getName());
                // The full rebind is needed so the previously highlighted row loses its highlight,
                // not only so the tapped row gains it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, SugtypeBean type) {
        return R.layout.feedback_list_item;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, SugtypeBean type, int position) {
    }
}
