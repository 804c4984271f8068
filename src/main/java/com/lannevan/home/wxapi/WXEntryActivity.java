/*
 * WeChat delivers its result as an intent, either to a fresh instance through onCreate or to a
 * running one through onNewIntent, and both hand it to the SDK's handleIntent, which calls back
 * onReq or onResp. A successful auth response starts a worker thread that makes two web calls in
 * turn, the token request and then the profile request, and posts the outcome back to the main
 * thread. That outcome is either a toast or an EventBus message. The activity closes itself in
 * every callback without waiting for that thread.
 */
package com.lannevan.home.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.openapi.WXOAuth;
import com.ixlevan.utils.library.common.AppKeys;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调: WeChat answers the login screen's SendAuth request here. The code is exchanged for a
 * token and the user's profile, which goes to the login screen as event 100 "headimgurl,nickname,openid".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AppKeys.appId, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this delivery rather than
        // the one that first launched the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a SendAuth response with ERR_OK goes on to the web calls; cancelled or denied
        // logins and other response types fall through to finish.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            final String code = ((SendAuth.Resp) resp).code;
            // The two web calls block, so they run off the main thread, and the result goes back to it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject token = new JSONObject(WXOAuth.accessToken(AppKeys.appId, AppKeys.appSecret, code));
                        // The access_token and openid from the first reply feed the profile
                        // request.
                        final JSONObject user = new JSONObject(WXOAuth.userInfo(token.optString("access_token"), token.optString("openid")));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (user.has("errcode")) {
                                    ToastUtils.showToast("微信登录失败");
                                } else {
                                    // Joined with commas in a fixed order; for example headimgurl
                                    // "h", nickname "Ann" and openid "o1" give "h,Ann,o1".
                                    EventBus.getDefault().post(new MessageEvent(100, user.optString("headimgurl") + ","
                                            + user.optString("nickname") + "," + user.optString("openid")));
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // Either reply failing to parse as a JSON object ends here, with the same
                        // toast as an errcode reply.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("微信登录失败");
                            }
                        });
                    }
                }
            }).start();
        }
        // Runs at once for every response, whether or not the worker thread was started.
        finish();
    }
}
