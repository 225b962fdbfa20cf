/*
 * Entry points for sharing a webpage, either directly to one platform or through the share board.
 * shareWebpage builds one content for the given type, checks that the client is installed and
 * dispatches it with a callback-less handler. shareWithDialog fills in a missing description,
 * image or url. It then builds matching contents and handlers for the Weixin platforms, plus the
 * QQ ones when supportQQ is true, and shows a ShareDialog.
 */
package com.brarono.edu.ushare;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.brarono.edu.R;
import com.brarono.edu.api.ApiHost;
import com.brarono.edu.util.AppUtils;

/**
 *
 * ShareHelper.java
 *
 * Description: 分享类型
 */

public class ShareHelper {


    /**
     * 分享网页
     *
     * @param activity
     * @param logo  缩略图
     * @param shareTitle    分享的标题
     * @param shareContent  分享的具体信息
     * @param webUrl    分享的链接
     * @param type 1 微信好友 2 微信圈 3 qq 4 qq空间
     */
    public static void shareWebpage(Activity activity, String logo, String shareTitle,
                                     String shareContent, String webUrl,  int type){
        // The logo is resized to 150 by 150 through AppUtils; if that gives an empty url, the
        // launcher icon is used instead.
        ShareContent.ShareImage shareImage = new ShareContent.ShareImage().setImageUrl(AppUtils.buildFillImageUrl(logo, 150, 150));
        if (TextUtils.isEmpty(shareImage.imageUrl)) {
            shareImage.setResId(R.mipmap.ic_launcher);
        }
        // type picks the platform: 1 gives Weixin, 2 gives the Weixin circle, 3 gives QQ and 4
        // gives QQ Zone.
        ShareContent sharecontent= null;
        if(type==1){
            sharecontent = WeixinContent.create(activity,
                    WeixinContent.ContentType.WEBPAGE, shareTitle, shareContent, webUrl, shareImage);
        }else if(type==2){
            sharecontent = WeixinCircleContent.create(activity,
                    WeixinCircleContent.WeixinCircleContentType.WEBPAGE, shareTitle,shareContent,webUrl,
                    shareImage);
        }else if(type==3){
            sharecontent = QqContent.create(activity,
                    QqContent.QqContentType.WEBPAGE,shareTitle,shareContent,webUrl,
                    shareImage);
        }else if(type==4){
            sharecontent = QzoneContent.create(activity,
                    QzoneContent.QzoneContentType.WEBPAGE,shareTitle,shareContent,
                    webUrl, shareImage);
        }
        // Any other type, for example 0 or 5, leaves sharecontent null and returns without
        // feedback.
        if (sharecontent==null) return;

        // The handlers get a null callback, so only the listener's toast reports the outcome.
        if(PlatformChecker.getInstance().isInstalled(activity,sharecontent.platform)){
            if(type==1){
                ShareManager.getInstance().dispatch(new WeixinShareTarget(activity, null),
                        sharecontent);
            }else if(type==2){
                ShareManager.getInstance().dispatch(new WeixinCircleHandler(activity, null),
                        sharecontent);
            }else if(type==3){
                ShareManager.getInstance().dispatch(new QqHandler(activity, null),
                        sharecontent);
            }else if(type==4){
                ShareManager.getInstance().dispatch(new QzoneHandler(activity, null),
                        sharecontent);
            }
        }else{
            Toast.makeText(activity, "该客户端尚未安装", Toast.LENGTH_SHORT).show();
        }

    }


    public static void shareWithDialog(FragmentActivity activity, String imageUrl, String title,
                                       String description, String url,
                                       ShareCallback callback, ShareDialog.ItemClickListener clickListener) {
        // Defaults supportQQ to true, so all four platforms appear.
        shareWithDialog(activity,imageUrl,title,description,url,callback,clickListener,true);
    }

    public static void shareWithDialog(FragmentActivity activity, String imageUrl, String title,
                                         String description, String url,
                                         ShareCallback callback, ShareDialog.ItemClickListener clickListener,boolean supportQQ){



        // Webpage content fails isValid without a description, so the title is used in its place;
        // an empty title still makes every item invalid.
        if (TextUtils.isEmpty(description)) {
            description = title;
        }

        ShareContent.ShareImage shareImage = new ShareContent.ShareImage();
        // Without an image url, the launcher icon is the thumbnail; this keeps hasImage true so
        // webpage validation can pass.
        if (TextUtils.isEmpty(imageUrl)) {
            shareImage.setResId(R.mipmap.ic_launcher);
        } else {
            shareImage.setImageUrl(AppUtils.buildFillImageUrl(imageUrl, 150, 150));
        }

        if (TextUtils.isEmpty(url)) {
            // An empty link falls back to the API host, so the url check in isValid always passes.
            url = ApiHost.API_HOST;
        }


        ShareContent wxContent = WeixinContent.create(activity,
                WeixinContent.ContentType.WEBPAGE, title, description, url, shareImage);
        // The circle content gets the title as its description as well.
        ShareContent wxCircleContent = WeixinCircleContent.create(activity,
                WeixinCircleContent.WeixinCircleContentType.WEBPAGE, title, title, url, shareImage);
        // Handlers and contents are added in matching platform order, for example Weixin handler
        // first and Weixin content first.
        if (supportQQ) {

            ShareContent qqContent = QqContent.create(activity,
                    QqContent.QqContentType.WEBPAGE, title, description, url, shareImage);
            ShareContent qzoneContent = QzoneContent.create(activity,
                    QzoneContent.QzoneContentType.WEBPAGE, title, description, url, shareImage);
            new ShareDialog.ShareDialogBuilder(activity)
                    .addHandlers(new WeixinShareTarget(activity, callback),
                            new WeixinCircleHandler(activity, callback),
                            new QqHandler(activity, callback),
                            new QzoneHandler(activity, callback))
                    .addContents(wxContent, wxCircleContent, qqContent, qzoneContent)
                    .showWithListener(activity,clickListener);
        } else {
            new ShareDialog.ShareDialogBuilder(activity)
                    .addHandlers(new WeixinShareTarget(activity, callback),
                            new WeixinCircleHandler(activity, callback))
                    .addContents(wxContent, wxCircleContent)
                    .showWithListener(activity,clickListener);
        }

    }
}
