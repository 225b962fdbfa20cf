/*
 * Base for per-platform share senders. Each subclass stores a context and an optional callback and
 * implements share. The shared umengListener turns Umeng results into a toast and a ShareCallback
 * call tagged with a Platform.
 */
package com.brarono.edu.ushare;

import android.content.Context;
import android.widget.Toast;

import com.brarono.edu.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 *
 * Description: 绑定分享平台
 */
public abstract class ShareHandler {

    public Context context;
    public ShareCallback callback;

    /**
     * Passed to every ShareAction the subclasses create; it reads the context and callback fields
     * at the time each result arrives.
     */
    public UMShareListener umengListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The toast always shows, even when callback is null; context must be valid when the
            // result comes back.
            Toast.makeText(context, R.string.share_success, Toast.LENGTH_SHORT).show();
            if(callback != null) {
                callback.onSuccess(toPlatform(share_media));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, R.string.share_failed, Toast.LENGTH_SHORT).show();
            if(callback != null) {
                callback.onError(toPlatform(share_media),throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(context, R.string.share_cancel, Toast.LENGTH_SHORT).show();
            if(callback != null) {
                callback.onCancel(toPlatform(share_media));
            }
        }

        // Maps Umeng media to Platform; any other media gives null, so callbacks must accept a
        // null platform.
        private Platform toPlatform(SHARE_MEDIA media) {
            Platform platform = null;
            if(media == SHARE_MEDIA.QQ) {
                platform = Platform.QQ;
            } else if(media == SHARE_MEDIA.QZONE) {
                platform = Platform.QZONE;
            } else if(media == SHARE_MEDIA.WEIXIN) {
                platform = Platform.WEIXIN;
            } else if(media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                platform = Platform.CIRCLE;
            } else if (media == SHARE_MEDIA.SINA) {
                platform = Platform.WEIBO;
            }
            return platform;
        }

    };


    /**
     * Implementations check the content class and validity and return quietly when either fails.
     */
    public abstract void share(ShareContent content);
}
