/*
 * Holds what a QQ share carries and checks it before sending. create fills the fields inherited
 * from ShareContent, and the constructor tags the object with Platform.QQ. isValid then decides,
 * by content type, whether those fields are enough. QqHandler calls isValid before it builds any
 * share.
 */
package com.brarono.edu.ushare;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 *
 * Description: QQ内容
 */

public class QqContent extends ShareContent {

    private String tag = QqContent.class.getSimpleName();

    public enum QqContentType {
        /**文本分享*/
        TEXT,
        /**
         * 图片分享
         */
        IMG,
        /**
         * 网页分享
         */
        WEBPAGE
    }

    /**
     * The constructor leaves this null, so isValid rejects the content until a type is set, for
     * example through create.
     */
    public QqContentType contentType;



    public QqContent(Context context) {
        this.context = context;
        this.platform = Platform.QQ;
    }

    @Override
    public boolean isValid() {
        if (contentType == null ) {
            Log.w(tag,"QQ分享配置错误----没有配置分享类型");
            return false;
        }

        if (contentType == QqContentType.TEXT) {
            return !TextUtils.isEmpty(description);
        }

        if (contentType == QqContentType.IMG) {
            return hasImage();
        }

        if (contentType == QqContentType.WEBPAGE) {
            // A webpage share needs a link, an image for the thumbnail and a description; the
            // title may be null.
            return !TextUtils.isEmpty(url) && hasImage() && !TextUtils.isEmpty(description);
        }

        return false;
    }

    /**
     * 创建分享内容
     *
     * @param context
     * @param type 分享类型
     * @param title 标题，仅仅在WEBPAGE类型时有效
     * @param description
     *      此内容在文字分享时，必须填写
     *      此内容在网页分享时，必须填写
     * @param url 网页地址，如果类型为WEBPAGE时，必须填写
     * @param shareImage 图片，在图片、网页类型时有效
     */
    public static QqContent create(Context context, QqContentType type, String title, String description, String url, ShareImage shareImage) {
        QqContent result = new QqContent(context);
        result.contentType = type;

        result.title = title;
        result.description = description;
        result.url = url;
        result.media = shareImage;

        return result;
    }

}
