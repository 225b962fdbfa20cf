/*
 * Lists SubjectBookBean book names in book_item rows on top of BaseArrayListAdapter. Each name is
 * written into the row's address TextView through the cached view lookup.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.bean.SubjectBookBean;

import java.util.List;

public class BookSearchAdapter extends BaseArrayListAdapter {

    private Context ownerContext;
    private List<SubjectBookBean> bookList;

    public BookSearchAdapter(Context c, List<SubjectBookBean> list) {
        super(c, list);
        ownerContext = c;
        bookList = list;

    }

    @Override
    public void onInitView(View view, int i) {
        // bookList is the same list object the base class counts, so positions from getView index
        // it directly.
        SubjectBookBean bean = bookList.get(i);
        TextView addressTV = (TextView) findCachedView(view, R.id.address);
        addressTV.setText(bean.getBookName());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.book_item;
    }
}
