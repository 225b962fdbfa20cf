// A thin grey line between the items of a vertical RecyclerView list.
package com.brarono.edu.util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int LINE_COLOR = 0xFFE5E5E5;

    private final int lineHeight;
    private final Paint paint = new Paint();

    /** Lines of 0.5 dp (at least 1 px) below every item but the last. */
    public DividerItemDecoration() {
        // Rounds half a dp to whole pixels with a floor of 1, so a density of 2.0 gives 1 px, 3.0
        // gives round(1.5) = 2 px, and 0.75 gives round(0.375) = 0, which is raised to 1.
        lineHeight = Math.max(1, Math.round(0.5f * Resources.getSystem().getDisplayMetrics().density));
        paint.setColor(LINE_COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Children with no adapter position, such as views being removed, get no gap; with 5
        // items, positions 0 to 3 get lineHeight below them and position 4 gets 0.
        boolean last = position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : lineHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans only the content area between the left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Uses the same test as getItemOffsets, so a line is drawn only where space below the
            // child was reserved.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // Adding translationY makes the line follow a child while an item animation moves it.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + lineHeight, paint);
        }
    }
}
