package com.lanvaza.vn.commonres.model

/** A config value reported back to the backend. */
data class KeyValueVo(val key: String, val value: String?)
