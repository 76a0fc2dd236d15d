package com.lanvaza.vn.commonres;

/** Build and environment values, filled in by the Application at start. */
public class AppConfig {
    /** The backend's base URL, ending in "/". */
    public static String baseUrl;
    public static String appName;
    public static String clientId;

    public static boolean isDividerHidden() {
        return false;
    }

    /** Test builds skip the device's SMS reader. */
    public static boolean testMode;

    public static boolean isTestMode() {
        return testMode;
    }

    /** The page bound in layouts that show build values. */
    public static final AppConfig current = new AppConfig();
    /** The installed version name. */
    public static String appVersion = versionName();
    /** The folder (under the external cache) the app keeps its photos in. */
    public static String photoDirName = "photos";

    public static String helpPageUrl() {
        return baseUrl + "helpPage";
    }

    private static String versionName() {
        try {
            android.content.Context app = com.lanvaza.vn.commonres.base.BaseApplicationFramework.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** This build does not read SMS, so the permission page leaves that row out. */
    public static boolean isSmsHidden() {
        return true;
    }
    public static String versionName = "1.0.0";
    public static String applicationId = "com.nigeria.quickash";
}
