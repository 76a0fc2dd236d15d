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

    /** This build does not read SMS, so the permission page leaves that row out. */
    public static boolean isSmsHidden() {
        return true;
    }
    public static String versionName = "1.0.0";
    public static String applicationId = "com.nigeria.quickash";
}
