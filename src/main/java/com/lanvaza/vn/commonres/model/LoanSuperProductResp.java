package com.lanvaza.vn.commonres.model;

/** A partner product of the loan market ("super products") with the user's state for it. */
public class LoanSuperProductResp {
    public String status;
    public String packageName;
    public String productName;
    public String bizId;
    public String mid;
    public String amount;
}
