/*
 * Shows HomeWorkItemBean orders on layout_home_wrok_item rows: name, amount formatted through the
 * rmb string resource, order number and status text, then a type label picked from the order type
 * code, a status color picked from the status text, and a granted marker.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;

import com.brarono.edu.R;
import com.brarono.edu.bean.HomeWorkItemBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * Row adapter for HomeWorkItemBean orders. The methods onBindItem and convert run the same steps, so a change to
 * one has to be copied to the other for both to produce the same row.
 */
public class OrderItemAdapter extends SuperBaseAdapter<HomeWorkItemBean> {
    /**
     * Used for the rmb format string and the three status colors.
     */
    private Context context;

    public OrderItemAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeWorkItemBean bean, int position) {
        // getAmount is passed as the format argument of R.string.rmb, so the resource decides how
        // the amount reads. The status text is written here before the checks below pick its
        // color.
        holder.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_amount, context.getString(R.string.rmb, bean.getAmount()))
                .setText(R.id.tv_no, bean.getOrderNo())
                .setText(R.id.tv_status, bean.getStatus());
        // Several codes share a label: 6 and 19 both give 充值, 4 and 12 both give 场馆预约, 18 and 20
        // both give 主动付款. Codes with no case, such as 11, 13, 14, 16, anything above 21 or any
        // negative value, fall to default.
        switch (bean.getOrderType()) {
            case 0:
                holder.setText(R.id.tv_type, "赛事");
                break;
            case 1:
                holder.setText(R.id.tv_type, "活动");
                break;
            case 2:
                holder.setText(R.id.tv_type, "公益");
                break;
            case 3:
                holder.setText(R.id.tv_type, "培训");
                break;
            case 4:
                holder.setText(R.id.tv_type, "场馆预约");
                break;
            case 5:
                holder.setText(R.id.tv_type, "教练预约");
                break;
            case 6:
            case 19:
                holder.setText(R.id.tv_type, "充值");
                break;
            case 7:
                holder.setText(R.id.tv_type, "商品");
                break;
            case 8:
                holder.setText(R.id.tv_type, "储物柜");
                break;
            case 9:
                holder.setText(R.id.tv_type, "发票");
                break;
            case 10:
                holder.setText(R.id.tv_type, "课程");
                break;
            case 12:
                holder.setText(R.id.tv_type, "场馆预约");
                break;
            case 15:
                holder.setText(R.id.tv_type, "门票");
                break;
            case 17:
                holder.setText(R.id.tv_type, "会员卡");
                break;
            case 18:
                holder.setText(R.id.tv_type, "主动付款");
                break;
            case 20:
                holder.setText(R.id.tv_type, "主动付款");
                break;
            case 21:
                holder.setText(R.id.tv_type, "卡延期");
                break;
            // An empty string is written instead of skipping the view, so a reused row does not
            // keep the label of the bean bound there before.
            default:
                holder.setText(R.id.tv_type, "");
                break;
        }

        // getStatus must not be null here, since contains is called on it. 待付款 is tested first, so
        // a status holding both phrases is orange; e.g. 待付款 gives color_ee7528, 已付款 gives
        // color_4ca939, and 退款 gives color_666666.
        if (bean.getStatus().contains("待付款")) {
            holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_ee7528));
        } else {
            if (bean.getStatus().contains("已付款")) {
                holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_4ca939));
            } else {
                // Grey is the fallback for any status containing neither phrase, including an
                // empty one.
                holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_666666));
            }
        }
        // Only exactly 1 shows iv_granted; 0 or any other value hides it, and both branches write
        // the view so reused rows are reset.
        if (bean.getIsFromGrant() == 1) { //是否被授予
            holder.setVisible(R.id.iv_granted, true);
        } else {
            holder.setVisible(R.id.iv_granted, false);
        }
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, HomeWorkItemBean bean, int position) {
        // Same steps as in convert, in the same order.
        holder.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_amount, context.getString(R.string.rmb, bean.getAmount()))
                .setText(R.id.tv_no, bean.getOrderNo())
                .setText(R.id.tv_status, bean.getStatus());
        // Same code-to-label mapping as in convert, including the shared labels and the empty default.
        switch (bean.getOrderType()) {
            case 0:
                holder.setText(R.id.tv_type, "赛事");
                break;
            case 1:
                holder.setText(R.id.tv_type, "活动");
                break;
            case 2:
                holder.setText(R.id.tv_type, "公益");
                break;
            case 3:
                holder.setText(R.id.tv_type, "培训");
                break;
            case 4:
                holder.setText(R.id.tv_type, "场馆预约");
                break;
            case 5:
                holder.setText(R.id.tv_type, "教练预约");
                break;
            case 6:
            case 19:
                holder.setText(R.id.tv_type, "充值");
                break;
            case 7:
                holder.setText(R.id.tv_type, "商品");
                break;
            case 8:
                holder.setText(R.id.tv_type, "储物柜");
                break;
            case 9:
                holder.setText(R.id.tv_type, "发票");
                break;
            case 10:
                holder.setText(R.id.tv_type, "课程");
                break;
            case 12:
                holder.setText(R.id.tv_type, "场馆预约");
                break;
            case 15:
                holder.setText(R.id.tv_type, "门票");
                break;
            case 17:
                holder.setText(R.id.tv_type, "会员卡");
                break;
            case 18:
                holder.setText(R.id.tv_type, "主动付款");
                break;
            case 20:
                holder.setText(R.id.tv_type, "主动付款");
                break;
            case 21:
                holder.setText(R.id.tv_type, "卡延期");
                break;
            default:
                holder.setText(R.id.tv_type, "");
                break;
        }

        // The color choice repeats convert's: 待付款 is tested before 已付款, with color_666666 for any
        // other status, and a null status fails the same way.
        if (bean.getStatus().contains("待付款")) {
            holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_ee7528));
        } else {
            if (bean.getStatus().contains("已付款")) {
                holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_4ca939));
            } else {
                holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_666666));
            }
        }
        // Same granted check as in convert: only a value of 1 shows iv_granted.
        if (bean.getIsFromGrant() == 1) { //是否被授予
            holder.setVisible(R.id.iv_granted, true);
        } else {
            holder.setVisible(R.id.iv_granted, false);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, HomeWorkItemBean bean) {
        // Every bean uses this one layout whatever its order type, so neither argument is read.
        return R.layout.layout_home_wrok_item;
    }
}
