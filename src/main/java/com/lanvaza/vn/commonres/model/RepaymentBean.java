/*
 * A plain holder for one period of a plan. Amounts and due time are kept as the backend's text,
 * and getters are shown only for state and three of them.
 */
package com.lanvaza.vn.commonres.model;

import java.io.Serializable;

/** One period of an order's repayment plan. state: 0 unpaid, 1 repaid, 2 overdue. */
public class RepaymentBean implements Serializable {
    /**
     * A primitive int, so a missing value reads as 0.
     */
    public int state;
    public String shouldTotalAmount;
    public String shouldTime;
    public String overdueBalance;
    public String capital;
    public String interest;
    public String serviceFee;
    public String penalty;

    public int getState() { return state; }
    public String getShouldTotalAmount() { return shouldTotalAmount; }
    public String getShouldTime() { return shouldTime; }
    public String getOverdueBalance() { return overdueBalance; }
}
