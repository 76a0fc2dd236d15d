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

    public String getPid() { return pid; }
    public boolean getHasRateCoupon() { return rateCoupon != null; }
}
