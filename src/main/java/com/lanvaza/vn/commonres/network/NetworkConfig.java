/*
 * Supplies the HTTP client settings that the NetworkConfigProvider interface asks for. The
 * constructor fills three fields in a fixed order: the interceptor chain, a 5 MB on-disk response
 * cache and the Retrofit converter factories. After that, the getters only hand back those fields
 * or fixed values. The interceptor step reads a locale to give the common interceptor a fixed
 * language parameter. The base URL is read from AppConfig on each call rather than stored.
 */
package com.lanvaza.vn.commonres.network;

import app.currency.RegionFormatterFactory;

import android.content.Context;

import com.lanvaza.vn.commonres.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import netconfig.NetworkConfigProvider;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetworkConfig implements NetworkConfigProvider {
    public ArrayList interceptors;
    public List converterFactories;
    public Cache cache;
    public Context context;

    public NetworkConfig(Context context) {
        // The context has to be set before the init calls, because initInterceptors and initCache
        // both read it.
        this.context = context;
        initInterceptors();
        initCache();
        initConverters();
    }

    public final void initConverters() {
        converterFactories = new ArrayList<>();
        // The list keeps Gson ahead of the scalars factory.
        converterFactories.add(GsonConverterFactory.create());
        converterFactories.add(ScalarsConverterFactory.create());
    }

    @Override
    public List getConverterFactories() {
        return converterFactories;
    }

    // Prefers the files directory, falling back to the cache directory
    public final String getCachePath() {
        File cacheDir = null;
        File dir = context.getFilesDir();
        // A files directory that is null or not on disk counts as missing, so null is returned
        // only when the cache directory is null as well.
        if (dir != null && dir.exists()) {
            cacheDir = dir;
        } else {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir != null) {
            return cacheDir.getPath();
        }
        return null;
    }

    @Override
    public Cache getCache() {
        return cache;
    }

    @Override
    public File getCacheDirectory() {
        return null;
    }

    @Override
    public ArrayList getInterceptors() {
        return interceptors;
    }

    @Override
    public long getReadTimeout() {
        // The three timeouts all return the same fixed value, 120.
        return 120;
    }

    @Override
    public long getConnectTimeout() {
        return 120;
    }

    @Override
    public long getWriteTimeout() {
        return 120;
    }

    @Override
    public String getBaseUrl() {
        // A missing base URL becomes an empty string, so this getter never returns null.
        if (AppConfig.baseUrl == null) {
            return "";
        }
        return AppConfig.baseUrl;
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    @Override
    public ConnectionPool getConnectionPool() {
        return null;
    }

    @Override
    public CookieJar getCookieJar() {
        return null;
    }


    public final void initCache() {
        // getCachePath serves only as a check: the cache always lives in the cache directory, even
        // when the files directory was the path found. Its size is 5 * 1024 * 1024 = 5,242,880
        // bytes. With no path, cache stays null and getCache returns null.
        if (getCachePath() != null) {
            cache = new Cache(context.getCacheDir(), 5 * 1024 * 1024);
        }
    }

    public final void initInterceptors() {
        interceptors = new ArrayList();
        CommonInterceptor commonInterceptor = new CommonInterceptor();

        Locale locale = RegionFormatterFactory.create().getLocale();
        if(null == locale){
            // When the region formatter gives no locale, the device configuration locale is used
            // instead.
            locale = context.getResources().getConfiguration().locale;
        }

        Map<String, String> fixedResParams = new HashMap<>(1);
        // Language and country are joined with an underscore, so a Vietnamese locale for Vietnam
        // gives "vi_VN" and a locale with no country gives "vi_".
        fixedResParams.put("language", locale.getLanguage()+"_"+locale.getCountry());
        commonInterceptor.setFixedParams(fixedResParams);
        // Interceptors go in as common, report, app and then logging, which keeps the logging one
        // last in the list.
        interceptors.add(commonInterceptor);
        interceptors.add(new ReportInterceptor());
        interceptors.add(new AppInterceptor());

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the logging interceptor in the chain while it logs nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        interceptors.add(httpLoggingInterceptor);
    }
}
