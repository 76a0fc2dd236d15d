package com.lanvaza.vn.commonres.model;

/** The newest app version the backend reported. */
public class UpdateVersion {
    /** Whether the installed version is the newest the backend reported (no upgrade to offer). */
    private boolean latestVersion = true;

    public boolean isLatestVersion() {
        return latestVersion;
    }
}
