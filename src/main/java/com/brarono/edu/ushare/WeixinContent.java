/*
 * Describes a WeChat share as text, image or web page, with a validity check that the WeChat
 * handler runs before anything is sent.
 */
package com.brarono.edu.ushare;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class WeixinContent extends ShareContent {

    private String tag = WeixinContent.class.getSimpleName();

    public ContentType type;

    public WeixinContent(Context context) {
        this.context = context;
        this.platform = Platform.WEIXIN;
    }

    /**
     * TEXT needs a description, IMG needs an image, WEBPAGE needs link, image and description; the
     * title is never checked, and a missing type logs a warning and fails.
     */
    @Override
    public boolean isValid() {
        boolean valid = false;
        if (type == null) {
            Log.w(tag, "微信分享配置错误----没有配置分享类型");
            valid = false;
        } else if (type == ContentType.TEXT) {
            valid = !TextUtils.isEmpty(description);
        } else if (type == ContentType.IMG) {
            valid = hasImage();
        } else if (type == ContentType.WEBPAGE) {
            valid = !TextUtils.isEmpty(url) && hasImage() && !TextUtils.isEmpty(description);
        }
        return valid;
    }


    /**
     * Only fills fields; whether they suffice is checked later, at share time.
     */
    public static WeixinContent create(Context context, ContentType type, String title, String description, String url, ShareImage media) {
        WeixinContent content = new WeixinContent(context);
        content.type = type;
        content.title = title;
        content.description = description;
        content.url = url;
        content.media = media;
        return content;
    }

    public enum ContentType {
        TEXT, IMG, WEBPAGE
    }
}
