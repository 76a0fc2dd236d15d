package com.lanvaza.vn.commonres.model;

/** A coupon of the user: type "1" repayment coupon, "2" amount-increase coupon. */
public class CouponInfo {
    public String couponId;
    public String couponTypeCode;
    public String worth;
    public String couponName;
    public String expireTime;
}
