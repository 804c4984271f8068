/*
 * Static storage helper: init opens one SharedPreferences file and a TouchDatabase, and the other
 * methods read these statics, so init must run first. Popup show and click records, and the
 * cleanup of old track events, are queued on one background thread and run in the order they were
 * submitted. Queries and saveTrackEvent run on the caller's thread. In preview mode, popup state
 * never touches the database and lives in a single in-memory record. The same file holds
 * serialized objects and id mappings that expire after 50 days.
 */
package com.growingio.android.sdk.gtouch.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.growingio.android.sdk.gtouch.data.entity.IdMappings;
import com.growingio.android.sdk.gtouch.data.entity.PopupEventState;
import com.growingio.android.sdk.gtouch.event.TrackEvent;
import com.growingio.android.sdk.gtouch.utils.CertificationUtil;
import com.growingio.android.sdk.gtouch.utils.StringUtil;
import com.growingio.android.sdk.gtouch.utils.TimeUtil;
import com.growingio.android.sdk.gtouch.widget.banner.BannerData;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DataHelper {

    private static final String TAG = "DataHelper";

    private static final String SP_NAME = "growing_touch_data";
    private static final String OLD_APP_USER_ID = "old_app_user_id";
    private static final String MAPPING_APP_USER_ID = "mapping_app_user_id";
    private static final String MAPPING_DEVICE_ID = "mapping_device_id";
    private static final String ID_MAPPINGS_EXPIRY = "id_mappings_expiry";
    private static final String TOUCH_EVENT_CONFIG = "touch_event_config";

    /**
     * A single thread runs the queued database writes one at a time, in the order they were
     * queued.
     */
    private static final ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();
    // 50 days
    private static final long MAPPINGS_EXPIRY = 50 * 24 * 60 * 60 * 1000L;
    private static SharedPreferences sSharedPreferences;
    private static TouchDatabase sTouchDatabase;
    /**
     * Only ever set to true in this class. Once it is on, every popup state call uses
     * sPreviewPopupEventState, which holds one popup id at a time.
     */
    private static boolean sIsPreviewMode = false;
    private static PopupEventState sPreviewPopupEventState;

    public static void init(Context context) {
        sSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sTouchDatabase = new TouchDatabase(context);
    }

    public static void setPreviewMode() {
        sIsPreviewMode = true;
    }

    public static void clearPreviewCache() {
        sPreviewPopupEventState = null;
    }

    /**
     * Null before any id has been saved; getIdMappings saves an empty string when there is no app
     * user id.
     */
    private static String getOldAppUserId() {
        return sSharedPreferences.getString(OLD_APP_USER_ID, null);
    }

    private static void saveCurrentAppUserId(String appUserId) {
        sSharedPreferences.edit()
                .putString(OLD_APP_USER_ID, appUserId)
                .apply();
    }

    private static long getMappingDeviceId() {
        return sSharedPreferences.getLong(MAPPING_DEVICE_ID, 0);
    }

    private static long getMappingAppUserId() {
        return sSharedPreferences.getLong(MAPPING_APP_USER_ID, 0);
    }

    // --------------------------------------------------  BannerData  --------------------------------------------------
    public static void saveBannerData(BannerData bannerData) {
        String jsonValue = StringUtil.objectSerialize(bannerData);
        // Nothing is written when serialization yields an empty string. The banner's own key names
        // the entry, in the same file as the other keys here.
        if (!TextUtils.isEmpty(jsonValue)) {
            sSharedPreferences.edit().putString(bannerData.getBannerKey(), jsonValue).apply();
        }
    }

    @Nullable
    public static BannerData findBannerData(String key) {
        BannerData bannerData = null;
        // A null or empty key returns null without reading preferences.
        if (!TextUtils.isEmpty(key)) {
            String value = sSharedPreferences.getString(key, null);
            bannerData = StringUtil.objectDeserialization(value);
        }
        return bannerData;
    }

    public static void saveSerializableObject(Class<?> clazz, Serializable object) {
        String value = StringUtil.objectSerialize(object);
        if (!TextUtils.isEmpty(value)) {
            // Keyed by class name, so one object is kept per class and each new save overwrites
            // the previous one.
            sSharedPreferences.edit().putString(clazz.getName(), value).apply();
        }
    }

    @Nullable
    public static <T> T findSerializableObject(Class<T> clazz) {
        String value = sSharedPreferences.getString(clazz.getName(), null);
        return StringUtil.objectDeserialization(value);
    }

    // --------------------------------------------------- TouchEvent State  --------------------------------------------------

    public static void saveClickedEvent(final int id) {
        // In preview mode the show count carries over only when the cached state is for the same
        // id. For example, clicking id 7 after two shows of 7 keeps count 2, while clicking id 8
        // starts at 0.
        if (sIsPreviewMode) {
            int showCount = 0;
            if (sPreviewPopupEventState != null && id == sPreviewPopupEventState.getId()) {
                showCount = sPreviewPopupEventState.getShowCount();
            }
            sPreviewPopupEventState = new PopupEventState(id, showCount, TimeUtil.getServerCurrentTime(), true);
        } else {
            SINGLE_THREAD_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    sTouchDatabase.saveClickedEvent(id);
                }
            });
        }
    }

    public static void addShowedEvent(final int id) {
        // In preview mode the count grows with each call for the same id, giving 1 then 2 for two
        // shows of id 7, and restarts at 1 when another id is shown. The last argument is false
        // here and true in saveClickedEvent.
        if (sIsPreviewMode) {
            int showCount = 1;
            if (sPreviewPopupEventState != null && id == sPreviewPopupEventState.getId()) {
                showCount = sPreviewPopupEventState.getShowCount() + 1;
            }
            sPreviewPopupEventState = new PopupEventState(id, showCount, TimeUtil.getServerCurrentTime(), false);
        } else {
            SINGLE_THREAD_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    sTouchDatabase.addShowedEvent(id);
                }
            });
        }
    }

    public static PopupEventState queryPopupEventState(int id) {
        PopupEventState popupEventState;
        // In preview mode an unknown id gets a zeroed state, which is also cached and replaces any
        // other id's state.
        if (sIsPreviewMode) {
            if (sPreviewPopupEventState != null && id == sPreviewPopupEventState.getId()) {
                popupEventState = sPreviewPopupEventState;
            } else {
                popupEventState = new PopupEventState(id, 0, 0, false);
                sPreviewPopupEventState = popupEventState;
            }
        } else {
            // Runs synchronously on the caller's thread, so it can run before a show or click
            // write that is still waiting on the executor.
            popupEventState = sTouchDatabase.queryPopupEventState(id);
        }
        return popupEventState;
    }

    public static void saveTrackEvent(TrackEvent trackEvent) {
        sTouchDatabase.saveTrackEvent(trackEvent);
    }

    public static List<TrackEvent> queryTodayTrackEvent(String timeBegin, String timeEnd) {
        return sTouchDatabase.queryTodayTrackEvent(timeBegin, timeEnd);
    }

    public static void cleanHistoryTrackEvent() {
        SINGLE_THREAD_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                sTouchDatabase.cleanHistoryTrackEvent();
            }
        });
    }

    public static boolean isNewUser() {
        String currentAppUserId = CertificationUtil.getAppUserId();
        String oldAppUserId = getOldAppUserId();

        // True when the id was cleared (old non-empty, now empty) or when a non-empty id differs
        // from the saved one, which includes the first run with a null saved id. Both empty gives
        // false. For example, saved "a" with current "b" gives true.
        return (TextUtils.isEmpty(currentAppUserId) && !TextUtils.isEmpty(oldAppUserId))
                || (!TextUtils.isEmpty(currentAppUserId) && !currentAppUserId.equals(oldAppUserId));
    }

    public static void saveIdMappings(IdMappings idMappings) {
        long mappingAppUserId = getMappingAppUserId();
        long mappingDeviceId = getMappingDeviceId();
        // Writes only when a value changed or the stored expiry has passed, so saving the same
        // mappings again before expiry does not extend the expiry.
        if (idMappings.getMappingAppUserId() != mappingAppUserId
                || idMappings.getMappingDeviceId() != mappingDeviceId
                || sSharedPreferences.getLong(ID_MAPPINGS_EXPIRY, 0) < TimeUtil.getServerCurrentTime()) {
            SharedPreferences.Editor editor = sSharedPreferences.edit();
            editor.putLong(MAPPING_APP_USER_ID, idMappings.getMappingAppUserId());
            editor.putLong(MAPPING_DEVICE_ID, idMappings.getMappingDeviceId());
            // The expiry is counted from server time, 50 days after this save.
            long expiryTime = TimeUtil.getServerCurrentTime() + MAPPINGS_EXPIRY;
            editor.putLong(ID_MAPPINGS_EXPIRY, expiryTime);
            editor.apply();
        }
    }

    public static IdMappings getIdMappings() {
        IdMappings idMappings = null;
        // When the user has changed, this call only records the new id and returns null. A later
        // call with the same id sees isNewUser as false.
        if (isNewUser()) {
            String appUserId = CertificationUtil.getAppUserId();
            if (TextUtils.isEmpty(appUserId)) {
                // An empty id is stored as an empty string, which isNewUser treats the same as
                // null.
                saveCurrentAppUserId("");
            } else {
                saveCurrentAppUserId(appUserId);
            }
        } else {
            long expiryTime = sSharedPreferences.getLong(ID_MAPPINGS_EXPIRY, 0);
            long currentTime = TimeUtil.getServerCurrentTime();
            // Past the expiry, no mappings are returned.
            if (expiryTime >= currentTime) {
                String cs1Value = CertificationUtil.getAppUserId();
                long cs1Key = 0;
                // The app user mapping counts only while an app user id is set. For example, with
                // no id and a device mapping of 12 the result is (0, 12), and with both at 0 the
                // result is null.
                if (!TextUtils.isEmpty(cs1Value)) {
                    cs1Key = getMappingAppUserId();
                }
                long deviceIdKey = getMappingDeviceId();
                if (cs1Key != 0 || deviceIdKey != 0) {
                    idMappings = new IdMappings();
                    idMappings.setMappingAppUserId(cs1Key);
                    idMappings.setMappingDeviceId(deviceIdKey);
                }
            }
        }
        return idMappings;
    }
}
