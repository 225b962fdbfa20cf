/*
 * Shows a list of plain strings in a grid, one string per cell, in the tname text view of the
 * question grid item layout.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarono.edu.R;
import com.teyou.commonlib.util.SimpleBaseAdapter;

import java.util.List;

public class QuestionGridAdapter extends SimpleBaseAdapter<String> {

    public QuestionGridAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // The text is set on every bind, so a recycled cell never keeps the previous string.
        holder.<TextView>getView(R.id.tname).setText(data.get(position));
        return convertView;
    }

    @Override
    public int getItemResource() {
        return R.layout.dialog__question_grid_item;
    }
}
