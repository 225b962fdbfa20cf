/*
 * Supplies banner pages that show an image: createView builds one center-cropped SimpleDraweeView
 * and keeps it, and bindData loads the given address into that view through buildFillImageUrl with
 * 600 and 192, showing default_pic as placeholder. createView must run before bindData, which uses
 * the stored view.
 */
package com.brarono.edu.homework.detail.type;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.brarono.edu.widget.convenientbanner.BannerHolder;

/**
 * ImageHolder
 */
public class BannerImageHolder implements BannerHolder<String> {
    private SimpleDraweeView imageView;
    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
    @Override
    public void bindData(Context context, int position, String data) {
        FrescoImageUtil.loadImageWithPlaceholder(context, imageView, AppUtils.buildFillImageUrl(data,600,192), R.drawable.default_pic);
    }
}
