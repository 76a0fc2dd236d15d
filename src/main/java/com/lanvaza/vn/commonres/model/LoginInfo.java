package com.lanvaza.vn.commonres.model;

/** A loan-market partner's login for the user: user number, static key, mid. */
public class LoginInfo {
    public String mid;
    public String userNo;
    public String staticKey;
    public String token;

    public String getUserNo() { return userNo; }
    public String getStaticKey() { return staticKey; }
}
