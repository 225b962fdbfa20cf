/*
 * Binds ShareItem entries to cells of the share board. Every item uses one layout and shows its
 * icon resource and its title resource. The title resource is resolved to text through the context
 * kept at construction.
 */
package com.brarono.edu.ushare;

import android.content.Context;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.adapter.BaseMultiItemRecycleViewAdapter;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 *
 * ShareAdapter.java
 *
 * Description: 对应recycler的分享的单元
 */
public class ShareAdapter extends BaseMultiItemRecycleViewAdapter<ShareItem> {

    private Context context;
    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public ShareAdapter(Context context, List<ShareItem> datas) {
        super(context, datas);
        this.context = context;
    }



    @Override
    protected int getItemLayout(int viewType, ShareItem item) {
        // Every view type maps to the same layout, so viewType and item are ignored.
        return R.layout.share_item_social;
    }


    @Override
    protected void bindItem(BaseViewHolder holder, ShareItem shareItem, int position) {
        // iconRes and titleRes must be real resource ids; getString throws for an unknown id.
        holder.setImageResource(R.id.item_img,shareItem.iconRes);
        holder.setText(R.id.item_text,context.getString(shareItem.titleRes));
    }

    @Override
    protected void onBindItemDone(BaseViewHolder holder, ShareItem item, int position) {

    }
}
