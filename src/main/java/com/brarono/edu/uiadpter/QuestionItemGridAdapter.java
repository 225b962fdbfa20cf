/*
 * Shows question types in a grid, one cell per type, whose text is the type's name; it uses the
 * same cell layout as QuestionGridAdapter.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.bean.QuestionTypeBean;
import com.teyou.commonlib.util.SimpleBaseAdapter;

import java.util.List;

public class QuestionItemGridAdapter extends SimpleBaseAdapter<QuestionTypeBean> {

    public QuestionItemGridAdapter(Context context, List<QuestionTypeBean> datas) {
        super(context, datas);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // Only the type name is shown; no other field of the bean is read here.
        holder.<TextView>getView(R.id.tname).setText(data.get(position).getTypeName());
        return convertView;
    }

    @Override
    public int getItemResource() {
        return R.layout.dialog__question_grid_item;
    }
}
