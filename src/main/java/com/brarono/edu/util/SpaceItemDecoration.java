// Spacing for vertical RecyclerView lists and grids: gaps between columns and rows, filled with a colour.
package com.brarono.edu.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final Paint paint = new Paint();
    private boolean topEnabled = true;
    private boolean bottomEnabled = true;

    /**
     * @param color           colour painted in the gaps (a transparent colour paints nothing)
     * @param horizontalSpace gap between columns, in dp (no gap at the outer left and right)
     * @param verticalSpace   gap between rows, in dp; also above the first and below the last row
     *                        unless switched off with setTopEnabled / setBottomEnabled
     */
    public SpaceItemDecoration(Context context, int color, float horizontalSpace, float verticalSpace) {
        float density = context.getResources().getDisplayMetrics().density;
        this.horizontalSpace = Math.round(horizontalSpace * density);
        this.verticalSpace = Math.round(verticalSpace * density);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Whether the gap above the first row is kept. */
    public void setTopEnabled(boolean enabled) {
        topEnabled = enabled;
    }

    /** Whether the gap below the last row is kept. */
    public void setBottomEnabled(boolean enabled) {
        bottomEnabled = enabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int itemCount = state.getItemCount();
        int spanCount = 1;
        int column = 0;
        int row = position;
        int lastRow = itemCount - 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            column = lookup.getSpanIndex(position, spanCount);
            row = lookup.getSpanGroupIndex(position, spanCount);
            lastRow = lookup.getSpanGroupIndex(itemCount - 1, spanCount);
        }
        // Each item takes its share of the column gaps, so all columns stay the same width.
        int left = column * horizontalSpace / spanCount;
        int right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        int top = row == 0 ? (topEnabled ? verticalSpace : 0) : verticalSpace;
        int bottom = row == lastRow && bottomEnabled ? verticalSpace : 0;
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (Color.alpha(paint.getColor()) == 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = manager.getDecoratedLeft(child);
            int top = manager.getDecoratedTop(child);
            int right = manager.getDecoratedRight(child);
            int bottom = manager.getDecoratedBottom(child);
            c.drawRect(left, top, right, child.getTop(), paint);
            c.drawRect(left, child.getBottom(), right, bottom, paint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }
}
