/*
 * Base for per-platform share data. Subclasses set platform and implement isValid, and handlers
 * turn the fields into Umeng media through buildImage and buildWebpage. hasImage and buildImage
 * read the same ShareImage sources, so validation and building agree.
 */
package com.brarono.edu.ushare;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享内容
 *
 */
public abstract class ShareContent {

    public Context context;

    public Platform platform;
    public CharSequence url;
    public CharSequence title;
    public CharSequence description;
    public ShareImage media;

    public abstract boolean isValid();


    /**
     * Takes the first source that is set, in order: resource id, image url, local path, bitmap,
     * then bytes. For example, a resId of 0 with a non-empty imageUrl yields a url image. It
     * returns null when none is set, and media itself must not be null.
     */
    public UMImage buildImage() {
        UMImage image = null;
        if(media.resId != 0) {
            image = new UMImage(context, media.resId);
        } else if(!TextUtils.isEmpty(media.imageUrl)) {
            image = new UMImage(context, media.imageUrl.toString());
        }else if(!TextUtils.isEmpty(media.imagePath)) {
            image = new UMImage(context, media.imagePath.toString());
        } else if(media.bitmap != null) {
            image = new UMImage(context, media.bitmap);
        } else if (media.bytes != null) {
            image = new UMImage(context, media.bytes);
        }
        return image;
    }


    public UMWeb buildWebpage() {

        // url and description are dereferenced, so both must be non-null; isValid guarantees this
        // for webpage content.
        UMWeb web = new UMWeb(url.toString());
        web.setTitle(title == null ? null : title.toString());
        web.setThumb(buildImage());
        web.setDescription(description.toString());

        return web;

    }

    /**
     * Checks the same five sources as buildImage, so true means buildImage returns a non-null
     * image.
     */
    public boolean hasImage() {
        return media.resId != 0
                || !TextUtils.isEmpty(media.imageUrl)
                || !TextUtils.isEmpty(media.imagePath)
                || media.bitmap != null
                || media.bytes != null;
    }


    /**
     * Image sources for a share; the setters return this so calls can be chained.
     */
    public static class ShareImage {
        public int resId;                //图片的资源ID
        public CharSequence imageUrl;    //图片地址
        public CharSequence imagePath;   //图片本地地址
        public Bitmap bitmap;            //图片
        public byte[] bytes;             //图片数据

        public ShareImage setImageUrl(CharSequence imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareImage setImagePath(CharSequence imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public ShareImage setResId(int resId) {
            this.resId = resId;
            return this;
        }

        public ShareImage setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public ShareImage setBytes(byte[] bytes){
            this.bytes=bytes;
            return this;
        }
    }
}
