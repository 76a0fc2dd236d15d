package com.lanvaza.vn.commonres.model;

/** The newest app version the backend reported. */
public class UpdateVersion {
}
