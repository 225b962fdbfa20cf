/*
 * Holds what a Weixin circle share carries and checks it before sending. create copies the fields
 * into the ShareContent base and tags the object with Platform.CIRCLE. isValid applies the
 * per-type rules, and WeixinCircleHandler calls it before sharing.
 */
package com.brarono.edu.ushare;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 *
 * Description: 微信朋友圈内容
 */

public class WeixinCircleContent extends ShareContent {
    private String tag = WeixinCircleContent.class.getSimpleName();

    public enum WeixinCircleContentType {
        /** 文本分享 */
        TEXT,
        /** 图片分享 */
        IMG,
        /** 网页分享 */
        WEBPAGE
    }

    /**
     * Null until set, and a null type makes isValid log a warning and return false.
     */
    public WeixinCircleContentType contentType;

    public WeixinCircleContent(Context context) {
        this.context = context;
        this.platform = Platform.CIRCLE;
    }

    @Override
    public boolean isValid() {
        if (contentType == null) {
            Log.w(tag, "微信分享配置错误----没有配置分享类型");
            return false;
        }

        if (contentType == WeixinCircleContentType.TEXT) {
            // Text content needs only a non-empty description; title, url and media are not
            // checked.
            return !TextUtils.isEmpty(description);
        }

        if (contentType == WeixinCircleContentType.IMG) {
            return hasImage();
        }

        if (contentType == WeixinCircleContentType.WEBPAGE) {
            // The webpage case requires url, an image and a description, but not a title. For
            // example, url "", an image and a description "x" gives false.
            return !TextUtils.isEmpty(url) && hasImage() && !TextUtils.isEmpty(description);
        }

        return false;
    }

    /**
     * Stores the arguments as given, with no checks, and shares the ShareImage instance passed in.
     */
    public static WeixinCircleContent create(Context context, WeixinCircleContentType type,
                                             String title, String description, String url, ShareImage shareImage) {
        WeixinCircleContent result = new WeixinCircleContent(context);
        result.contentType = type;

        result.title = title;
        result.description = description;
        result.url = url;
        result.media = shareImage;

        return result;
    }

}
