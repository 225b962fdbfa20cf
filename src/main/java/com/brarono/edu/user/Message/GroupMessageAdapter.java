/*
 * Binds MessageBean items into a RecyclerView list that uses one row layout showing title, time
 * and content. The library adapter calls the three overrides. Each override casts the raw item to
 * MessageBean and forwards it to a typed hook, so the list passed to the constructor must hold
 * only MessageBean objects.
 */
package com.brarono.edu.user.Message;

import android.content.Context;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.bean.MessageBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class GroupMessageAdapter extends SuperBaseAdapter {

    private Context context;

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        return layoutFor(position, (MessageBean) item);
    }

    @Override
    protected void onBindItem(BaseViewHolder vh, Object item, int position) {
        bindExtras(vh, (MessageBean) item, position);
    }

    @Override
    protected void convert(BaseViewHolder vh, Object item, int position) {
        bindViews(vh, (MessageBean) item, position);
    }

    /**
     * Every row gets the same layout; the position and the message are ignored.
     */
    protected int layoutFor(int position, MessageBean message) {
        return R.layout.item_group_message;
    }

    protected void bindViews(BaseViewHolder vh, MessageBean message, int position) {
        vh.setText(R.id.tv_title, message.getMsgTitle());
        vh.setText(R.id.tv_time, message.getCreateon());
        ((TextView) vh.getView(R.id.tv_content)).setText(message.getMsgContent());
    }

    /**
     * Left empty; subclasses can override it to bind more per item.
     */
    protected void bindExtras(BaseViewHolder vh, MessageBean message, int position) {
    }

    public GroupMessageAdapter(Context context, List messages) {
        super(context, messages);
        this.context = context;
    }

}
