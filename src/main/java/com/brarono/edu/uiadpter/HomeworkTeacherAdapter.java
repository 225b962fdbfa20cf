/*
 * Renders a teacher's homework assignments, with the row layout, captions and tap targets chosen
 * by one status value fixed at construction. Every row shows the work name and its start and end
 * times. Status 0 shows two actions, 1 and 2 add a count line and a third action, and any other
 * value falls back to a two-action form. Taps launch the assignment, submission, review-setup,
 * correcting or statistics screens, passing the work id and sometimes the group id or a status.
 */
package com.brarono.edu.uiadpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brarono.edu.R;
import com.brarono.edu.bean.HomeworkTeacherBean;
import com.brarono.edu.homework.HandInStudentActivity;
import com.brarono.edu.homework.HandIndetailActivity;
import com.brarono.edu.homework.SetAnswerActivity;
import com.brarono.edu.homework.detail.AnswerCorrectActivity;
import com.brarono.edu.homework.detail.ReadHomeWorkActivity;
import com.brarono.edu.util.AppUtils;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class HomeworkTeacherAdapter extends SuperBaseAdapter<HomeworkTeacherBean> {

    /**
     * Chooses the branch in convert for every row of this adapter. Values 0, 1 and 2 have their
     * own layouts, and anything else takes the last branch.
     */
    private int status = 0;
    /**
     * Forwarded to SetAnswerActivity from the review-setup button in the status 0 and 1 branches.
     */
    int groupId;

    public HomeworkTeacherAdapter(Context context, List<HomeworkTeacherBean> beans, int groupId, int status) {
        super(context, beans);
        this.groupId = groupId;
        this.status = status;
    }

    @Override
    protected int getItemViewLayoutId(int position, HomeworkTeacherBean model) {
        return R.layout.teacher_homework_item;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, HomeworkTeacherBean model, int position) {

    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeworkTeacherBean bean, int position) {
        // Each label is a plain concatenation of a caption and the bean's start or end value as
        // returned, with no formatting.
        holder.setText(R.id.name, bean.getWorkName())
                .setText(R.id.start, "布置时间：" + bean.getStart())
                .setText(R.id.end, "最迟上交时间：" + bean.getEnd());

        // Status 0 hides the third button, its divider and all five count labels, leaving a
        // two-button row.
        if (status == 0) {
            holder.setVisible(R.id.tv_3, false).setVisible(R.id.v2, false);
            holder.setVisible(R.id.total, false).setVisible(R.id.unlook, false).setVisible(R.id.unhand, false)
                    .setVisible(R.id.uncheck, false).setVisible(R.id.checked, false);
            holder.setText(R.id.tv_1, "布置信息").setText(R.id.tv_2, "批阅设置");
            // Review setup is hidden once it is set and students still await review. For example,
            // 3 unreviewed with isSetCheck 1 hides tv_2 and its divider, while 0 unreviewed or
            // isSetCheck 0 shows them. Both sides are set explicitly because a recycled row keeps
            // the previous row's visibility.
            if (bean.getStuNotCheckCnt() > 0 && bean.getIsSetCheck() == 1) {
                holder.setVisible(R.id.tv_2, false);
                holder.setVisible(R.id.v1, false);
            } else {
                holder.setVisible(R.id.tv_2, true);
                holder.setVisible(R.id.v1, true);
            }

            // Listeners are set on every bind, replacing those of the bean previously shown in a
            // recycled row, so taps always act on the current bean.
            holder.setOnClickListener(R.id.tv_1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //布置信息
                    Intent intent = new Intent(mContext, HandIndetailActivity.class);
                    intent.putExtra("workId", bean.getWorkId());
                    // The detail screen is told 1 when any student still awaits review and 0
                    // otherwise, not the adapter's own status.
                    if (bean.getStuNotCheckCnt() > 0) {
                        intent.putExtra("status", 1);
                    } else {
                        intent.putExtra("status", 0);
                    }

                    mContext.startActivity(intent);
                    // The cast requires that the adapter was built with an Activity context; any
                    // other Context throws ClassCastException here.
                    AppUtils.overrideTransitionForward((Activity) mContext);
                }
            }).setOnClickListener(R.id.tv_2, new View.OnClickListener() {     //批阅设置
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SetAnswerActivity.class);
                    intent.putExtra("workId", bean.getWorkId());
                    intent.putExtra("groupId", groupId);
                    mContext.startActivity(intent);
                    AppUtils.overrideTransitionForward((Activity) mContext);
                }
            });
        } else if (status == 1) {
            // Status 1 shows the third button and all five counts. Each label is a caption
            // followed by the raw number, so a class of 40 shows 人数40.
            holder.setVisible(R.id.tv_3, true).setVisible(R.id.v2, true);
            holder.setVisible(R.id.total, true).setVisible(R.id.unlook, true).setVisible(R.id.unhand, true)
                    .setVisible(R.id.uncheck, true).setVisible(R.id.checked, true);
            holder.setText(R.id.total, "人数" + bean.getStuCnt())
                    .setText(R.id.unlook, "未查看" + bean.getStuNotReadCnt())
                    .setText(R.id.unhand, "未提交" + bean.getStuNotSubmitCnt())
                    .setText(R.id.uncheck, "未批阅" + bean.getStuNotCheckCnt())
                    .setText(R.id.checked, "已批阅" + bean.getStuCheckCnt());
            holder.setText(R.id.tv_1, "提交明细").setText(R.id.tv_2, "批阅设置").setText(R.id.tv_3, "批阅作业");
            holder.setVisible(R.id.tv_2, false);

            holder.setOnClickListener(R.id.tv_1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //提交详情
                    Intent intent = new Intent(mContext, HandInStudentActivity.class);
                    intent.putExtra("workId", bean.getWorkId());
                    mContext.startActivity(intent);
                    AppUtils.overrideTransitionForward((Activity) mContext);
                }
            }).setOnClickListener(R.id.tv_2, new View.OnClickListener() {     //批阅设置
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SetAnswerActivity.class);
                    intent.putExtra("workId", bean.getWorkId());
                    intent.putExtra("groupId", groupId);
                    mContext.startActivity(intent);
                    AppUtils.overrideTransitionForward((Activity) mContext);
                }
            }).setOnClickListener(R.id.tv_3, new View.OnClickListener() {      //批阅作业
                @Override
                public void onClick(View v) {
                    // Correcting needs review set up first. When isSetCheck is not 1, only a toast
                    // is shown and no screen opens.
                    if (bean.getIsSetCheck() == 1) {
                        AnswerCorrectActivity.startInstance((Activity) mContext, bean.getWorkId());
                    } else {
                        AppUtils.showToast(mContext, "批阅未设置，不能批阅");
                    }
                }
            });
        } else if (status == 2) {
            // Status 2 shows the same counts as status 1 but relabels the buttons, with tv_3
            // opening the answer statistics.
            holder.setVisible(R.id.tv_3, true).setVisible(R.id.v2, true);
            holder.setVisible(R.id.total, true).setVisible(R.id.unlook, true).setVisible(R.id.unhand, true)
                    .setVisible(R.id.uncheck, true).setVisible(R.id.checked, true);
            holder.setText(R.id.total, "人数" + bean.getStuCnt())
                    .setText(R.id.unlook, "未查看" + bean.getStuNotReadCnt())
                    .setText(R.id.unhand, "未提交" + bean.getStuNotSubmitCnt())
                    .setText(R.id.uncheck, "未批阅" + bean.getStuNotCheckCnt())
                    .setText(R.id.checked, "已批阅" + bean.getStuCheckCnt());
            holder.setText(R.id.tv_1, "提交明细").setText(R.id.tv_2, "布置信息").setText(R.id.tv_3, "答题统计");
            holder.setVisible(R.id.tv_2, false);

            holder.setOnClickListener(R.id.tv_1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //提交详情
                    Intent intent = new Intent(mContext, HandInStudentActivity.class);
                    intent.putExtra("workId", bean.getWorkId());
                    mContext.startActivity(intent);
                    AppUtils.overrideTransitionForward((Activity) mContext);
                }
            }).setOnClickListener(R.id.tv_2, new View.OnClickListener() {     //布置详情
                @Override
                public void onClick(View v) {
                    //布置信息
                    Intent intent = new Intent(mContext, HandIndetailActivity.class);
                    intent.putExtra("workId", bean.getWorkId());
                    // Carries the adapter's status, which in this branch is 2.
                    intent.putExtra("status", status);
                    mContext.startActivity(intent);
                    AppUtils.overrideTransitionForward((Activity) mContext);
                }
            }).setOnClickListener(R.id.tv_3, new View.OnClickListener() {       //答题统计
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ReadHomeWorkActivity.class);
                    intent.putExtra("workId", bean.getWorkId());
                    // Unlike the other taps, this launch does not apply the forward transition
                    // override.
                    intent.putExtra("type", 2);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Any other status hides the third button, its divider and the total, unread,
            // unsubmitted and unreviewed labels. It keeps the two-button captions of status 0 but
            // skips the review-setup visibility check.
            holder.setVisible(R.id.tv_3, false).setVisible(R.id.v2, false);
            holder.setVisible(R.id.total, false).setVisible(R.id.unlook, false).setVisible(R.id.unhand, false)
                    .setVisible(R.id.uncheck, false);
            holder.setText(R.id.tv_1, "布置信息").setText(R.id.tv_2, "批阅设置");

            holder.setOnClickListener(R.id.tv_1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //布置信息
                    Intent intent = new Intent(mContext, HandIndetailActivity.class);
                    intent.putExtra("workId", bean.getWorkId());
                    // Passes the adapter's status through unchanged, unlike status 0, which
                    // derives the value from the unreviewed count.
                    intent.putExtra("status", status);
                    mContext.startActivity(intent);
                    AppUtils.overrideTransitionForward((Activity) mContext);
                }
            }).setOnClickListener(R.id.tv_2, new View.OnClickListener() {     //批阅设置
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SetAnswerActivity.class);
                    mContext.startActivity(intent);
                    AppUtils.overrideTransitionForward((Activity) mContext);
                }
            });
        }
    }
}
