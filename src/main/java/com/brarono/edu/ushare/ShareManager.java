/*
 * Starts shares of a web page, either straight to one platform or through a dialog offering
 * WeChat, WeChat Moments, QQ and Qzone. Both paths build the same thumbnail image, wrap title,
 * description and link in platform-specific WEBPAGE content, and pass it to the matching handler's
 * share method. The single instance keeps no state of its own, so calls don't depend on one
 * another.
 */
package com.brarono.edu.ushare;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.brarono.edu.R;
import com.brarono.edu.util.AppUtils;

public class ShareManager {

    private static ShareManager instance;

    private ShareManager() {

    }

    /**
     * Lazily creates the single instance, checking null again inside the class lock so two threads
     * that both pass the first check do not each construct one.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    public void share(Context context, String imageUrl,
                      String title,
                      String description,
                      String url,
                      Platform platform, ShareCallback callback) {
        ShareContent.ShareImage image;
        // With no image URL (null or empty) the app launcher icon becomes the thumbnail; a given
        // URL is passed to buildFillImageUrl with 150 by 150.
        if (!TextUtils.isEmpty(imageUrl)) {
            image = new ShareContent.ShareImage().setImageUrl(AppUtils.buildFillImageUrl(imageUrl, 150, 150));
        } else {
            image = new ShareContent.ShareImage().setResId(R.mipmap.ic_launcher);
        }

        PlatformChecker checker = PlatformChecker.getInstance();
        // Stops with a short toast when the target client isn't installed, before any content or
        // handler is made.
        if (!checker.isInstalled(context, platform)) {
            Toast.makeText(context, "该客户端尚未安装", Toast.LENGTH_SHORT).show();
            return;
        }

        ShareHandler handler = null;
        ShareContent pageContent = null;
        // Only four platforms have a case; for any other, WEIBO among them, handler and content
        // stay null and the guard below ends the call without feedback.
        switch (platform) {
            case WEIXIN:
                pageContent = WeixinContent.create(context, WeixinContent.ContentType.WEBPAGE, title, description, url, image);
                handler = new WeixinShareTarget(context, callback);
                break;
            case CIRCLE:
                pageContent = WeixinCircleContent.create(context, WeixinCircleContent.WeixinCircleContentType.WEBPAGE, title, description, url, image);
                handler = new WeixinCircleHandler(context, callback);
                break;
            case QZONE:
                pageContent = QzoneContent.create(context, QzoneContent.QzoneContentType.WEBPAGE, title, description, url, image);
                handler = new QzoneHandler(context, callback);
                break;
            case QQ:
                pageContent = QqContent.create(context, QqContent.QqContentType.WEBPAGE, title, description, url, image);
                handler = new QqHandler(context, callback);
                break;
        }

        if (handler == null || pageContent == null) {
            return;
        }

        dispatch(handler, pageContent);
    }

    public void shareWithDialog(FragmentActivity activity,
                                String imageUrl,
                                String title,
                                String description,
                                String url,
                                ShareCallback callback,
                                ShareDialog.ItemClickListener listener) {
        ShareContent.ShareImage image;
        if (!TextUtils.isEmpty(imageUrl)) {
            image = new ShareContent.ShareImage().setImageUrl(AppUtils.buildFillImageUrl(imageUrl, 150, 150));
        } else {
            image = new ShareContent.ShareImage().setResId(R.mipmap.ic_launcher);
        }

        // All four contents share the same title, description, link and image.
        WeixinContent wexinPage = WeixinContent.create(activity, WeixinContent.ContentType.WEBPAGE, title, description, url, image);
        WeixinCircleContent wexinCirclePage = WeixinCircleContent.create(activity, WeixinCircleContent.WeixinCircleContentType.WEBPAGE, title, description, url, image);
        QqContent qqPage = QqContent.create(activity, QqContent.QqContentType.WEBPAGE, title, description, url, image);
        QzoneContent qzonePage = QzoneContent.create(activity, QzoneContent.QzoneContentType.WEBPAGE, title, description, url, image);

        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(activity);

        // Handlers and contents are added in the same platform order: WeChat, Moments, QQ, Qzone.
        builder.addHandlers(new WeixinShareTarget(activity, callback),
                new WeixinCircleHandler(activity, callback),
                new QqHandler(activity, callback),
                new QzoneHandler(activity, callback))
                .addContents(wexinPage, wexinCirclePage, qqPage, qzonePage)
                .showWithListener(activity, listener);
    }

    /**
     * Package-private hook that passes the content to the handler's own share method.
     */
    void dispatch(ShareHandler target, ShareContent shareContent) {
        target.share(shareContent);
    }
}
