package com.lanvaza.vn.commonres.model;

/** A white-list user's amount-up (quota) coupon. */
public class QuotaCoupon {
    public String couponId;
    public String worth;
}
