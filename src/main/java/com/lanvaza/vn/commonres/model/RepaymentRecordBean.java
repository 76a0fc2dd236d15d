/*
 * One payment's amount as text and its time; createTime is boxed, so it may be null.
 */
package com.lanvaza.vn.commonres.model;

import java.io.Serializable;

/** One payment made on an order. */
public class RepaymentRecordBean implements Serializable {
    private String factAmount;
    private Long createTime;

    public String getFactAmount() { return factAmount; }
    public Long getCreateTime() { return createTime; }
}
