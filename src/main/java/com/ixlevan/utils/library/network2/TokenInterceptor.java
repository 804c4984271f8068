package com.ixlevan.utils.library.network2;

import com.ixlevan.utils.library.base.BaseApplication;
import com.ixlevan.utils.library.common.SpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored login token (SpUtils "TOKEN") with every API call, in the request header
 * "token"; the server reads the caller from it. Before any login there is no token and no header.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = SpUtils.getInstance(BaseApplication.getContext()).getString("TOKEN");
        Request request = chain.request();
        if (token != null && !token.isEmpty()) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
