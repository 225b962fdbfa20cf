/*
 * Holds a context plus parallel lists of share handlers and contents, and maps the app's Platform
 * values to the SHARE_MEDIA constants of the Umeng social library.
 */
package com.brarono.edu.ushare;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareConfig {

    public Context context;
    public List<ShareHandler> targets;
    public List<ShareContent> contents;



    /**
     * Both lists start empty and are public, so callers fill them directly.
     */
    public ShareConfig(Context context) {
        this.context = context;
        this.targets = new ArrayList<>();
        this.contents = new ArrayList<>();
    }

    /**
     * A value that matches none of the branches, null included, comes back as null.
     */
    public static SHARE_MEDIA toShareMedia(Platform platform) {
        SHARE_MEDIA targetPlatform = null;
        if (platform == Platform.QQ) {
            targetPlatform = SHARE_MEDIA.QQ;
        } else if (platform == Platform.QZONE){
            targetPlatform = SHARE_MEDIA.QQ;
        } else if (platform == Platform.WEIXIN){
            targetPlatform = SHARE_MEDIA.WEIXIN;
        } else if (platform == Platform.CIRCLE){
            targetPlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (platform == Platform.WEIBO){
            targetPlatform = SHARE_MEDIA.SINA;
        }

        return targetPlatform;
    }


}
