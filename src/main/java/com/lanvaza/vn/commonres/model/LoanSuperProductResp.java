package com.lanvaza.vn.commonres.model;

/** A partner product of the loan market ("super products") with the user's state for it. */
public class LoanSuperProductResp {
    public String status;
    public String packageName;
    public String productName;
    public String bizId;
    public String mid;
    public String amount;
    public String contractTemplateCode;
    public String appName;
    public String version;

    public String getContractTemplateCode() { return contractTemplateCode; }
    public String getAppName() { return appName; }
    public String getVersion() { return version; }
    public String getPackageName() { return packageName; }
}
