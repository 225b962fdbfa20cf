/*
 * Sends QzoneContent to QQ Zone through the Umeng ShareAction. share rejects content of the wrong
 * class, and content that fails isValid. doShare chooses text, image or webpage media by
 * contentType. Results go to the inherited umengListener, which toasts and then notifies the
 * callback.
 */
package com.brarono.edu.ushare;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 *
 * Description:QZone分享平台
 */
public class QzoneHandler extends ShareHandler {

    private String tag = QzoneHandler.class.getSimpleName();

    public QzoneHandler(Context context, ShareCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void share(ShareContent content) {
        // Wrong content is only logged; the callback gets nothing, so callers cannot tell this
        // case from a share still in progress.
        if (!(content instanceof QzoneContent)) {
            Log.w(tag, "QZone分享配置错误----类型不匹配");
            return;
        }

        QzoneContent qzoneContent = (QzoneContent) content;

        // Invalid content returns silently, with no log and no callback.
        if (!qzoneContent.isValid()) {
            return;
        }

        doShare(qzoneContent);
    }


    private void doShare(QzoneContent qzoneContent) {
        if (qzoneContent.contentType == QzoneContent.QzoneContentType.TEXT) {
            // The cast requires content created with an Activity context; the text share sends
            // only the description.
            new ShareAction((Activity) qzoneContent.context).setPlatform(SHARE_MEDIA.QZONE).setCallback(umengListener).withText(qzoneContent.description.toString()).share(); //分享文字
        } else if (qzoneContent.contentType == QzoneContent.QzoneContentType.IMG) {
            new ShareAction((Activity) qzoneContent.context).setPlatform(SHARE_MEDIA.QZONE).setCallback(umengListener).withMedia(qzoneContent.buildImage()).share(); //分享图片
        } else if (qzoneContent.contentType == QzoneContent.QzoneContentType.WEBPAGE) {
            new ShareAction((Activity) qzoneContent.context).setPlatform(SHARE_MEDIA.QZONE).setCallback(umengListener).withMedia(qzoneContent.buildWebpage()).share(); //分享网页
        }
    }
}
