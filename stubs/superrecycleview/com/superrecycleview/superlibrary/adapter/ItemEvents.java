// Stand-in for SuperRecycleView: the item-click callback shared by the library's adapters.
package com.superrecycleview.superlibrary.adapter;

import android.view.View;

public interface ItemEvents {

    /** Told the tapped row's view, its data item and the item's index in the adapter's list. */
    interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }
}
