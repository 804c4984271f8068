/*
 * Serves cacheable web resources to a WebView through a shared OkHttp client with a disk cache,
 * and can prefetch pages into that cache on a background thread. setCache must run first: until
 * then interception returns null so the WebView loads everything itself, and prefetching only logs
 * exceptions. Both shouldInterceptRequest overloads lead into one method that fetches http(s) URLs
 * whose extension is on a fixed list and wraps the body stream in a WebResourceResponse.
 */
package com.growingio.android.sdk.gtouch.widget.webview;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.growingio.android.sdk.common.http.ForeverCacheInterceptor;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.listener.WrapWebViewClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CacheWebViewClient extends WrapWebViewClient {

    private static final String TAG = "CacheWebViewClient";

    /**
     * 100 MiB cap on the OkHttp disk cache; OkHttp evicts older entries beyond it.
     */
    private static final long MAX_CACHE_SIZE = 100 * 1024 * 1024;

    /**
     * A single background thread runs prefetch tasks one at a time in submission order.
     */
    private static final ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Lower-case extensions eligible for interception; getFileExtensionFromUrl lower-cases the
     * URL, so matching ignores case.
     */
    private static final HashSet<String> CACHE_EXTENSIONS = new HashSet<String>() {
        {
            add("html");
            add("htm");
            add("js");
            add("ico");
            add("css");
            add("png");
            add("jpg");
            add("jpeg");
            add("gif");
            add("bmp");
            add("ttf");
            add("woff");
            add("woff2");
            add("otf");
            add("eot");
            add("svg");
            add("xml");
            add("swf");
            add("txt");
            add("text");
            add("conf"); //configuration file
            add("webp");
        }
    };

    private static Cache sCache;
    private static OkHttpClient sWebHttpClient;

    /**
     * Each call replaces the static cache and client, and later requests and prefetches use the
     * newest pair; ForeverCacheInterceptor runs on network responses before they are cached.
     */
    public static void setCache(File cacheDir) {
        sCache = new Cache(cacheDir, MAX_CACHE_SIZE);
        sWebHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .cache(sCache)
                .addNetworkInterceptor(new ForeverCacheInterceptor())
                .build();
    }

    public static void loadWebViewCache(Set<String> htmlUrls) {
        // Null or empty sets are ignored; otherwise the task keeps this same set and iterates it
        // later on another thread.
        if (htmlUrls != null && !htmlUrls.isEmpty()) {
            SINGLE_THREAD_EXECUTOR.execute(new LoadWebViewCacheRunnable(htmlUrls));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The pre-Lollipop callback has no request headers, so an empty map is passed.
        return interceptRequest(url, new HashMap<String, String>());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return interceptRequest(request);
    }

    private WebResourceResponse interceptRequest(String url, Map<String, String> requestHeaders) {
        WebResourceResponse result = null;
        // Non-cacheable URLs, or no client yet, return null, which tells the WebView to load the
        // resource itself.
        if (canCache(url)) {
            if (sWebHttpClient != null) {
                try {
                    Request.Builder builder = new Request.Builder().url(url);
                    for (String key : requestHeaders.keySet()) {
                        builder.addHeader(key, requestHeaders.get(key));
                    }
                    Request request = builder.build();
                    // Blocking fetch; an IOException such as a 5-second timeout is logged and null
                    // is returned, so the WebView loads the resource itself.
                    Response response = sWebHttpClient.newCall(request).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        String mimeType = getMimeTypeFromUrl(url);
                        // The body stream stays open for the WebView to read, so the response is
                        // closed only on the failure path; the MIME type comes from the URL, not
                        // the response headers, and the encoding is empty.
                        result = new WebResourceResponse(mimeType, "", response.body().byteStream());
                    } else {
                        response.close();
                    }
                } catch (IOException e) {
                    Logger.e(TAG, e);
                }
            }
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private WebResourceResponse interceptRequest(WebResourceRequest request) {
        return interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
    }

    private static boolean canCache(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            String extension = getFileExtensionFromUrl(url);
            result = CACHE_EXTENSIONS.contains(extension);
        }
        return result;
    }

    private static String getFileExtensionFromUrl(String url) {
        url = url.toLowerCase();
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        Iterator<String> iterator = CACHE_EXTENSIONS.iterator();
        while (iterator.hasNext()) {
            String extension = iterator.next();
            if (url.endsWith("." + extension)) {
                return extension;
            }
        }

        // Strips the fragment, then the query, before taking the last path segment; a separator at
        // index 0 is not stripped.
        int fragment = url.lastIndexOf('#');
        if (fragment > 0) {
            url = url.substring(0, fragment);
        }

        int query = url.lastIndexOf('?');
        if (query > 0) {
            url = url.substring(0, query);
        }

        int filenamePos = url.lastIndexOf('/');
        String filename = 0 <= filenamePos ? url.substring(filenamePos + 1) : url;

        if (!filename.isEmpty()) {
            int dotPos = filename.lastIndexOf('.');
            if (0 <= dotPos) {
                return filename.substring(dotPos + 1);
            }
        }

        return "";
    }

    private static String getMimeTypeFromUrl(String url) {
        String extension = getFileExtensionFromUrl(url);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // Returns null for extensions MimeTypeMap does not know, and that null goes into the
        // WebResourceResponse.
        return mimeTypeMap.getMimeTypeFromExtension(extension);
    }

    private static final class LoadWebViewCacheRunnable implements Runnable {

        private final Set<String> mHtmlUrls;

        private LoadWebViewCacheRunnable(Set<String> htmlUrls) {
            this.mHtmlUrls = htmlUrls;
        }

        @Override
        public void run() {
            // Snapshot of URLs already cached; if listing throws, the list stays partial or empty
            // and those URLs are fetched again.
            List<String> cacheUrls = new ArrayList<>();
            try {
                Iterator<String> iterator = sCache.urls();
                while (iterator.hasNext()) {
                    cacheUrls.add(iterator.next());
                }
            } catch (Throwable e) {
                Logger.e(TAG, e);
            }

            for (String url : mHtmlUrls) {
                try {
                    // Exact string lookup in a list, so a URL differing only in query or case
                    // counts as uncached.
                    if (cacheUrls.contains(url)) {
                        Logger.d(TAG, "This url is cached: " + url);
                    } else {
                        Logger.d(TAG, "Load cache url: " + url);
                        Response response = loadCache(url);
                        if (response.isSuccessful() && response.body() != null) {
                            // Reading the whole body lets OkHttp complete the cache entry; closing
                            // afterwards releases the connection.
                            response.body().string();
                            response.close();
                            Logger.d(TAG, "Load cache successfully");
                        } else {
                            Logger.e(TAG, "Load cache failed, code = " + response.code());
                            response.close();
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                    Logger.e(TAG, e);
                }
            }
        }

        private Response loadCache(String url) throws IOException {
            Request.Builder builder = new Request.Builder().url(url);
            // Plain GET with no extra headers, using whichever client setCache last installed.
            return sWebHttpClient.newCall(builder.build()).execute();
        }
    }
}
