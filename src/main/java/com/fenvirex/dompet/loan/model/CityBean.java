package com.fenvirex.dompet.loan.model;

import com.lorririx.commonui.widget.selectlist.ISelectModel;

/** A state or city of the city list; leaf 1 = a city (no deeper level). */
public class CityBean implements ISelectModel {
    public String name;
    public String code;
    public int leaf;

    public String getName() { return name; }
    public String getCode() { return code; }
    public int getLeaf() { return leaf; }
    @Override public String getSelectName() { return name; }
}
