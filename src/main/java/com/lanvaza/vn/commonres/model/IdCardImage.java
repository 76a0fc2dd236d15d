package com.lanvaza.vn.commonres.model;

/** The customer's identity card photos. */
public class IdCardImage {
    public String frontImg;
    public String backImg;
}
