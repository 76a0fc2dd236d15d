/*
 * Status predicates and getters for a loan order decoded from the backend. Each isState… method
 * compares status with a fixed code, and the broader checks are built on them: isPendingRepayment
 * joins repayment and overdue, and isOutstanding adds loan in progress. Two pairs of methods are
 * aliases. Only the repayment detail is private and is filled in through setRepayBean.
 */
package com.lanvaza.vn.commonres.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/** A loan order as the backend reports it. */
public class OrderBean implements Serializable {
    /** The status codes of com.lorririx.framworklib.enumerate.OrderStatus: 1 under review, 2 loan in progress, 3 refused, 4 repayment, 5 overdue, 6 finished, 7 finished after overdue. */
    public String status;
    public String bizId;
    public String lid;
    /**
     * A primitive int, so it reads 0 when the backend leaves it out.
     */
    public int orderType;
    public String applyAmount;
    public String applyPeriod;
    /**
     * These are boxed Longs, so they may be null when absent; callers unboxing them must check
     * first.
     */
    public Long applyTime;
    public Long periodTime;
    public String period;
    public String amountDue;
    public String couponAmount;
    public String formatPeriodTime;
    public String orderTips;
    public String overdueDays;
    public BigDecimal serviceFees;
    /**
     * A boxed Boolean: null, true and false are all possible, and getIsQualify passes null
     * through.
     */
    public Boolean isQualify;
    /**
     * Kept as the backend's text, such as "1"; getIsExtends turns it into a boolean.
     */
    public String isExtends;
    public boolean superProductFlag;
    public String appIcon;
    public String appName;
    public List<RepaymentBean> repaymentList;
    public List<CouponMapping> bindCouponList;
    private RepayBean repayBean;

    /**
     * The literal comes first in equals, so a null status gives false here and in every predicate
     * below rather than throwing.
     */
    public boolean isStatUnderReview() { return "1".equals(status); }
    public boolean isUnderReview() { return isStatUnderReview(); }
    public boolean isStateLoanIn() { return "2".equals(status); }
    public boolean isStateRefused() { return "3".equals(status); }
    public boolean isStateRepayment() { return "4".equals(status); }
    public boolean isStateOverdue() { return "5".equals(status); }
    /**
     * Two codes count as finished: "6" and "7" both give true, so an order finished after being
     * overdue reads as finished.
     */
    public boolean isStateFinish() { return "6".equals(status) || "7".equals(status); }
    public boolean isOrderStateFinish() { return isStateFinish(); }
    /**
     * Status "4" or "5" gives true. Status "1", "2", "3" or "6" gives false.
     */
    public boolean isPendingRepayment() { return isStateRepayment() || isStateOverdue(); }
    /**
     * Status "2", "4" or "5" gives true. Orders under review ("1"), refused ("3") or finished give
     * false.
     */
    public boolean isOutstanding() { return isStateLoanIn() || isPendingRepayment(); }
    public String getStatus() { return status; }
    public String getBizId() { return bizId; }
    public String getLid() { return lid; }
    public int getOrderType() { return orderType; }
    public String getApplyAmount() { return applyAmount; }
    public String getApplyPeriod() { return applyPeriod; }
    public Long getApplyTime() { return applyTime; }
    public Long getPeriodTime() { return periodTime; }
    public String getPeriod() { return period; }
    public String getAmountDue() { return amountDue; }
    public String getCouponAmount() { return couponAmount; }
    public String getFormatPeriodTime() { return formatPeriodTime; }
    public String getOrderTips() { return orderTips; }
    public String getOverdueDays() { return overdueDays; }
    public BigDecimal getServiceFees() { return serviceFees; }
    public Boolean getIsQualify() { return isQualify; }
    /**
     * Only the text "1" gives true; "0", any other text or null gives false, so the result is
     * never null despite the boxed return type.
     */
    public Boolean getIsExtends() { return "1".equals(isExtends); }
    public void setIsExtends(String isExtends) { this.isExtends = isExtends; }
    public boolean isSuperProductFlag() { return superProductFlag; }
    public String getAppIcon() { return appIcon; }
    public String getAppName() { return appName; }
    public List<RepaymentBean> getRepaymentList() { return repaymentList; }
    public List<CouponMapping> getBindCouponList() { return bindCouponList; }
    public RepayBean getRepayBean() { return repayBean; }
    public void setRepayBean(RepayBean repayBean) { this.repayBean = repayBean; }
}
