// Stand-in for the WeChat open SDK's WXAPIFactory, written from its callers. There is no WeChat client: the
// account signed in to "WeChat" on this machine is the one configured in the system properties (or else the
// application meta-data) wechat.openid, wechat.nickname and wechat.headimgurl; without it WeChat counts as not
// installed. A SendAuth request is approved for that account: WXOAuth issues a code, and the app's
// <package>.wxapi.WXEntryActivity is started with the answer, which handleIntent hands to the app's handler.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext(), appId);
    }

    private static class Api implements IWXAPI {

        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            appId = id;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return setting("wechat.openid") != null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendAuth.Req) || !isWXAppInstalled()) {
                return false;
            }
            String code = WXOAuth.issueCode(appId, new String[]{setting("wechat.openid"),
                    setting("wechat.nickname"), setting("wechat.headimgurl")});
            Intent intent = new Intent();
            intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("_wxapi_command_type", SendAuth.TYPE);
            intent.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
            intent.putExtra("_wxapi_sendauth_resp_token", code);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != SendAuth.TYPE) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_AUTH_DENIED);
            resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
            handler.onResp(resp);
            return true;
        }

        private String setting(String key) {
            String value = System.getProperty(key);
            if (value != null) {
                return value;
            }
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                return info.metaData == null ? null : info.metaData.getString(key);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
