package com.lanvaza.vn.commonres.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/** A loan order as the backend reports it. */
public class OrderBean implements Serializable {
    /** Order states: 1 under review, 2 loan in progress, 3 refused, 4 repayment, 5 overdue, 6 finished. */
    public String orderStatus;
    public String bizId;
    public int orderType;
    public String applyAmount;
    public String applyPeriod;
    public String period;
    public String amountDue;
    public String couponAmount;
    public String formatPeriodTime;
    public String orderTips;
    public String overdueDays;
    public BigDecimal serviceFees;
    public Boolean isQualify;
    public String isExtends;
    public List<RepaymentBean> repaymentList;
    public List<CouponMapping> bindCouponList;

    public boolean isStatUnderReview() { return "1".equals(orderStatus); }
    public boolean isUnderReview() { return isStatUnderReview(); }
    public boolean isStateLoanIn() { return "2".equals(orderStatus); }
    public boolean isStateRefused() { return "3".equals(orderStatus); }
    public boolean isStateRepayment() { return "4".equals(orderStatus); }
    public boolean isStateOverdue() { return "5".equals(orderStatus); }
    public boolean isStateFinish() { return "6".equals(orderStatus); }
    public boolean isPendingRepayment() { return isStateRepayment() || isStateOverdue(); }
    public boolean isOutstanding() { return isStateLoanIn() || isPendingRepayment(); }
    public String getBizId() { return bizId; }
    public int getOrderType() { return orderType; }
    public String getApplyAmount() { return applyAmount; }
    public String getApplyPeriod() { return applyPeriod; }
    public String getPeriod() { return period; }
    public String getAmountDue() { return amountDue; }
    public String getCouponAmount() { return couponAmount; }
    public String getFormatPeriodTime() { return formatPeriodTime; }
    public String getOrderTips() { return orderTips; }
    public String getOverdueDays() { return overdueDays; }
    public BigDecimal getServiceFees() { return serviceFees; }
    public Boolean getIsQualify() { return isQualify; }
    public Boolean getIsExtends() { return "1".equals(isExtends); }
    public void setIsExtends(String isExtends) { this.isExtends = isExtends; }
    public List<RepaymentBean> getRepaymentList() { return repaymentList; }
    public List<CouponMapping> getBindCouponList() { return bindCouponList; }
}
