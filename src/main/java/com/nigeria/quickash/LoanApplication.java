package com.nigeria.quickash;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvaza.vn.commonres.AppConfig;
import com.lanvaza.vn.commonres.base.BaseApplicationFramework;
import com.lanvaza.vn.commonres.network.NetworkConfig;

import account.AccountManager;
import app.analytics.EventManager;
import client.ApiClient;
import com.google.firebase.FirebaseApp;

/**
 * The app: fills in the build values, starts the router and builds the HTTP client. The backend's
 * base URL is the setting "app.baseUrl" (a system property), else the string resource base_url.
 * Then Firebase and the analytics (Firebase, Facebook, AppsFlyer, the app's own tracking upload) start.
 */
public class LoanApplication extends BaseApplicationFramework {
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.appName = getString(R.string.app_name);
        AppConfig.clientId = getString(R.string.client_id);
        AppConfig.baseUrl = System.getProperty("app.baseUrl", getString(R.string.base_url));
        ARouter.init(this);
        ApiClient.init(new NetworkConfig(this));
        FirebaseApp.initializeApp(this);
        AccountManager account = AccountManager.getInstance();
        EventManager.INSTANCE.init(this, AppConfig.baseUrl, AppConfig.baseUrl + "track/report", AppConfig.clientId,
                account.getMid(), account.getUserNo(), account.getStaticKey());
    }
}
