package com.lanvaza.vn.commonres.config;

import com.lanvaza.vn.commonres.model.ActivityInfo;
import com.lanvaza.vn.commonres.model.Config;

import account.AppConfigStore;

/** The account's settings that come with the app config. */
public class AccountConfigManager {
    /** The marketing activity the config offers, or null. */
    public static ActivityInfo getActivity() {
        Config config = AppConfigStore.INSTANCE.getConfig();
        return config == null ? null : config.APP_ACTIVITY_INFO;
    }
}
