package com.lanvaza.vn.commonres.model;

import java.io.Serializable;

/** One period of an order's repayment plan. */
public class RepaymentBean implements Serializable {
    private String shouldTotalAmount;
    private String state;
    private Long shouldTime;

    public String getShouldTotalAmount() { return shouldTotalAmount; }
    public String getState() { return state; }
    public Long getShouldTime() { return shouldTime; }
}
