package com.lanvaza.vn.commonres.model;

/** The user's risk grade; it decides which products are offered. */
public class RiskLevel {
    public String productLevel;

    public String getProductLevel() { return productLevel; }
}
