/*
 * An OkHttp interceptor that passes each request on unchanged and logs through Logger when it does
 * not succeed: either the HTTP status or the IOException thrown.
 */
package com.lanvaza.vn.commonres.network;

import com.lanvaza.vn.commonres.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each request that fails or answers with an HTTP error. */
public class ReportInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Response response = chain.proceed(request);
            // isSuccessful covers codes 200 to 299, so a 404 logs "url -> HTTP 404" and the
            // response is still returned as it came.
            if (!response.isSuccessful()) Logger.info(request.url() + " -> HTTP " + response.code());
            return response;
        } catch (IOException e) {
            Logger.info(request.url() + " -> " + e);
            // Rethrown after logging, so the caller still sees the failure.
            throw e;
        }
    }
}
