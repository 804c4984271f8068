/*
 * Uploads a push test device to the message host. The device is serialized to JSON, a POST is
 * built under the project's test-devices path, and the request is enqueued with the caller's
 * callback.
 */
package com.growingio.android.sdk.gpush.core.net;

import com.growingio.android.sdk.common.http.DataCallback;
import com.growingio.android.sdk.common.http.GetRequestBuilder;
import com.growingio.android.sdk.common.http.HttpRequest;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.entity.PushTestInfo;

import org.json.JSONException;

public class HttpClient {
    private static final String TAG = "HttpClient";

    /**
     * POSTs the device as JSON to <host>/marketing/automation/v3/<projectId>/push/test-devices.
     * Only the status counts: a rejected auth token answers 422.
     */
    public static void uploadPushTestInfo(String projectId, PushTestInfo pushTestInfo, DataCallback<Void> callback) {
        String body;
        try {
            body = pushTestInfo.toJson();
        } catch (JSONException e) {
            Logger.e(TAG, e);
            // A serialization failure is reported at once on the caller's thread, not on the main
            // thread as network results are.
            callback.onFailed(-1);
            return;
        }
        // UrlConfig.messageHost supplies the base host.
        GetRequestBuilder requestBuilder = HttpRequest.post(UrlConfig.messageHost(), body);
        // Each addPath is encoded as one segment, so a projectId containing a slash stays a single
        // segment.
        requestBuilder.addPath("marketing").addPath("automation").addPath("v3").addPath(projectId)
                .addPath("push").addPath("test-devices");
        Logger.d(TAG, "Upload push test info to " + requestBuilder.getUrl().toString());
        // With DataCallback<Void> the body is discarded and onSuccess receives null.
        requestBuilder.build().enqueue(callback);
    }
}
