package com.lanvaza.vn.commonres.network;

import com.lanvaza.vn.commonres.AppConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Tells the backend which app is calling. */
public class AppInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("clientId", AppConfig.clientId == null ? "" : AppConfig.clientId)
                .header("source", "ANDROID")
                .build());
    }
}
