package com.lanvaza.vn.commonres.model;

/** The backend's app configuration: switches and texts by key, all strings. */
public class Config {
    public String All_Product_Term;
    public String APP_Invitation_Code;
    public String APP_SHOW_REPAYMENT_ACCOUNT;
    public String APP_REPAYMENT_ACCOUNT_HOLDER;
    public String APP_REPAYMENT_ACCOUNT_NUMBER;
    public String APP_REPAYMENT_ACCOUNT_BANK_NAME;
    public String APP_CUSTOMER_SERVICE_HOTLINE;
    public String APP_CUSTOMER_SERVICE_WHATSAPP;
    public String APP_CUSTOMER_SERVICE_EMAIL;
    public String APP_EMERGENT_CONTACT_NUMBER;
    public String APP_USE_LIVE_DETECTION;
    public String loan_market_agreement;
    public String CREDIT_INCREASE;
    public String APP_NewCustomer_AmountUp_Coupon_Random;
    public String APP_NewCustomer_AmountUp_Coupon_Random_testB;
    public String APP_Luck_NewCustomer_AmountUp_Coupon_Random;
    public String REPAYMENT_CODE_PAYSTACK;
    public String APP_ORDER_AMOUNT_STYLE;
    public String APP_ORDER_CONFIRMATION;
    public String APP_LIVENESS_IZIDATA;
    public String APP_LIVENESS_TRUST;
    public String APP_Earn_Phone_Credit_Random;
    public String Vip_Benefits_Random;
    public String APP_QUOTA_INCREASE;
    public String REPAYMENT_CODE_PALMPAY;
    /** "yes" when the marketing activity in APP_ACTIVITY_INFO is offered. */
    public String APP_ACTIVITY_SWITCH;
    public ActivityInfo APP_ACTIVITY_INFO;
    public String BANNER_AMOUNT;
    public String APP_MSG_CENTER_CLOSE;
    public String APP_CHARGE_ACTIVITIES;
    public String ONLINE_REPAYMENT;
    public String OFFLINE_TRANSFER;
    public String PAY_WITH_CARD_AUTOMATIC;
    public String OFFLINE_REPAYMENT;
    public String APP_CONTRACT_TEMPLATE;

    /** Whether a switch is on ("yes", "on" or "true"). */
    public static boolean isPass(String value) {
        return "yes".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
    }
}
