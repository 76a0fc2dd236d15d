package com.lanvaza.vn.commonres.model;

/** One A/B switch: label 1 turns the feature on. */
public class AbTest {
    private String key;
    private int label;

    public String getKey() {
        return key;
    }

    public int getLabel() {
        return label;
    }
}
