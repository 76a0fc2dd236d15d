package com.lanvaza.vn.commonres.model;

import java.io.Serializable;

/** A loan order as the backend reports it. */
public class OrderBean implements Serializable {
}
