package com.lanvaza.vn.commonres.model;

/** The backend's answer to the upgrade check. */
public class UpgradeInfo {
}
