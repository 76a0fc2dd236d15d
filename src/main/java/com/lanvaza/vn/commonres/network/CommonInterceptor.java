/*
 * An OkHttp interceptor that adds the same fixed key/value pairs to each request it sees. A
 * form-encoded body is rebuilt with the pairs added; any other request, with a body or without,
 * gets them appended to the URL query.
 */
package com.lanvaza.vn.commonres.network;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the fixed parameters to every request: to a form body, else to the query. */
public class CommonInterceptor implements Interceptor {
    /**
     * Starts empty, so nothing is added until setFixedParams is called.
     */
    private Map<String, String> fixedParams = new HashMap<>();

    public void setFixedParams(Map<String, String> fixedParams) {
        // The map is stored as given, not copied, so later changes to the caller's map show up in
        // later requests.
        this.fixedParams = fixedParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            // The existing pairs are copied with addEncoded, so values already encoded are not
            // encoded twice. The fixed pairs below go through add, which encodes them.
            for (int i = 0; i < body.size(); i++) builder.addEncoded(body.encodedName(i), body.encodedValue(i));
            // The pairs are appended after the existing ones; a name already in the form appears
            // twice.
            for (Map.Entry<String, String> e : fixedParams.entrySet()) builder.add(e.getKey(), e.getValue());
            // The original method is kept and only the body is swapped.
            request = request.newBuilder().method(request.method(), builder.build()).build();
        } else {
            HttpUrl.Builder url = request.url().newBuilder();
            // addQueryParameter appends, so a name already in the URL is repeated rather than
            // replaced.
            for (Map.Entry<String, String> e : fixedParams.entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
            request = request.newBuilder().url(url.build()).build();
        }
        return chain.proceed(request);
    }
}
