/*
 * Lists the settings an HTTP client is assembled from, each read through its own getter. The three
 * timeouts are plain longs whose unit is not stated here, and the converter factories and
 * interceptors come back as raw collections.
 */
package netconfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;

/** What the HTTP client is built from; null or 0 leaves OkHttp's default. */
public interface NetworkConfigProvider {
    List getConverterFactories();

    Cache getCache();

    File getCacheDirectory();

    ArrayList getInterceptors();

    long getReadTimeout();

    long getConnectTimeout();

    long getWriteTimeout();

    String getBaseUrl();

    HostnameVerifier getHostnameVerifier();

    ConnectionPool getConnectionPool();

    CookieJar getCookieJar();
}
