package com.lanvaza.vn.commonres;

public class CommonConfig {
    /** The channel of an install that came with no referrer. */
    public static final String DEFAULT_CHANNEL = "organic";
}
