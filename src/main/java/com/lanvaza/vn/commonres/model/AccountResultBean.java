package com.lanvaza.vn.commonres.model;

/** The answer to an account deletion or its cancellation: true when done. */
public class AccountResultBean {
    private Boolean data;

    public Boolean getData() { return data; }
}
