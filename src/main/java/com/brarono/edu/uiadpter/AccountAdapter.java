/*
 * Binds saved sign-in records into rows of a list owned by AcountManagerActivity, and reads the
 * activity's public isEdit flag to decide what each row's check icon shows and what taps do.
 * Outside edit mode the icon marks rows whose isuse is 1, and tapping the content of a row whose
 * isuse is 0 calls activity.login. In edit mode the icon becomes a delete marker, hidden on rows
 * whose isuse is 1, and tapping it on a row whose isuse is 0 calls activity.del. Icons are set
 * only when a row is bound, so after isEdit changes the rows must be bound again before they show
 * the new mode.
 */
package com.brarono.edu.uiadpter;

import android.view.View;

import com.brarono.edu.R;
import com.brarono.edu.bean.AcountBean;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.user.AcountManagerActivity;
import com.brarono.edu.util.AppUtils;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class AccountAdapter extends SuperBaseAdapter<SignInfo> {

    private AcountManagerActivity activity;

    private List<AcountBean> accounts;

    /**
     * Each bind sets both the icon image and its visibility, because a recycled row may still
     * carry the other mode's state.
     */
    @Override
    protected void convert(BaseViewHolder holder, final SignInfo info, int position) {
        holder.setText(R.id.tv_name, info.getUsername());

        holder.setImageURI(R.id.sd_head, AppUtils.buildFixedSizeImageUrl(info.getHeadpic(), 80, 80));

        // In edit mode, isuse 1 hides the delete marker, so the row with isuse 1 offers no delete
        // target.
        if (activity.isEdit) {
            holder.setImageResource(R.id.img_ck, R.drawable.icon_select_del);
            if (info.getIsuse() == 1) {

                holder.setVisible(R.id.img_ck, false);
            } else {
                holder.setVisible(R.id.img_ck, true);

            }

        } else if (!activity.isEdit) {
            // Outside edit mode the same view shows the selected mark, visible only when isuse is
            // 1.
            holder.setImageResource(R.id.img_ck, R.drawable.icon_select_ed);
            if (info.getIsuse() == 0) {

                holder.setVisible(R.id.img_ck, false);
            } else if (info.getIsuse() == 1) {
                holder.setVisible(R.id.img_ck, true);

            }
        }

        // isEdit is read when the tap happens, not when the row was bound, so a mode switch takes
        // effect even before the rows are rebound; rows whose isuse is not 0 ignore the tap.
        holder.setOnClickListener(R.id.lin_content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!activity.isEdit) {
                    if (info.getIsuse() == 0) {
                        activity.login(info);
                    }

                }
            }
        });
        // The delete call needs both edit mode and isuse 0, so a visible marker on a row with any
        // other isuse value does nothing when tapped.
        holder.setOnClickListener(R.id.img_ck, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity.isEdit) {
                    if (info.getIsuse() == 0) {
                        activity.del(info);
                    }
                }

            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int viewType, SignInfo obj) {
        return R.layout.item_acount;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, SignInfo obj, int position) {
    }

    /**
     * The activity is kept because both binding and the click listeners read isEdit and call login
     * or del on it.
     */
    public AccountAdapter(AcountManagerActivity act, List<SignInfo> list) {
        super(act, list);
        activity = act;
    }
}
