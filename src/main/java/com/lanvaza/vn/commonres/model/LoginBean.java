package com.lanvaza.vn.commonres.model;

/** A successful login: the member id, the user number (session) and the static key. */
public class LoginBean {
    private String mid;
    private String userNo;
    private String staticKey;

    public String getMid() {
        return mid;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getStaticKey() {
        return staticKey;
    }

    /** Whether the call (e.g. a password reset) was carried out. */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
