package com.lanvaza.vn.commonres.model;

import java.io.Serializable;
import java.util.List;

/** A loan order as the backend reports it. */
public class OrderBean implements Serializable {
    private String bizId;
    private String lid;
    private String status;
    private String applyAmount;
    private String applyPeriod;
    private Long applyTime;
    private Long periodTime;
    private String amountDue;
    private String overdueDays;
    private List<RepaymentBean> repaymentList;
    private boolean superProductFlag;
    private String appIcon;
    private String appName;
    private RepayBean repayBean;

    public String getBizId() { return bizId; }
    public String getLid() { return lid; }
    public String getStatus() { return status; }
    public String getApplyAmount() { return applyAmount; }
    public String getApplyPeriod() { return applyPeriod; }
    public Long getApplyTime() { return applyTime; }
    public Long getPeriodTime() { return periodTime; }
    public String getAmountDue() { return amountDue; }
    public String getOverdueDays() { return overdueDays; }
    public List<RepaymentBean> getRepaymentList() { return repaymentList; }
    public boolean isSuperProductFlag() { return superProductFlag; }
    public String getAppIcon() { return appIcon; }
    public String getAppName() { return appName; }
    public RepayBean getRepayBean() { return repayBean; }
    public void setRepayBean(RepayBean repayBean) { this.repayBean = repayBean; }

    // the status codes of com.lorririx.framworklib.enumerate.OrderStatus
    public boolean isStatUnderReview() { return "1".equals(status); }
    public boolean isStateLoanIn() { return "2".equals(status); }
    public boolean isStateRepayment() { return "3".equals(status); }
    public boolean isStateOverdue() { return "4".equals(status); }
    public boolean isOrderStateFinish() { return "5".equals(status) || "6".equals(status); }
}
