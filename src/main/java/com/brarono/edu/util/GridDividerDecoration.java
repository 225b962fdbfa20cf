// Coloured gaps between the cells of a grid; the same spacing as SpaceItemDecoration.
package com.brarono.edu.util;

import android.content.Context;

public class GridDividerDecoration extends SpaceItemDecoration {

    /** See SpaceItemDecoration: colour, then column and row gaps in dp. */
    public GridDividerDecoration(Context context, int color, float horizontalSpace, float verticalSpace) {
        super(context, color, horizontalSpace, verticalSpace);
    }
}
