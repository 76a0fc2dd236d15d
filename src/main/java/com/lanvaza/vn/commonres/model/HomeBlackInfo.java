package com.lanvaza.vn.commonres.model;

/** A blacklisted customer: when applying becomes possible again. */
public class HomeBlackInfo {
    public String blackExpiredTime;
}
