/*
 * Binds a list of TopicBean rows to the item_answer layout, each row showing the question number
 * with its score and an AnswerChoiceView with fixed options. Selections made in a row are kept in
 * checkedAnswers under the position the view reports. Each bind puts the stored selection for that
 * row back on the view, so a row keeps its answer when it is bound again.
 */
package com.brarono.edu.homework.detail.type;

import android.content.Context;
import android.util.Log;

import com.brarono.edu.R;
import com.brarono.edu.bean.TopicBean;
import com.brarono.edu.widget.AnswerChoiceView;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerChoiceAdapter extends SuperBaseAdapter {

    //adapter中的集合
    private List<String> options = new ArrayList<>();
    /**
     * Selected values per row position, written by the selection listener in fillItem and read
     * back on the next bind; a row never answered has no entry.
     */
    private Map<Integer, List<String>> checkedAnswers = new HashMap<>();

    @Override
    protected int getItemViewLayoutId(int position, Object object) {
        // Every item is cast to TopicBean here and in the two methods below, so the list given to
        // the constructor must hold only TopicBean objects.
        return layoutFor(position, ((TopicBean) object));
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, Object item, int position) {
        onBindItemExtra(holder, ((TopicBean) item), position);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item, int position) {
        fillItem(holder, ((TopicBean) item), position);
    }

    /**
     * The list goes to the base adapter, and the options are fixed to the four letters A to D for
     * every row.
     */
    public AnswerChoiceAdapter(Context context, List list) {
        super(context, list);
        options.add("A");
        options.add("B");
        options.add("C");
        options.add("D");
    }

    /**
     * 填充item
     */
    protected void fillItem(BaseViewHolder holder, final TopicBean bean, final int i) {
        // Shows number then score, e.g. questionNo 3 and score 5 give "3(5)分".
        holder.setText(R.id.tv_answer_pos, bean.getQuestionNo() + "(" + bean.getScore() + ")分");
        AnswerChoiceView answerChoiceView = (AnswerChoiceView) holder.getView(R.id.layout_answer);

        // The row position i is handed to the view, and the listener stores the selection under
        // whatever position it is called back with.
        answerChoiceView.initChoiceData(i,1, new AnswerChoiceView.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int position, java.util.List<String> contens) {
                for (String content : contens) {
                    Log.e("内容==", content);
                }
                checkedAnswers.put(position, contens);

            }
        });

        answerChoiceView.setItemValue(options);

        // Gets null for a row with no stored selection yet.
        answerChoiceView.setCheckValue(checkedAnswers.get(i));
    }


    /**
     * 通过对象和位置返回对应的布局ID
     */
    protected int layoutFor(int position, TopicBean topicsTypeBean) {
        return R.layout.item_answer;

    }

    protected void onBindItemExtra(BaseViewHolder holder, TopicBean tb, int i) {

    }
}
