/*
 * Sends WeChat content through Umeng's ShareAction, with umengListener as the result callback;
 * share is the entry point and refuses anything that is not valid WeixinContent.
 */
package com.brarono.edu.ushare;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeixinShareTarget extends ShareHandler {

    private String tag = WeixinShareTarget.class.getSimpleName();

    public WeixinShareTarget(Context context, ShareCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void share(ShareContent shareContent) {
        // Content of the wrong type only logs a warning and invalid content returns without a log;
        // neither reaches ShareAction.
        if (!(shareContent instanceof WeixinContent)) {
            Log.w(tag, "微信分享配置错误----类型不匹配");
            return;
        }

        WeixinContent content = (WeixinContent) shareContent;
        if (!content.isValid()) {
            return;
        }

        shareContent(content);
    }

    /**
     * The content's context is cast to Activity, so a share must start from an Activity context or
     * the cast throws ClassCastException. A type matching no branch sends nothing.
     */
    private void shareContent(WeixinContent wContent) {
        if (wContent.type == WeixinContent.ContentType.TEXT) {
            // description is non-empty here, because isValid passed for TEXT.
            new ShareAction((Activity) wContent.context).setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umengListener)
                    .withText(wContent.description.toString())
                    .share();
        } else if (wContent.type == WeixinContent.ContentType.IMG) {
            new ShareAction((Activity) wContent.context).setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umengListener)
                    .withMedia(wContent.buildImage())
                    .share();
        } else if (wContent.type == WeixinContent.ContentType.WEBPAGE) {
            new ShareAction((Activity) wContent.context).setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umengListener)
                    .withMedia(wContent.buildWebpage())
                    .share();
        }
    }
}
