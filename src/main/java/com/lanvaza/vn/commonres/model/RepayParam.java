package com.lanvaza.vn.commonres.model;

import java.io.Serializable;

/** What the user chose to repay: settle (all periods) or some, the periods ("1,2") and a coupon. */
public class RepayParam implements Serializable {
    private final boolean settle;
    private String selectedIndexes = "";
    private String couponId = "";

    public RepayParam(boolean settle) {
        this.settle = settle;
    }

    public boolean getSettle() { return settle; }
    public String getSelectedIndexes() { return selectedIndexes; }
    public void setSelectedIndexes(String selectedIndexes) { this.selectedIndexes = selectedIndexes; }
    public String getCouponId() { return couponId; }
    public void setCouponId(String couponId) { this.couponId = couponId; }
}
