package com.brarono.edu.uiadpter;

import android.view.View;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.bean.SugtypeBean;
import com.brarono.edu.user.FeedBackActivity;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

public class SuggestTypeAdapter extends d_2<SugtypeBean> {
    private FeedBackActivity activity;
    public SuggestTypeAdapter(FeedBackActivity activity, List<SugtypeBean> data) {
        super(activity, data);
        this.activity = activity;
    }

    @Override
    protected void b(c_2 holder, final SugtypeBean type, int position) {
        final TextView view = (TextView) holder.a(R.id.suggest_type_title);
        view.setText(type.getName());
        // A row is highlighted only when its rowId equals the type held by the activity. Both
        // branches set a background, so a reused row never keeps an old highlight.
        if (activity.getType() == type.getRowId()) {//已选中
            view.setBackgroundResource(R.drawable.radio_back_h);
        } else {//未选中
            view.setBackgroundResource(R.drawable.btn_white_border);
        }

        holder.a(R.id.suggest_type_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is stored on the activity, not the adapter, so the check above reads
                // it back from there.
                activity.setType(type.getRowId());
                activity.setTypeName(type.getName());
                // Redraws every row so the previously chosen one loses its highlight.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int a(int position, SugtypeBean type) {
        return R.layout.feedback_list_item;
    }

    @Override
    protected void a(c_2 holder, SugtypeBean type, int position) {
    }
}
