package com.lanvaza.vn.commonres.model;

import java.io.Serializable;

/** A loan product (term) offered at the user's level. intervalType: 1 days, 2 weeks, 3 months. */
public class ProductsModel implements Serializable {
    public static class RateCoupon implements Serializable {
        public long id;
    }

    public String pid;
    public String intervalStart;
    public int intervalType = 1;
    public int periods;
    public String maxAmount;
    public Boolean isLock;
    public String discountDesc;
    public RateCoupon rateCoupon;
    /** The amounts making up the offered amount: granted, the repeat-loan increase, the coupon's. */
    public String grantcreditAmount;
    public String enhancementCreditAmount;
    public String pureCouponAmount;

    public String getPid() { return pid; }
    public boolean getHasRateCoupon() { return rateCoupon != null; }
}
