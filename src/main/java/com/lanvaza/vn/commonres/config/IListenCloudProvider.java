package com.lanvaza.vn.commonres.config;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A router service that wants to know the logged-in member id. */
public interface IListenCloudProvider extends IProvider {
    void setMid(String mid);
}
