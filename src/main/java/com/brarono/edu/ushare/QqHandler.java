/*
 * Sends QqContent to QQ through the Umeng ShareAction. share drops content of another type, or
 * content that fails isValid, and only the type mismatch is logged. doShare then picks text, image
 * or webpage media by the content type. The outcome reaches the inherited umengListener, which
 * shows a toast and forwards it to the callback.
 */
package com.brarono.edu.ushare;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 *
 * Description: QQ分享平台
 */
public class QqHandler extends ShareHandler {

    private String tag = QqHandler.class.getSimpleName();

    public QqHandler(Context context, ShareCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void share(ShareContent content) {
        // Rejected content never reaches the callback, so the caller gets no result at all.
        if (!(content instanceof QqContent)) {
            Log.w(tag, "QQ分享配置错误----类型不匹配");
            return;
        }

        QqContent qqContent = (QqContent) content;

        if (!qqContent.isValid()) {
            return;
        }

        doShare(qqContent);
    }


    private void doShare(QqContent qqContent) {
        if (qqContent.contentType == QqContent.QqContentType.TEXT) {
            // The content's context must be an Activity, because ShareAction is built from it
            // through this cast.
            new ShareAction((Activity) qqContent.context).setPlatform(SHARE_MEDIA.QQ).setCallback(umengListener).withText(qqContent.description.toString()).share(); //分享文字
        } else if (qqContent.contentType == QqContent.QqContentType.IMG) {
            new ShareAction((Activity) qqContent.context).setPlatform(SHARE_MEDIA.QQ).setCallback(umengListener).withMedia(qqContent.buildImage()).share(); //分享图片
        } else if (qqContent.contentType == QqContent.QqContentType.WEBPAGE) {
            new ShareAction((Activity) qqContent.context).setPlatform(SHARE_MEDIA.QQ).setCallback(umengListener).withMedia(qqContent.buildWebpage()).share(); //分享网页
        }
    }
}
