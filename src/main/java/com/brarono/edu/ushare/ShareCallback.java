/*
 * The result of a share, one method per outcome, keyed by Platform.
 */
package com.brarono.edu.ushare;

/**
 *
 * ShareCallback.java
 *
 * Description: 分享回调
 */
public interface ShareCallback {
    void onSuccess(Platform platform);
    void onError(Platform platform, Throwable throwable);
    void onCancel(Platform platform);
}
