/*
 * Drives a RecyclerView that lists homework-analysis rows of two kinds: header rows (view type 1)
 * and body rows (view type 2), picked per position from each entity's getItemType.
 * onCreateViewHolder hands off to createItemViewHolder, which inflates the layout for that type.
 * onBindViewHolder hands off to bindItem, which fills the name and accuracy text from the entity's
 * AnalyTopicBean; header rows also look up the question type name in the local LitePal database.
 * Row clicks go through bindClickListener to the optional listener's onEntityClick.
 */
package com.brarono.edu.homework.analy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.bean.AnalyBaseEntity;
import com.brarono.edu.bean.AnalyBodyEntity;
import com.brarono.edu.bean.AnalyHeadEntity;
import com.brarono.edu.bean.AnalyTopicBean;
import com.brarono.edu.bean.QuestionTypeBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

import org.litepal.crud.DataSupport;

public class AnalysisAdapter extends
        RecyclerView.Adapter{


    /**
     * Supplies the Context for inflating layouts and building holders, so it must be attached
     * whenever holders are created.
     */
    private AnalysisFragment fragment;
    /**
     * The list passed in is held by reference, not copied. Type-1 entries must be AnalyHeadEntity
     * and type-2 entries AnalyBodyEntity, because bindItem casts by holder kind.
     */
    private List<AnalyBaseEntity> items;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnAnalysisClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull
            RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only builds BaseViewHolder subclasses.
        bindItem((BaseViewHolder)holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // Only view types 1 and 2 produce a holder; createItemViewHolder returns null for any
        // other type.
        return createItemViewHolder(parent,viewType);
    }


    public AnalysisAdapter(AnalysisFragment fragment, List<AnalyBaseEntity> items) {
        this.fragment = fragment;
        this.items = items;
    }


    public void setListener(OnAnalysisClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall back to the base adapter's type. For example, position 5 in
        // a 3-item list gets the default type 0.
        if (position >= 0 && position < items.size()) {
            return items.get(position).getItemType();
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    @NonNull
    public BaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        BaseViewHolder holder =  null;
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        switch (viewType) {

            case 1: {
                // attachToRoot is false because RecyclerView attaches the row view itself.
                view = inflater.inflate(R.layout.item_analysis_review, parent, false);
                holder = new HeadViewHolder(view,fragment.getContext());
                break;
            }
            case 2: {
                view = inflater.inflate(R.layout.analy_item, parent, false);
                holder = new BodyViewHolder(view,fragment.getContext());
                break;
            }

            default:
                break;
        }
        return holder;
    }



    public void bindItem(@NonNull BaseViewHolder holder, int position) {

        if (holder instanceof HeadViewHolder){
            bindClickListener(holder.itemView, position);
            AnalyHeadEntity analyHeadEntity= (AnalyHeadEntity) items.get(position);
            AnalyTopicBean analyTopicBean=analyHeadEntity.getAnalyTopicBean();
            HeadViewHolder headViewHolder= (HeadViewHolder) holder;
            // Matches the questionType column against the task type id as a string. findFirst
            // returns null when no row matches, which the branch below handles by showing the
            // number alone.
            QuestionTypeBean questionTypeBean= DataSupport.where("questionType=?",analyTopicBean.getTaskTypeId()+"").findFirst(QuestionTypeBean.class);
            if (questionTypeBean!=null) {
                headViewHolder.nameText.setText(analyTopicBean.getQuestionNo()+"、"+ questionTypeBean.getTypeName());
            }else {
                headViewHolder.nameText.setText(analyTopicBean.getQuestionNo());
            }
            // Shared by both row kinds; a percent of 80 shows as "正确率：80%".
            headViewHolder.scoreText.setText("正确率："+analyTopicBean.getScorePercent()+"%");

        } else  if (holder instanceof BodyViewHolder){
            BodyViewHolder viewHolder= (BodyViewHolder) holder;
            bindClickListener(holder.itemView, position);
            AnalyBodyEntity analyBodyEntity= (AnalyBodyEntity) items.get(position);
            AnalyTopicBean analyTopicBean=analyBodyEntity.getAnalyTopicBean();
            // Task type 2 shows √ when the answer is "正确" and X otherwise. Type 1 shows the answer
            // text, e.g. number 2, score 5, answer B gives "2、（5分) 答案：B". Other types show only
            // the number and score.
            if (analyTopicBean.getTaskTypeId()==2){
                if (analyTopicBean.getAnswer().equals("正确")){
                    viewHolder.nameText.setText(analyTopicBean.getQuestionNo()+"、（"+analyTopicBean.getScore()+"分) 答案：√");
                }else {
                    viewHolder.nameText.setText(analyTopicBean.getQuestionNo()+"、（"+analyTopicBean.getScore()+"分) 答案：X");
                }
            }else if (analyTopicBean.getTaskTypeId()==1){
                viewHolder.nameText.setText(analyTopicBean.getQuestionNo()+"、（"+analyTopicBean.getScore()+"分) 答案："+analyTopicBean.getAnswer());

            }else {
                viewHolder.nameText.setText(analyTopicBean.getQuestionNo()+"、("+analyTopicBean.getScore()+"分)");

            }
            viewHolder.scoreText.setText("正确率："+analyTopicBean.getScorePercent()+"%");

        }
    }



    private void bindClickListener(View itemView, final int position) {
        // The position is re-tagged on every bind. The click reads it back from the tag, so it
        // follows the row's latest binding.
        itemView.setTag(Integer.valueOf(position));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    int position = (int) view.getTag();
                    // The tag-read position shadows the captured parameter and indexes into the
                    // current list.
                    listener.onEntityClick(view, items.get(position),position);
                }
            }
        });
    }


    /**
     * Of these three callbacks, this adapter only ever calls onEntityClick.
     */
    public interface OnAnalysisClickListener {
        void onItemClick(View view, int position);

        void onItemChildClick(View view, int position);
        void onEntityClick(View view,
                           AnalyBaseEntity entity, int position);
    }



    /**
     * Holder for type-1 rows (item_analysis_review). Both holders look up the same tv_name and
     * tv_score ids in their own layouts.
     */
    private class HeadViewHolder
            extends BaseViewHolder {
         TextView nameText;
         TextView scoreText;

        public HeadViewHolder(View itemView,
                                Context context) {
            super(itemView, context);
            nameText =  itemView
                    .findViewById(R.id.tv_name);
            scoreText =  itemView
                    .findViewById(R.id.tv_score);
        }
    }

    /**
     * Holder for type-2 rows, inflated from analy_item.
     */
    private class BodyViewHolder
            extends BaseViewHolder {
        TextView nameText;
        TextView scoreText;

        public BodyViewHolder(View itemView,
                              Context context) {
            super(itemView, context);
            nameText =  itemView
                    .findViewById(R.id.tv_name);
            scoreText =  itemView
                    .findViewById(R.id.tv_score);
        }
    }


}
