/*
 * Keeps one shared Retrofit instance that init builds from a NetworkConfigProvider and create uses
 * to make service proxies. init must run first; until then retrofit is null and create throws a
 * NullPointerException. Calling init again affects only later create calls.
 */
package client;

import java.util.concurrent.TimeUnit;

import netconfig.NetworkConfigProvider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** Builds the app's Retrofit services from the network configuration given at start. */
public class ApiClient {
    private static Retrofit retrofit;

    public static void init(NetworkConfigProvider config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(config.getReadTimeout(), TimeUnit.SECONDS)
                .connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS)
                .cache(config.getCache());
        // Interceptors are added in the order the config returns them, and each one must be an
        // okhttp3 Interceptor or the cast throws.
        for (Object interceptor : config.getInterceptors()) builder.addInterceptor((Interceptor) interceptor);
        // A null verifier, pool or cookie jar keeps OkHttp's default.
        if (config.getHostnameVerifier() != null) builder.hostnameVerifier(config.getHostnameVerifier());
        if (config.getConnectionPool() != null) builder.connectionPool(config.getConnectionPool());
        if (config.getCookieJar() != null) builder.cookieJar(config.getCookieJar());
        // The call adapter lets services return RxJava 2 types. Converters are tried in the order
        // they are added.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(config.getBaseUrl()).client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        for (Object factory : config.getConverterFactories()) retrofitBuilder.addConverterFactory((Converter.Factory) factory);
        retrofit = retrofitBuilder.build();
    }

    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
