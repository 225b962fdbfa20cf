/*
 * Binds MessageBean items into rows that show title, time, content, a strip of member avatars and
 * a member total. The library calls the three overrides, which cast each item to MessageBean and
 * forward it to typed hooks. On every bind, bindViews fills the text and rebuilds the avatar strip
 * through addAvatar, which inflates one small view per member. addAvatar uses the context kept by
 * the constructor for resources, inflation and dp conversion.
 */
package com.brarono.edu.user.Message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.MessageBean;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.brarono.edu.util.widget.FlowLayout;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class GroupPushMessageAdapter extends SuperBaseAdapter {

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

    protected int layoutFor(int position, MessageBean message) {
        return R.layout.item_group_push_message;
    }

    /**
     * 消息模版视图数据适配实现方法，可以在实现此方法体内确定条目模版的点击事件或数据设置
     */
    protected void bindViews(BaseViewHolder vh, MessageBean message, int position) {
        vh.setText(R.id.tv_title, message.getMsgTitle());
        vh.setText(R.id.tv_time, message.getCreateon());
        ((TextView) vh.getView(R.id.tv_content)).setText(message.getMsgContent());

        FlowLayout flowLayout = (FlowLayout) vh.getView(R.id.flo_img);
        // Rows are recycled, so the avatars of the previously bound message are cleared first;
        // without this they would pile up.
        flowLayout.removeAllViews();
        int count = 0;
        List<MessageBean.Member> members = message.getMembers();
        // The loop breaks once count passes 8, so at most nine avatars are added (counts 0 to 8).
        // The total below still uses the full member list size; for example, 14 members draw 9
        // avatars and report 14.
        for (MessageBean.Member member : members) {
            if (count > 8) {
                break;
            }
            addAvatar(member.getHeadpic(), flowLayout);
            count++;
        }

        vh.setText(R.id.tv_num, "共" + members.size() + "人");
    }

    /**
     * Each avatar is a fresh inflation of image_del with its own rounded-corner hierarchy, a 25dp
     * square size, a 10dp top margin and a 5dp right margin. Its delete icon is hidden, and it is
     * appended after the existing children.
     */
    private void addAvatar(String avatar, FlowLayout flowLayout) {
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                .setRoundingParams(RoundingParams.fromCornersRadius(4.0F)).build();
        View v = LayoutInflater.from(context).inflate(R.layout.image_del, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.getInstance().dpToPx(context, 25.0F), ScreenUtil.getInstance().dpToPx(context, 25.0F));
        layoutParams.setMargins(0, ScreenUtil.getInstance().dpToPx(context, 10.0F), ScreenUtil.getInstance().dpToPx(context, 5.0F), 0);
        SimpleDraweeView imageView = (SimpleDraweeView) v.findViewById(R.id.iv_img);
        imageView.setHierarchy(hierarchy);
        FrescoImageUtil.loadResizedImage(imageView, avatar.toString(),
                ScreenUtil.getInstance().dpToPx(context, 25.0F), ScreenUtil.getInstance().dpToPx(context, 25.0F));
        ImageView iv_del = (ImageView) v.findViewById(R.id.iv_del);
        iv_del.setVisibility(View.GONE);
        flowLayout.addView(v, flowLayout.getChildCount(), layoutParams);
    }

    protected void bindExtras(BaseViewHolder vh, MessageBean message, int position) {
    }

    public GroupPushMessageAdapter(Context context, List messages) {
        super(context, messages);
        this.context = context;
    }

}
