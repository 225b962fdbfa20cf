// Stand-in for SuperRecycleView: gaps around recycler items.
package com.superrecycleview.superlibrary.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int right;
    private final int bottom;

    /**
     * In a grid every cell gets space on its right and below (callers pad the list's left edge by
     * the same amount); in a plain list every row gets space below.
     */
    public SpaceItemDecoration(int space) {
        this(0, space, space);
    }

    /** Every cell gets these gaps on its left, right and below. */
    public SpaceItemDecoration(int left, int right, int bottom) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean grid = parent.getLayoutManager() instanceof GridLayoutManager
                && ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() > 1;
        if (grid) {
            outRect.set(left, 0, right, bottom);
        } else {
            outRect.set(left, 0, left == 0 ? 0 : right, bottom);
        }
    }
}
