/*
 * Builds GET requests to the message service and enqueues them asynchronously, returning the task
 * and delivering results to the caller's DataCallback. Both methods share the path
 * <host>/marketing/automation/v3/<projectId>/notifications, with the host chosen by
 * UrlConfig.host(). The preview request appends /preview and sends only the scheme, the message id
 * and an optional type, with no timezone header or user identifiers.
 */
package com.growingio.android.sdk.gtouch.http;

import android.text.TextUtils;

import com.growingio.android.sdk.common.http.DataCallback;
import com.growingio.android.sdk.common.http.GetRequestBuilder;
import com.growingio.android.sdk.common.http.HttpRequest;
import com.growingio.android.sdk.common.http.HttpRequestTask;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.data.entity.IdMappings;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.utils.CertificationUtil;
import com.growingio.android.sdk.gtouch.utils.TimeUtil;

public class HttpClient {
    private static final String TAG = "HttpClient";

    public static HttpRequestTask getTouchEventConfig(DataCallback<TouchEventConfig> callback) {
        GetRequestBuilder requestBuilder = HttpRequest.get(UrlConfig.host());
        requestBuilder.addHeader("X-Timezone", TimeUtil.getCurrentTimeZone());
        requestBuilder.addPath("marketing").addPath("automation").addPath(UrlConfig.MESSAGES_VERSION).addPath(CertificationUtil.getProjectId()).addPath("notifications");
        // Mapped ids are sent only when non-zero. bu is added alongside u, while bcs replaces cs,
        // so the plain app user id is sent only when there is no mapped user id and the plain id
        // is non-empty.
        IdMappings idMappings = CertificationUtil.getIdMappings();
        requestBuilder.addParam("u", CertificationUtil.getDeviceId());
        if (idMappings != null && idMappings.getMappingDeviceId() != 0L) {
            requestBuilder.addParam("bu", String.valueOf(idMappings.getMappingDeviceId()));
        }

        if (idMappings != null && idMappings.getMappingAppUserId() != 0L) {
            requestBuilder.addParam("bcs", String.valueOf(idMappings.getMappingAppUserId()));
        } else {
            String appUserId = CertificationUtil.getAppUserId();
            if (!TextUtils.isEmpty(appUserId)) {
                requestBuilder.addParam("cs", appUserId);
            }
        }
        requestBuilder.addParam("url_scheme", CertificationUtil.getGrowingScheme());
        String gioId = CertificationUtil.getGioId();
        if (!TextUtils.isEmpty(gioId))
            requestBuilder.addParam("gioId", gioId);

        Logger.d(TAG, "Request touch event config from " + requestBuilder.getUrl().toString());
        return requestBuilder.build().enqueue(callback);
    }

    public static HttpRequestTask getPreviewTouchEventConfig(String messageId, String msgType, DataCallback<TouchEventConfig> callback) {

        GetRequestBuilder requestBuilder = HttpRequest.get(UrlConfig.host());
        requestBuilder.addPath("marketing").addPath("automation").addPath(UrlConfig.MESSAGES_VERSION).addPath(CertificationUtil.getProjectId()).addPath("notifications").addPath("preview");
        requestBuilder.addParam("url_scheme", CertificationUtil.getGrowingScheme());
        requestBuilder.addParam("message_id", messageId);
        if (msgType != null)
            requestBuilder.addParam("msgType", msgType);
        return requestBuilder.build().enqueue(callback);
    }

}
