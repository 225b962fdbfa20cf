/*
 * Sends WeixinCircleContent to the Weixin circle through the Umeng ShareAction. share rejects
 * other content classes with a warning, and invalid content silently. doShare chooses text, image
 * or webpage media by contentType, and the inherited umengListener reports the result.
 */
package com.brarono.edu.ushare;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 *
 * Description: 微信朋友圈分享平台
 */
public class WeixinCircleHandler extends ShareHandler {

    private String tag = WeixinCircleHandler.class.getSimpleName();

    public WeixinCircleHandler(Context context, ShareCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void share(ShareContent content) {
        // Only a content of the circle class is accepted, even if another class carries
        // Platform.CIRCLE.
        if (!(content instanceof WeixinCircleContent)) {
            Log.w(tag, "朋友圈分享配置错误----类型不匹配");
            return;
        }

        WeixinCircleContent wContent = (WeixinCircleContent) content;

        // Validity is checked here so that doShare can dereference description, url and media
        // without further checks.
        if (!wContent.isValid()) {
            return;
        }

        doShare(wContent);
    }


    private void doShare(WeixinCircleContent wContent) {
        if (wContent.contentType == WeixinCircleContent.WeixinCircleContentType.TEXT) {
            // The cast requires an Activity context; the text share sends only the description.
            new ShareAction((Activity) wContent.context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umengListener).withText(wContent.description.toString()).share(); //分享文字
        } else if (wContent.contentType == WeixinCircleContent.WeixinCircleContentType.IMG) {
            // buildImage picks the first set image source, in the order fixed in ShareContent.
            new ShareAction((Activity) wContent.context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umengListener).withMedia(wContent.buildImage()).share(); //分享图片
        } else if (wContent.contentType == WeixinCircleContent.WeixinCircleContentType.WEBPAGE) {
            new ShareAction((Activity) wContent.context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umengListener).withMedia(wContent.buildWebpage()).share(); //分享网页
        }
    }
}
