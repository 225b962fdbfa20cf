// Stand-in for UMeng share (com.umeng.socialize.ShareAction): no share service is rebuilt; share() records the share and tells the listener.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    private static final int KEPT = 20;
    private static final List<ShareAction> SHARED = new ArrayList<>();

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private UMImage image;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * Tells the listener onStart, then onResult once the share is recorded, or onError when UMShareAPI.init
     * was not called, no platform is set, the platform was not configured through PlatformConfig, or there is nothing to share.
     */
    public void share() {
        if (callback != null) callback.onStart(platform);
        String problem = null;
        if (!UMShareAPI.isInitialized()) {
            problem = "UMShareAPI.init was not called";
        } else if (platform == null) {
            problem = "no platform set";
        } else if (!PlatformConfig.isConfigured(platform)) {
            problem = platform + " is not configured through PlatformConfig";
        } else if (text == null && image == null && web == null) {
            problem = "nothing to share";
        }
        if (problem != null) {
            if (callback != null) callback.onError(platform, new IllegalStateException(problem));
            return;
        }
        synchronized (SHARED) {
            SHARED.add(this);
            if (SHARED.size() > KEPT) SHARED.remove(0);
        }
        if (callback != null) callback.onResult(platform);
    }

    /** The last shares done, oldest first. */
    public static List<ShareAction> getShared() {
        synchronized (SHARED) {
            return Collections.unmodifiableList(new ArrayList<>(SHARED));
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public UMImage getImage() {
        return image;
    }

    public UMWeb getWeb() {
        return web;
    }
}
