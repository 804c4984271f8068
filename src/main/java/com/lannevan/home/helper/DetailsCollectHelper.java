/*
 * Drives the favourite (collect) and share-report actions of a details web view screen. Each
 * collect request shows a loading dialog and sends a call through HttpApi with callbackHandler.
 * The handler later hides the dialog, reads the reply by its message code, and updates the
 * screen's collected state, web view and events. checkLoginAndCollect keeps the content id and
 * type in fields, so that when the user must log in first, message 9999 can repeat the request
 * with the same values. extractQueryParam is a standalone static URL helper.
 */
package com.lannevan.home.helper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.application.MyApplicatiion;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.IsColl;
import com.ixlevan.utils.library.bean.NetCallBack;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpApi;

public class DetailsCollectHelper {

    /**
     * The screen this helper updates; the handler writes its collected flag and reads its type and
     * webView, and reportShare reads its shareMedia.
     */
    private DetailsWebViewActivity activity;

    /**
     * Last values given to checkLoginAndCollect, kept for the retry after login; null until that
     * method is first called.
     */
    private String contentId;
    private String contentType;

    public DetailsCollectHelper(DetailsWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks the server only when logged in; no loading dialog is shown here, though the handler
     * still calls hideLoading on the reply.
     */
    public void queryCollectStatus(int infoId, int type) {
        //查询收藏
        if (MyApplicatiion.isLoggedIn()) {
            HttpApi.isCollect(String.valueOf(infoId), String.valueOf(type), callbackHandler);
        }
    }

    /**
     * 添加收藏
     */
    public void collect(int articleId, int type) {
        DialogUtils.showLoading(activity, "收藏中");
        HttpApi.addCollect(articleId, type, callbackHandler);
    }

    /**
     * 删除收藏
     */
    public void cancelCollect(int articleId, int type) {
        DialogUtils.showLoading(activity, "取消中");
        HttpApi.cancelCollect(articleId, type, callbackHandler);
    }

    /**
     * Stores the arguments first, because the not-logged-in branch only opens the login screen,
     * and the later 9999 message calls this method again using the fields.
     */
    public void checkLoginAndCollect(String contentType, String contentId) {
        this.contentType = contentType;
        this.contentId = contentId;
        //判断是否登录
        if (MyApplicatiion.isLoggedIn()) {
            HttpApi.submitCollect(contentId, contentType, callbackHandler);
        } else {
            // Registers this helper's handler with the application before opening LoginActivity,
            // so the login flow can find a waiting caller.
            MyApplicatiion.setHandler(callbackHandler);
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Returns the value of the first name=value pair whose text starts with param followed by '=',
     * or an empty string. Example: for url "a?x=1&y=2" and param "y", the url becomes
     * "a?x=1&y=2&", startIndex is 2, the tail "x=1&y=2&" splits into "x=1" and "y=2", and "2" is
     * returned. With no '?', indexOf gives -1, so startIndex is 0 and the whole url is scanned.
     */
    public static String extractQueryParam(String url, String param) {
        String val = "";

        url += "&";
        int startIndex = url.indexOf("?") + 1;

        String endStr = url.substring(startIndex, url.length());
        String[] parts = endStr.split("&");
        for (String part : parts) {
            if (part.startsWith(param + "=")) {
                val = part.replace(param + "=", "");
                break;
            }
        }
        return val;
    }

    /**
     * Created when the helper is constructed and bound, as Handler(Callback) is, to the looper of
     * the constructing thread, so replies are handled there. Returning false lets the Handler's
     * own handleMessage run as well.
     */
    private Handler callbackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs for every message, so any loading dialog from collect or cancelCollect is
            // closed whatever the reply.
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 9999:
                    // 登录回调后开启收藏操作
                    //开启收藏
                    checkLoginAndCollect(contentType, contentId);
                    break;

                case 10032:
                    // 取消收藏
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (null != baseBean) {
                        if (baseBean.isSussess()) {
                            activity.setCollected(false);
                            // For content of type 4 the page is reloaded so it shows the new
                            // state; the add branch does the same.
                            if (activity.type == 4) {
                                activity.webView.reload();
                            }
                            // Event 123 marks a cancelled favourite; the add branch posts 122
                            // instead.
                            activity.postEvent(123);
                        }
                        ToastUtils.showToast(baseBean.getDesc());
                    }
                    break;

                case 10004:
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;

                case 10071:
                    // 判断文章是否收藏
                    IsColl isColl = (IsColl) msg.obj;
                    // Only a reply of 1 sets the flag; any other value or a failed reply leaves
                    // the current state unchanged rather than clearing it.
                    if (null != isColl && isColl.isSussess() && null != isColl.getData()) {
                        if (isColl.getData().getIscollect() == 1) {//返回1代表已收藏
                            activity.setCollected(true);
                        }
                    }
                    break;

                case 10072:
                    // 添加收藏
                    BaseBean baseBean0 = (BaseBean) msg.obj;
                    if (null != baseBean0) {
                        if (baseBean0.isSussess()) {
                            activity.setCollected(true);
                            if (activity.type == 4) {
                                activity.webView.reload();
                            }
                            activity.postEvent(122);
                        }
                        ToastUtils.showToast(baseBean0.getDesc());
                    }
                    break;
                case 10066:
                    BaseBean baseBean1 = (BaseBean) msg.obj;
                    if (baseBean1 != null) {
                        ToastUtils.showToast(baseBean1.getDesc());
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Reports a share. The channel name comes from the screen's current shareMedia, defaulting to
     * QQ for any media other than the WeChat and Sina ones, including null.
     */
    public void reportShare(int contentId, int contentType, String channelId) {
        String channel = "QQ";
        if (activity.shareMedia == SHARE_MEDIA.WEIXIN || activity.shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
            channel = "微信";
        } else if (activity.shareMedia == SHARE_MEDIA.SINA) {
            channel = "微薄";
        }
        String contentType1 = null;
        // Maps the content type to the server code: 1 to 6 and 8 keep their number, 9 becomes "7",
        // 10 becomes "9", and any other value, such as 7, leaves contentType1 null.
        switch (contentType) {
            case 1:
                contentType1 = "1";
                break;
            case 2:
                contentType1 = "2";
                break;
            case 3:
                contentType1 = "3";
                break;
            case 4:
                contentType1 = "4";
                break;
            case 5:
                contentType1 = "5";
                break;
            case 6:
                contentType1 = "6";
                break;
            case 8:
                contentType1 = "8";
                break;
            case 9:
                contentType1 = "7";
                break;
            case 10:
                contentType1 = "9";
                break;
            default:
                break;
        }

        // contentId is sent as its decimal text, so 42 becomes "42".
        HttpApi.addShareRecord(channel, contentId + "", channelId, contentType1, new NetCallBack() {
            @Override
            public void onSuccess(Object result) {

            }
        });
    }
}
