/*
 * The repayment detail attached to an order through OrderBean.setRepayBean. It holds the list of
 * payments made and a summary of the amounts paid, the penalty and the coupon, all kept as text.
 */
package com.lanvaza.vn.commonres.model;

import java.io.Serializable;
import java.util.List;

/** An order's repayment detail: what was paid, and the payments so far. */
public class RepayBean implements Serializable {
    private List<RepaymentRecordBean> historyRepaymentList;
    private Summary summaryInfo;

    public List<RepaymentRecordBean> getHistoryRepaymentList() { return historyRepaymentList; }
    public Summary getSummaryInfo() { return summaryInfo; }

    /**
     * Static nested, so a Summary serializes on its own, with no reference back to a RepayBean.
     */
    public static class Summary implements Serializable {
        private String paidAmount;
        private String penaltyAmount;
        private String couponAmount;

        public String getPaidAmount() { return paidAmount; }
        public String getPenaltyAmount() { return penaltyAmount; }
        public String getCouponAmount() { return couponAmount; }
    }
}
