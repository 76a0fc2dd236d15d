package com.lanvaza.vn.commonres.model;

/** The markets the shared code supports; this app is built for Nigeria. */
public enum RegionEnum {
    VIETNAM, INDONESIA, INDIA, NIGERIA;

    private static final RegionEnum CURRENT = NIGERIA;

    public boolean isRegion() {
        return this == CURRENT;
    }
}
