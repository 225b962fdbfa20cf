package com.brarono.edu.user.Message;

import android.content.Context;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.bean.MessageBean;
import com.superrecycleview.superlibrary.a.c_2;
import com.superrecycleview.superlibrary.a.d_2;

import java.util.List;

/**
 * Lists group messages, all with the item_group_message layout. Every item is cast to MessageBean,
 * so the list must hold only MessageBean objects.
 */
public class GroupMessageAdapter extends d_2 {

    private Context context;

    @Override
    protected int a(int i, Object item) {
        return layoutFor(i, (MessageBean) item);
    }

    @Override
    protected void a(c_2 vh, Object item, int i) {
        bindExtras(vh, (MessageBean) item, i);
    }

    @Override
    protected void b(c_2 vh, Object item, int i) {
        bindViews(vh, (MessageBean) item, i);
    }

    /**
     * Every position uses the same layout, whatever the index or message.
     */
    protected int layoutFor(int i, MessageBean message) {
        return R.layout.item_group_message;
    }

    protected void bindViews(c_2 vh, MessageBean message, int i) {
        vh.a(R.id.tv_title, (CharSequence) message.getMsgTitle());
        vh.a(R.id.tv_time, (CharSequence) message.getCreateon());
        ((TextView) vh.a(R.id.tv_content)).setText(message.getMsgContent());
    }

    /**
     * Left empty; all binding happens in bindViews.
     */
    protected void bindExtras(c_2 vh, MessageBean message, int i) {
    }

    public GroupMessageAdapter(Context context, List messages) {
        super(context, messages);
        this.context = context;
    }

}
