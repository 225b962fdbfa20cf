/*
 * Shows group students in a grid that can fold to its first foldCount students, always followed by
 * a delete tile in the default flow. The full list is kept in allItems and data is rebuilt from
 * it; unlike the parent fold adapter, the constructor already appends the delete tile. The
 * selection mark on student tiles depends on getHasParent, and it is hidden on the delete tile.
 */
package com.brarono.edu.uiadpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.teyou.commonlib.util.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class StuItemGridAdapterFold extends SimpleBaseAdapter<GroupStuSimBean> {

    /**
     * With 20 students the folded grid shows 17 students plus the delete tile, 18 tiles.
     */
    private int foldCount = 17;// 默认折叠大小
    /**
     * Holds only real students; delete tiles are created fresh on each rebuild and kept out of
     * this list.
     */
    private List<GroupStuSimBean> allItems = new ArrayList<GroupStuSimBean>();
    private boolean folded = false; // 是否折叠

    public StuItemGridAdapterFold(Context context, List<GroupStuSimBean> datas) {
        super(context, datas);
        this.allItems.addAll(datas);
        this.folded = true;
        // Copying into allItems first keeps the full list, since applyFold begins by clearing
        // data.
        applyFold();
    }
    private void applyFold() {
        data.clear();
        if (folded) {
            if (allItems != null && allItems.size() > foldCount) {
                data.addAll(allItems.subList(0, foldCount));
                // The delete tile always goes last, after the students.
                data.add(createDeleteBean());
            } else {
                data.addAll(allItems);
                data.add(createDeleteBean());

            }
        } else {
            data.addAll(allItems);
            data.add(createDeleteBean());
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        holder.<TextView> getView(R.id.tv_name).setText(data.get(position).getNickName());
        SimpleDraweeView headView = holder.getView(R.id.iv_head);
        ImageView ivSel = holder.getView(R.id.iv_sel);
        // Nonzero type is the delete tile, which shows its drawable and never the selection mark.
        if(data.get(position).getType()!=0){
            ivSel.setVisibility(View.GONE);
            FrescoImageUtil.loadResourceImageProgressive(headView, data.get(position).getResId());
        }else{
            // For type 0 rows iv_sel is gone when getHasParent is 1 and visible for any
            // other value.
            if (data.get(position).getHasParent()==1){
                ivSel.setVisibility(View.GONE);
            }else{
                ivSel.setVisibility(View.VISIBLE);
            }

            FrescoImageUtil.loadProgressiveImage(headView, data.get(position).getStuLogo());

        }

        return convertView;
    }

    /**
     * Each call builds a new delete tile: 20 students give 18 tiles folded and 21 unfolded; it
     * always returns true.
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
        return true;
    }
    /**
     * Same as the one-argument form except that an unfolded grid gets no delete tile; flag is not
     * read, so passing true or false makes no difference.
     */
    public boolean setGridFold(boolean folded,boolean flag) {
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
            // Unfolded through this overload, 20 students show as 20 tiles with no delete tile.
            data.clear();
            data.addAll(allItems);
            notifyDataSetChanged();
        }
        return true;
    }
    /**
     * Type 1 routes the tile to the drawable branch of getItemView, where iv_sel stays hidden.
     */
    private GroupStuSimBean createDeleteBean() {
        GroupStuSimBean bean = new GroupStuSimBean();
        bean.setType(1);
        bean.setNickName("删除");
        bean.setStuName("删除");
        bean.setResId(R.mipmap.btn_delete_ico);
        return bean;
    }


    @Override
    public int getItemResource() {
        return R.layout.headpic_name_item;
    }
}
