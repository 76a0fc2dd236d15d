package com.lanvaza.vn.commonres.model;

/** The backend's upgrade answer: whether a newer version exists, and that version. */
public class UpgradeVerInfo {
    public boolean hasUpgrade;
    public boolean forceUpdate;
    public String appVersionId;
    public String versionName;
    public int versionCode;
    public String content;
    public String downloadUrl;
}
