/*
 * Renders NewsBean items in two row layouts. getItemViewLayoutId picks the video layout for items
 * whose type is 1 and the plain layout for all others. convert fills the shared text fields and
 * loads the logo into whichever image view that layout carries.
 */
package com.brarono.edu.news;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.bean.NewsBean;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class NewsAdapter extends SuperBaseAdapter<NewsBean> {

    private Context context;

    public NewsAdapter(Context context, List<NewsBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsBean data, int position) { // here we don't really use the position parameter
        holder.setText(R.id.tv_msg_title, data.getTitle());
        holder.setText(R.id.tv_catelog_name, data.getCatelogName());
        // The top marker shows only when isTop equals 1.
        holder.setVisible(R.id.tv_is_top, data.getIsTop()==1);
        holder.setText(R.id.tv_createdon, data.getCreatedon());
        holder.setText(R.id.tv_read_count, "阅读数 " + data.getReadCount());

        // This test must agree with the one in getItemViewLayoutId, because each branch looks up
        // an image view id from the matching layout. Type 1 loads a 400 by 250 image into
        // sdv_video_img, and other types load a 180 by 180 image into sdv_photo. Both fall back to
        // default_pic.
        if(data.getType() == 1){
            SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.sdv_video_img);
            FrescoImageUtil.loadResizedImageWithFallback(sdv, data.getLogo(), 400, 250, R.drawable.default_pic);

        }else{
            SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.sdv_photo);
            FrescoImageUtil.loadResizedImageWithFallback(sdv, data.getLogo(), 180, 180, R.drawable.default_pic);
        }

    }

    @Override
    protected int getItemViewLayoutId(int position, NewsBean item) {
        if(mData.get(position).getType() == 1){
            return R.layout.item_home_news_video;
        }
        return R.layout.item_home_news;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, NewsBean item, int position) {

    }
}
