/*
 * Binds MessageBean items into plain message rows showing title, content and creation time. The
 * library-invoked overrides cast each item to MessageBean and hand it to typed hooks, so the
 * backing list must contain only MessageBean objects. SysMessageFragment creates one over its own
 * list and refreshes it with notifyDataSetChanged.
 */
package com.brarono.edu.user.Message;

import android.content.Context;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.bean.MessageBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class MessageAdapter extends SuperBaseAdapter {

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
     * All rows use one layout, whatever the position or message.
     */
    protected int layoutFor(int position, MessageBean message) {
        return R.layout.item_message;
    }

    /**
     * 消息模版视图数据适配实现方法，可以在实现此方法体内确定条目模版的点击事件或数据设置
     */
    protected void bindViews(BaseViewHolder vh, MessageBean message, int position) {
        vh.setText(R.id.tv_title, message.getMsgTitle());
        ((TextView) vh.getView(R.id.tv_content)).setText(message.getMsgContent());
        vh.setText(R.id.tv_time, message.getCreateon());
    }

    /**
     * Empty hook for binding beyond what bindViews does.
     */
    protected void bindExtras(BaseViewHolder vh, MessageBean message, int position) {
    }

    public MessageAdapter(Context context, List messages) {
        super(context, messages);
        this.context = context;
    }

}
