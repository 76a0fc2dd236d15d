package com.lanvaza.vn.commonres.model;

/** The customer's profile as the backend keeps it. */
public class CustomerInfo {
    private String custId;
    private String mid;
    private String identityImg;
    private int doubleLoan;
    private String identity;

    public String getCustId() {
        return custId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getIdentityImg() {
        return identityImg;
    }

    public int getDoubleLoan() {
        return doubleLoan;
    }

    public String getIdentity() {
        return identity;
    }
}
