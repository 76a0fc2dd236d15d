package com.lanvaza.vn.commonres.model;

/** The marketing activity the config offers: its id, page link and flag. */
public class ActivityInfo {
    public String id;
    public String linkAddr;
    public String flag;
}
