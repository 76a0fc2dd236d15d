package com.lanvaza.vn.commonres.network;

import com.lanvaza.vn.commonres.AppConfig;

import account.AccountManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Tells the backend which app is calling and, once logged in, for whom (mid and userNo). */
public class AppInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("clientId", AppConfig.clientId == null ? "" : AppConfig.clientId)
                .header("source", "ANDROID")
                .header("mid", AccountManager.getInstance().getMid())
                .header("userNo", AccountManager.getInstance().getUserNo())
                .build());
    }
}
