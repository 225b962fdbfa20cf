/*
 * Turns parallel lists of share handlers and contents into display items, each carrying the icon
 * and title resources picked from its content's platform.
 */
package com.brarono.edu.ushare;

import com.brarono.edu.R;

import java.util.ArrayList;
import java.util.List;

public class ShareItem {


    public int iconRes;
    public int titleRes;
    public ShareHandler target;
    public ShareContent content;

    /**
     * Pairs entries by index, so target i goes with content i. contents must hold at least
     * targets.size() entries or get throws IndexOutOfBoundsException; surplus contents are
     * ignored, and a null content fails when its platform is read.
     */
    public static List<ShareItem> buildItems(List<ShareHandler> targets, List<ShareContent> contents) {
        List<ShareItem> items = new ArrayList<>();
        for (int i = 0; i < targets.size(); i++) {
            ShareItem item = new ShareItem();
            item.target = targets.get(i);
            ShareContent content = contents.get(i);
            item.content = content;
            item.iconRes = iconFor(content.platform);
            item.titleRes = titleFor(content.platform);
            items.add(item);
        }
        return items;
    }

    /**
     * Returns 0, which is never a valid resource id, for a platform without a branch, such as
     * null; titleFor below follows the same pattern for string ids.
     */
    private static int iconFor(Platform platform) {
        int iconId = 0;
        if (platform == Platform.QQ) {
            iconId = R.drawable.img_share_qq;
        } else if (platform == Platform.QZONE){
            iconId = R.drawable.img_share_zone;
        } else if (platform == Platform.WEIXIN){
            iconId = R.drawable.img_share_wx;
        } else if (platform == Platform.CIRCLE){
            iconId = R.drawable.img_share_circle;
        } else if (platform == Platform.WEIBO){
            iconId = R.drawable.img_share_wb;
        }
        return iconId;
    }

    private static int titleFor(Platform platform) {
        int titleId = 0;
        if (platform == Platform.QQ) {
            titleId = R.string.share_qq;
        } else if (platform == Platform.QZONE){
            titleId = R.string.share_qq_zone;
        } else if (platform == Platform.WEIXIN){
            titleId = R.string.share_weixin;
        } else if (platform == Platform.CIRCLE){
            titleId = R.string.share_circle;
        } else if (platform == Platform.WEIBO){
            titleId = R.string.share_weibo;
        }
        return titleId;
    }
}
