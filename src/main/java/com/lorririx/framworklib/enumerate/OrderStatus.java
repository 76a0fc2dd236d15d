package com.lorririx.framworklib.enumerate;

import com.nigeria.quickash.R;

/** An order's status code (OrderBean.status) and the label shown for it. */
public enum OrderStatus {
    UNDERREVIEW("1", R.string.order_status_under_review),
    LENDING("2", R.string.order_status_lending),
    REFUSED("3", R.string.order_status_refused),
    NOTREPAID("4", R.string.order_status_not_repaid),
    OVERDUE("5", R.string.order_status_overdue),
    FINISH("6", R.string.order_status_finish),
    OVERDUEREPAYMENT("7", R.string.order_status_overdue_repayment);

    private final String code;
    private final int textResId;

    OrderStatus(String code, int textResId) {
        this.code = code;
        this.textResId = textResId;
    }

    public String getCode() {
        return code;
    }

    public int getTextResId() {
        return textResId;
    }

    /** The label of the status with this code, or 0 for none. */
    public static int getTextResIdByCode(String code) {
        for (OrderStatus status : values()) if (status.code.equals(code)) return status.textResId;
        return 0;
    }
}
