package com.lanvaza.vn.commonres.model;

/** The home screen's data: the customer's current loan state as the backend reports it. */
public class LoanMainBean {
    public OrderBean creditOrderList;
}
