package com.lanvaza.vn.commonres.model;

/** The customer's current loan, as last loaded. */
public class LoanInfo {
}
