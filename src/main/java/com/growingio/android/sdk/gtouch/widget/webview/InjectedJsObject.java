/*
 * Exposes a JavaScript bridge that lets a page report tracking events to the native side.
 * injectedJsFun builds a script defining window.gio, which turns each non-string argument into
 * JSON text and passes the array to the bridge's gio method. gio treats the first element as a
 * function name and hands the rest to track only for "track". track reads the event name and
 * optional JSON attributes, then sends them to BuryService.
 */
package com.growingio.android.sdk.gtouch.widget.webview;

import android.webkit.JavascriptInterface;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.GTouchSdk;
import com.growingio.android.sdk.gtouch.adapter.bury.base.BuryService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

class InjectedJsObject {

    private static final String TAG = "InjectedJsObject";

    private static final String FUN_TRACK = "track";

    /**
     * The name the page uses to reach this bridge comes from the SDK name at run time.
     */
    static String getJsObjectName() {
        return GTouchSdk.getSdkName();
    }

    @JavascriptInterface
    public String getDevicePlatform() {
        return "Android";
    }

    @JavascriptInterface
    public String getVersionName() {
        return GTouchSdk.getVersionName();
    }

    @JavascriptInterface
    public int getVersionCode() {
        return GTouchSdk.getVersionCode();
    }

    @JavascriptInterface
    public void gio(String[] arguments) {
        // A null or empty array has no function name, so the call is dropped.
        if (arguments == null || arguments.length == 0) {
            return;
        }
        List<String> argList = new ArrayList<>(arguments.length);
        argList.addAll(Arrays.asList(arguments));
        Logger.d(TAG, "JavascriptInterface gio argList: " + argList.toString());
        // The list is a copy, so removing the function name leaves the array from JavaScript
        // unchanged. For example, ["track","buy","{\"a\":1}"] leaves ["buy","{\"a\":1}"].
        String fun = argList.remove(0);
        if (FUN_TRACK.equals(fun)) {
            track(argList);
        }
    }

    private void track(List<String> args) {
        try {
            JSONObject attr = null;
            String eventName = null;
            // The case is chosen by argument count. One gives only a name, two add JSON
            // attributes, and three put the JSON third with a number in the middle.
            switch (args.size()) {
                case 0:
                    return;
                case 1:
                    eventName = args.get(0);
                    break;
                case 2:
                    eventName = args.get(0);
                    attr = new JSONObject(args.get(1));
                    break;
                case 3:
                    eventName = args.get(0);
                    // the number is validated but not passed on
                    Double.parseDouble(args.get(1));
                    attr = new JSONObject(args.get(2));
            }
            BuryService.get().trackImmediately(eventName, attr, null);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Loaded as a javascript: URL. It calls gio on a global named GTouchSdk, which is how the
     * script reaches this object.
     */
    static String injectedJsFun() {
        return "javascript:(function () {\n" +
                "  console.log(\"gio map successfully\")\n" +
                "  window.gio = function () {\n" +
                "    var gioArgs = []\n" +
                "    for (var i = 0; i < arguments.length; i++) {\n" +
                "      var arg = arguments[i]\n" +
                "      if (typeof (arg) !== 'string') {\n" +
                "        gioArgs[i] = JSON.stringify(arg)\n" +
                "      } else {\n" +
                "        gioArgs[i] = arg\n" +
                "      }\n" +
                "    }\n" +
                "    GTouchSdk.gio(gioArgs)\n" +
                "  }\n" +
                "})()";
    }
}
