/*
 * Holds what a QQ Zone share carries and checks it before sending. create fills the fields
 * inherited from ShareContent and tags the object with Platform.QZONE. isValid applies the
 * per-type rules, and QzoneHandler calls it before sharing.
 */
package com.brarono.edu.ushare;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 *
 * Description: QQ空间内容
 */

public class QzoneContent extends ShareContent {
    private String tag = QzoneContent.class.getSimpleName();

    public enum QzoneContentType {
        /** 文本分享 */
        TEXT,

        /** 图片分享 */
        IMG,

        /** 网页分享 */
        WEBPAGE
    }

    /**
     * Starts as null, and isValid returns false until it is set.
     */
    public QzoneContentType contentType;

    public QzoneContent(Context context) {
        this.context = context;
        this.platform = Platform.QZONE;
    }

    @Override
    public boolean isValid() {
        if (contentType == null) {
            Log.w(tag, "QQ空间分享配置错误----没有配置分享类型");
            return false;
        }

        if (contentType == QzoneContentType.TEXT) {
            return !TextUtils.isEmpty(description);
        }

        if (contentType == QzoneContentType.IMG) {
            return hasImage();
        }

        if (contentType == QzoneContentType.WEBPAGE) {
            // Webpage content needs a url, an image for the thumbnail and a description.
            return !TextUtils.isEmpty(url) && hasImage() && !TextUtils.isEmpty(description);
        }

        return false;
    }

    /**
     * Copies its arguments without checks, so a bad combination only shows when a handler calls
     * isValid.
     */
    public static QzoneContent create(Context context, QzoneContentType type, String title, String description, String url, ShareImage shareImage) {
        QzoneContent result = new QzoneContent(context);
        result.contentType = type;

        result.title = title;
        result.description = description;
        result.url = url;
        result.media = shareImage;

        return result;
    }

}
