/*
 * Renders point-account history rows, each with a description, its creation time and a signed
 * amount colored by direction.
 */
package com.brarono.edu.uiadpter;

import android.app.Activity;
import android.graphics.Color;

import com.brarono.edu.R;
import com.brarono.edu.bean.PointBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class PointsAdapter extends SuperBaseAdapter<PointBean.ListBean> {

    private Activity activity;

    public PointsAdapter(Activity context, List<PointBean.ListBean> list) {
        super(context, list);
        activity = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, PointBean.ListBean model) {
        return R.layout.item_mypoints;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, PointBean.ListBean model, int position) {

    }

    @Override
    protected void convert(BaseViewHolder holder, PointBean.ListBean bean, int position) {
        // opType 0, 6 and 7 get fixed captions, and any other value shows the bean's own title.
        if (bean.getOpType() == 0) holder.setText(R.id.tv_content, "购买商品");
        else if (bean.getOpType() == 6) holder.setText(R.id.tv_content, "消费抵扣");
        else if (bean.getOpType() == 7) holder.setText(R.id.tv_content, "购买积分");
        else holder.setText(R.id.tv_content, bean.getTitle());
        holder.setText(R.id.tv_time, bean.getCreatedon());
        // tradeType 0 is shown as a gain with a plus sign and one color, and every other value
        // with a minus sign and another color, so a price of 50 reads +50 or -50. The color is set
        // in both branches because a recycled row keeps the last color it was given.
        if (bean.getTradeType() == 0) {
            holder.setText(R.id.tv_price, "+" + bean.getTradePrice());
            holder.setTextColor(R.id.tv_price, Color.parseColor("#339937"));
        } else {
            holder.setText(R.id.tv_price, "-" + bean.getTradePrice());
            holder.setTextColor(R.id.tv_price, Color.parseColor("#ff732e"));
        }
    }
}
