package com.lanvaza.vn.commonres.model;

import java.io.Serializable;

/** A coupon bound to an order for a selection of periods ("1,2"). */
public class CouponMapping implements Serializable {
    public String indexes;
    public String couponAmount;
    public String couponId;

    public String getCouponAmount() { return couponAmount; }
}
