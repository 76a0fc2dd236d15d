package com.lanvaza.vn.commonres.utils

import app.currency.RegionFormatterFactory

/** The amount in the region's format with its symbol. */
fun String.formatAmount(): String? = RegionFormatterFactory.create().formatAmount(this, true)

/** The text as a number; [default] (or 0) when it is not one. */
fun String?.toSafeDouble(default: String = ""): Double =
    this?.let { LongParser.normalize(it).toDoubleOrNull() } ?: default.toDoubleOrNull() ?: 0.0
