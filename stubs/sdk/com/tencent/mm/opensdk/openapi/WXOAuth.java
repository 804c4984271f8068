// Stand-in for WeChat's OAuth web API (sns/oauth2/access_token and sns/userinfo), which a WeChat callback screen
// calls with the code from a SendAuth answer. It answers in the web API's JSON from the codes that the WXAPIFactory
// stand-in issued: a code is good once, for the app id it was issued to; a token gives that account's profile.
package com.tencent.mm.opensdk.openapi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WXOAuth {

    private static final Map<String, Object[]> codes = new HashMap<>();
    private static final Map<String, String[]> tokens = new HashMap<>();

    static synchronized String issueCode(String appId, String[] account) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, new Object[]{appId, account});
        return code;
    }

    /** sns/oauth2/access_token?appid=&secret=&code=&grant_type=authorization_code */
    public static synchronized String accessToken(String appId, String secret, String code) {
        Object[] issued = code == null ? null : codes.remove(code);
        if (issued == null || !issued[0].equals(appId)) {
            return error(40029, "invalid code");
        }
        String[] account = (String[]) issued[1];
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        try {
            return new JSONObject().put("access_token", token).put("expires_in", 7200)
                    .put("openid", account[0]).put("scope", "snsapi_userinfo").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** sns/userinfo?access_token=&openid= */
    public static synchronized String userInfo(String accessToken, String openid) {
        String[] account = accessToken == null ? null : tokens.get(accessToken);
        if (account == null || !account[0].equals(openid)) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        try {
            return new JSONObject().put("openid", account[0]).put("nickname", account[1])
                    .put("headimgurl", account[2]).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String error(int code, String message) {
        return "{\"errcode\":" + code + ",\"errmsg\":\"" + message + "\"}";
    }
}
