/*
 * Shows group parents in a grid that can fold to its first foldCount entries, with an extra delete
 * tile appended after the parents. The full list lives in allItems, and data, the shown list, is
 * rebuilt from it. The constructor's applyFold adds no delete tile; only setGridFold appends one,
 * so the tile appears after the first setGridFold call. The delete tile is never added to
 * allItems.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupParentSimBean;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.teyou.commonlib.util.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ParentItemGridAdapterFold extends SimpleBaseAdapter<GroupParentSimBean> {

    /**
     * Folded, 20 parents show as 17 tiles plus the delete tile once setGridFold has run.
     */
    private int foldCount = 17;// 默认折叠大小
    private List<GroupParentSimBean> allItems = new ArrayList<GroupParentSimBean>();

    private boolean folded = false; // 是否折叠

    public ParentItemGridAdapterFold(Context context, List<GroupParentSimBean> datas) {
        super(context, datas);
        // Copied first because applyFold clears data before refilling it.
        this.allItems.addAll(datas);
        this.folded = true;
        applyFold();
    }

    private void applyFold() {
        data.clear();
        if (folded) {
            if (allItems != null && allItems.size() > foldCount) {
                data.addAll(allItems.subList(0, foldCount));
            } else {
                data.addAll(allItems);

            }
        } else {
            data.addAll(allItems);

        }
    }
    /**
     * Builds the delete tile: type 1 sends getItemView down the resource-image branch, and the
     * nickname text becomes its label.
     */
    private GroupParentSimBean createDeleteBean() {
        GroupParentSimBean bean = new GroupParentSimBean();
        bean.setType(1);
        bean.setRelationName("删除");
        bean.setNickname("删除");
        bean.setResId(R.mipmap.btn_delete_ico);
        return bean;
    }

    /**
     * Type decides the row style: nonzero rows show the bare nickname with a local drawable, type
     * 0 rows show the parent label and remote head picture.
     */
    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        SimpleDraweeView headView = holder.getView(R.id.iv_head);
        if (data.get(position).getType() != 0) {
            holder.<TextView> getView(R.id.tv_name)
                    .setText(data.get(position).getNickname());
            FrescoImageUtil.loadResourceImageProgressive(headView, data.get(position).getResId());
        } else {
            // An empty relation name falls back to the fixed 的家长 suffix.
            if (TextUtils.isEmpty(data.get(position).getRelationName())){
                holder.<TextView>getView(R.id.tv_name).setText(data.get(position).getNickname() + "的家长");
            }else {
                holder.<TextView>getView(R.id.tv_name).setText(data.get(position).getNickname() + "的"+data.get(position).getRelationName());
            }
            FrescoImageUtil.loadProgressiveImage(headView, data.get(position).getHeadpic());
        }
        return convertView;
    }

    /**
     * Every call creates a new delete tile and places it last: folding 20 parents gives 17 plus 1
     * tiles, and unfolding gives 21.
     */
    public boolean setGridFold(boolean folded) {
        this.folded = folded;
        if (folded) {
            data.clear();
            if (allItems != null && allItems.size() > foldCount) {
                data.addAll(allItems.subList(0, foldCount));
                data.add(createDeleteBean());
            } else {
                data.addAll(allItems);
                data.add(createDeleteBean());
            }
            notifyDataSetChanged();
        } else {
            data.clear();
            data.addAll(allItems);
            data.add(createDeleteBean());
            notifyDataSetChanged();
        }
        // Always returns true, whichever state was requested.
        return true;
    }

    @Override
    public int getItemResource() {
        return R.layout.headpic_name_item;
    }
}
