/*
 * Parses the whole touch configuration string into lists of splash contents, popup windows and
 * banners, plus an id mapping. Each element goes to its own fromJson, and only non-null results
 * are kept. The constructor starts all three lists empty, so their getters never return null,
 * while idMappings stays null until fromJson sets it.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TouchEventConfig {
    private static final String TAG = "TouchEventConfig";

    private IdMappings idMappings;
    private List<SplashContent> splashs;
    private List<PopupWindowEvent> popupWindows;
    private List<BannerInfo> banners;

    public TouchEventConfig() {
        this.splashs = new ArrayList<>();
        this.popupWindows = new ArrayList<>();
        this.banners = new ArrayList<>();
    }


    public IdMappings getIdMappings() {
        return idMappings;
    }

    public List<SplashContent> getSplashs() {
        return splashs;
    }

    public List<PopupWindowEvent> getPopupWindows() {
        return popupWindows;
    }

    public List<BannerInfo> getBanners() {
        return banners;
    }

    /**
     * Returns null for a null or empty string, for invalid JSON, or when the "splashs",
     * "popupWindows" or "idMappings" key is missing. Any such JSONException discards everything
     * parsed so far: for example, a string with valid splashs but no popupWindows yields null, not
     * a partial config.
     */
    public static TouchEventConfig fromJson(String json) {
        // The raw JSON is logged at debug level before any check, including when it is null or
        // empty.
        Logger.d(TAG, "TouchEventConfig json = " + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                TouchEventConfig touchEventConfig = new TouchEventConfig();

                JSONObject jsonObject = new JSONObject(json);
                JSONArray splashs = jsonObject.getJSONArray("splashs");
                for (int i = 0; i < splashs.length(); i++) {
                    SplashContent splashContent = SplashContent.fromJson(splashs.getJSONObject(i));
                    if (splashContent != null) {
                        touchEventConfig.splashs.add(splashContent);
                    }
                }

                JSONArray popupWindows = jsonObject.getJSONArray("popupWindows");
                for (int i = 0; i < popupWindows.length(); i++) {
                    PopupWindowEvent popupWindowEvent = PopupWindowEvent.fromJson(popupWindows.getJSONObject(i));
                    if (popupWindowEvent != null) {
                        touchEventConfig.popupWindows.add(popupWindowEvent);
                    }
                }

                // Banners are optional. optJSONArray gives null when the key is absent or is not
                // an array, and the banner list then stays empty.
                JSONArray banners = jsonObject.optJSONArray("banners");
                if (banners != null) {
                    for (int i = 0; i < banners.length(); i++) {
                        BannerInfo bannerInfo = BannerInfo.fromJson(banners.getJSONObject(i));
                        if (bannerInfo != null) {
                            touchEventConfig.banners.add(bannerInfo);
                        }
                    }
                }

                // idMappings is parsed last, so a missing idMappings key still fails the whole
                // call after all three lists have been filled.
                touchEventConfig.idMappings = IdMappings.fromJson(jsonObject.getJSONObject("idMappings"));

                return touchEventConfig;
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return "TouchEventConfig{"
                + "idMappings=" + idMappings
                + ", splashs=" + splashs
                + ", popupWindows=" + popupWindows
                + ", banners=" + banners
                + '}';
    }
}
