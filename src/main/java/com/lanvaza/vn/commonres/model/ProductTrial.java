package com.lanvaza.vn.commonres.model;

/** The backend's calculation for a product and amount: what the user receives and repays. */
public class ProductTrial {
    public String loanAmount;
    public String receiveAmount;
    public String serviceFee;
    public String interest;
    public String repayAmount;
    public String repayDate;
}
