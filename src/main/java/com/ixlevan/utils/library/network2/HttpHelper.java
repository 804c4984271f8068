/*
 * Sends HTTP requests to baseUrl in four ways. getClient returns one lazily built, shared Retrofit
 * whose OkHttp client adds TokenInterceptor; createClient builds a fresh Retrofit without it.
 * upload posts files as a multipart form with the stored token added as a form field. download
 * streams a response to disk and reports percentage progress to a Handler. enqueueRequest hands a
 * GET body to a Handler through postResult.
 */
package com.ixlevan.utils.library.network2;

import android.os.Handler;
import android.os.Message;

import com.ixlevan.utils.library.base.BaseApplication;
import com.ixlevan.utils.library.common.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpHelper {
    private static Retrofit retrofit;
    public static String baseUrl = System.getProperty("api.base.url", "https://api.example/");


    /**
     * Drops the cached instance, so the next getClient call rebuilds it with the current baseUrl.
     */
    public static void resetClient() {
        retrofit = null;
    }

    /**
     * Synchronized, so concurrent first calls build only one instance, with 15-second timeouts and
     * TokenInterceptor.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.addConverterFactory(GsonConverterFactory.create());

            OkHttpClient.Builder client = new OkHttpClient().newBuilder();
            client.connectTimeout(15, TimeUnit.SECONDS);
            client.writeTimeout(15, TimeUnit.SECONDS);
            client.readTimeout(15, TimeUnit.SECONDS);
            client.addInterceptor(new TokenInterceptor());
            builder.callFactory(client.build());
            retrofit = builder.build();
        }
        return retrofit;
    }

    /**
     * Builds a new Retrofit on every call, with the same base URL and timeouts but without
     * TokenInterceptor.
     */
    public static Retrofit createClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(GsonConverterFactory.create());
        OkHttpClient.Builder client = new OkHttpClient().newBuilder();
        client.connectTimeout(15, TimeUnit.SECONDS);
        client.writeTimeout(15, TimeUnit.SECONDS);
        client.readTimeout(15, TimeUnit.SECONDS);
        builder.callFactory(client.build());
        return builder.build();
    }

    public static void upload(String path, String key, List<File> file, Map<String, String> paramsMap, Callback responseHandler) {

        // Writes the stored "TOKEN" preference into the caller's map, so paramsMap must be
        // non-null and mutable and BaseApplication's context must already be set.
        paramsMap.put("token", SpUtils.getInstance(BaseApplication.getContext()).getString("TOKEN"));
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file != null) {
            for (int i = 0; i < file.size(); i++) {
                RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file.get(i));
                // Each file part is named key plus its index: key "img" with two files gives
                // "img0" and "img1", each carrying the file's own name.
                builder.addFormDataPart(key + i, file.get(i).getName(), body);
            }
        }

        for (String key1 : paramsMap.keySet()) {
            builder.addFormDataPart(key1, paramsMap.get(key1));
        }
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(baseUrl + path)
                .post(requestBody)
                .build();
        // A separate client with 50-second write and read timeouts and no TokenInterceptor; the
        // callback runs on an OkHttp background thread.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .writeTimeout(50, TimeUnit.SECONDS).readTimeout(50, TimeUnit.SECONDS).build();
        okHttpClient.newCall(request).enqueue(responseHandler);
    }

    /**
     * fileDir is opened directly with FileOutputStream, so it must be the target file's full path.
     */
    public static void download(String url, String fileDir, Handler handler, Callback callback) {
        //创建Request,get请求
        Request request = new Request.Builder()
                .url(url)
                .build();
        new OkHttpClient.Builder().readTimeout(300, TimeUnit.SECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //成功请求到数据后，保存到本地目录
                if (response.isSuccessful()) {
                    // contentLength is -1 when the server sends no length, which turns off
                    // progress messages below.
                    long total = response.body().contentLength();
                    File file = new File(fileDir);
                    try (InputStream is = response.body().byteStream();
                         FileOutputStream fos = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024];
                        int len;
                        long sum = 0;
                        NumberFormat formatter = NumberFormat.getPercentInstance();

                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            sum += len;
                            // After each read of up to 1024 bytes, sends what 10002 with a
                            // percentage string. For example, 512 of 2048 bytes gives 0.25,
                            // formatted as "25%".
                            if (handler != null && total > 0) {
                                formatter.setMinimumFractionDigits(0);
                                Message msg = new Message();
                                msg.what = 10002;
                                msg.obj = formatter.format(((float) sum) / total);
                                handler.sendMessage(msg);
                            }
                        }

                        fos.flush();
                    }
                    // Runs after the file is written and the streams are closed, so the callback
                    // can't read the body again.
                    if (callback != null) {
                        callback.onResponse(call, response);
                    }

                } else {
                    if (callback != null) {
                        callback.onResponse(call, response);
                    }
                }
            }
        });
    }

    public static void enqueueRequest(String url, final Handler handler, final int responseWhat) {
        try {
            Request request = new Request.Builder().url(url).build();
            new OkHttpClient.Builder().readTimeout(300, TimeUnit.SECONDS).build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postResult(null, handler, responseWhat);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Responses with a non-2xx status are delivered like successes. A null body
                    // posts nothing.
                    if (response.body() != null) {
                        postResult(response.body().string(), handler, responseWhat);
                    }
                }
            });
        } catch (Exception e) {
            // Catches synchronous errors such as a malformed URL rejected by Request.Builder; in
            // that case the handler is never notified.
            e.printStackTrace();
        }
    }

    /**
     * Message.obtain returns a message whose what is 0, so a failure reaches the handler as what 0
     * with no obj.
     */
    private static void postResult(Object obj, Handler handler, int responseWhat) {
        Message message = Message.obtain();
        if (obj == null) {
            handler.sendMessage(message);
        } else {
            message.what = responseWhat;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }
}
