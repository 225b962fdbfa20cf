package com.brarono.edu.ushare;

/**
 *
 * Platform.java
 *
 * Description: 平台定义
 */
public enum Platform {
    /**
     * CIRCLE is reported for WEIXIN_CIRCLE, and WEIBO for SINA.
     */
    QQ,
    QZONE,
    WEIXIN,
    CIRCLE,
    WEIBO
}
