/*
 * Builds diagnostic tracking events that report SDK stages: configuration init, parsed server
 * data, popup toggles, app open, popup hits and exceptions. Each stage method composes a message
 * string and passes it to the three-argument track. That method wraps the content in a one-key
 * JSON object, or sends the bare event when the content is null, and hands the result to
 * BuryService. The class keeps no state, so the stage methods can be called in any order.
 */
package com.growingio.android.sdk.gtouch.utils;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.adapter.bury.base.BuryService;
import com.growingio.android.sdk.gtouch.config.GTouchConfig;
import com.growingio.android.sdk.gtouch.data.entity.BannerInfo;
import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.data.entity.SplashContent;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * DESC:    专用来构造一些缺陷追踪的事件
 */

public class DebugTrackHelper {
    private static final String TAG = "DebugTrackHelper";

    private static final String EVENT_NAME = "description";

    private static final String GIO_TOUCH_MESSAGE_CHANGE = "gio_touch_message_change";

    private static final String GIO_TOUCH_APP_OPEN = "gio_touch_app_open";

    private static final String GIO_TOUCH_HIT_EVENT_POPUP = "gio_touch_hit_event_popup";

    private static final String GIO_TOUCH_CONFIG_CHANGED = "gio_touch_config_change";

    private static final String GIO_TOUCH_EXCEPTION = "gio_touch_exception";

    private static final String IN_APP_MESSAGE_NAME = "in_app_message_name";

    /**
     * Shorthand for the three-argument form with no key, so the content lands under the default
     * EVENT_NAME key.
     */
    public static void track(String title, String content) {
        track(title, null, content);
    }

    /**
     * A null or empty title drops the event silently. A null key falls back to EVENT_NAME. Null
     * content sends the title alone with no properties, which is how appOpenEventStage works. If
     * building the JSON fails, the error is logged at debug level and nothing is sent.
     */
    public static void track(String title, String key, String content) {
        if (!TextUtils.isEmpty(title)) {
            if (content != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(key == null ? EVENT_NAME : key, content);
                } catch (JSONException e) {
                    Logger.d(TAG, e.getMessage());
                    return;
                }
                BuryService.get().track(title, jsonObject);
            } else {
                BuryService.get().track(title);
            }
        }
    }

    /**
     * 触达阶段-触达模块变化的追踪
     *
     * @param gTouchConfig 触达配置
     */
    public static void initStage(GTouchConfig gTouchConfig) {
        // A null config sends nothing. The message lists popup on/off, the popup timeout in
        // milliseconds, push on/off and exception upload on/off, separated by full-width commas.
        if (gTouchConfig != null) {
            StringBuilder message = new StringBuilder();
            message.append("初始化触达v1.4.5")
                    .append(gTouchConfig.isEventPopupEnable() ? "，弹窗打开" : "，弹窗关闭")
                    .append("，弹窗超时").append(gTouchConfig.getEventPopupShowTimeout()).append("ms")
                    .append(gTouchConfig.isPushEnable() ? "，推送打开" : "，推送关闭")
                    .append(gTouchConfig.isUploadExceptionEnable() ? "，异常上报打开" : "，异常上报关闭");
            track(GIO_TOUCH_CONFIG_CHANGED, message.toString());
        }
    }

    /**
     * 解析服务端数据完毕的追踪
     *
     * @param touchEventConfig 包含弹窗、横幅、开屏的配置
     */
    public static void parseDataStage(TouchEventConfig touchEventConfig) {
        // A null config sends nothing. A config whose lists are all null or empty still sends
        // GIO_TOUCH_MESSAGE_CHANGE, with empty content, because an empty string is not null in
        // track.
        if (touchEventConfig != null) {
            StringBuffer messageStringBuffer = new StringBuffer();
            if (touchEventConfig.getPopupWindows() != null) {
                // Each entry becomes a "type-name" token followed by a full-width comma. For
                // example, popups A and B plus banner C give "popup-A，popup-B，banner-C，" before
                // trimming.
                for (PopupWindowEvent popupWindowEvent : touchEventConfig.getPopupWindows()) {
                    messageStringBuffer.append("popup-").append(popupWindowEvent.getName()).append("，");
                }
            }
            if (touchEventConfig.getBanners() != null) {
                for (BannerInfo bannerInfo : touchEventConfig.getBanners()) {
                    messageStringBuffer.append("banner-").append(bannerInfo.getName()).append("，");
                }
            }
            if (touchEventConfig.getSplashs() != null) {
                for (SplashContent splashContent : touchEventConfig.getSplashs()) {
                    messageStringBuffer.append("splash-").append(splashContent.getName()).append("，");
                }
            }

            // Removes only the final separator, so the example becomes "popup-A，popup-B，banner-C".
            // The length check keeps charAt from reading index -1 on an empty buffer.
            int strLength = messageStringBuffer.length();
            if (strLength > 0 && messageStringBuffer.charAt(strLength - 1) == '，') {
                messageStringBuffer.deleteCharAt(strLength - 1);
            }
            track(GIO_TOUCH_MESSAGE_CHANGE, messageStringBuffer.toString());
        }
    }

    /**
     * 设置是否触达弹窗
     *
     * @param showEventPopup 控制弹窗是否可用
     * @param hasAppOpen     是否同时产生了 App Open 事件
     */
    public static void enableEventPopupStage(boolean showEventPopup, boolean hasAppOpen) {
        // Reports the popup state and, when hasAppOpen is set, notes that an AppOpen event was
        // produced too. It is sent under the same config-change event name as initStage.
        StringBuffer messageStringBuffer = new StringBuffer();
        if (showEventPopup) {
            messageStringBuffer.append("弹窗打开");
        } else {
            messageStringBuffer.append("弹窗关闭");
        }
        if (hasAppOpen) {
            messageStringBuffer.append("，同时产生一个AppOpen事件");
        }
        track(GIO_TOUCH_CONFIG_CHANGED, messageStringBuffer.toString());
    }

    public static void appOpenEventStage() {
        // Null content makes track send the bare event name without a JSON payload.
        track(GIO_TOUCH_APP_OPEN, null);
    }

    public static void hitEventPopupStage(String ctName) {
        // Uses IN_APP_MESSAGE_NAME as the property key instead of EVENT_NAME. A null ctName sends
        // the bare event.
        track(GIO_TOUCH_HIT_EVENT_POPUP, IN_APP_MESSAGE_NAME, ctName);
    }

    public static void exceptionStage(String exception) {
        track(GIO_TOUCH_EXCEPTION, exception);
    }

}
