package com.lanvaza.vn.commonres.model;

/** The home screen's data: the customer's current loan state as the backend reports it. */
public class LoanMainBean {
    public OrderBean creditOrderList;
    /** "0" account being deleted, "1" forced logout. */
    public String accountStatus;
    public OrderBean mainOrderInfo;
    public HomeBlackInfo blackInfo;
    public java.util.List<OrderBean> repayOrderList;
    public Integer addLoan;
    /** The application step to continue at (index into flow.RouteFlow). */
    public String step;
    /** The application in progress while there is no order; kept as AccountManager's temp biz id. */
    public String tempBizId;
}
