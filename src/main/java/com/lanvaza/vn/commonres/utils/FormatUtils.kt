package com.lanvaza.vn.commonres.utils

import app.currency.RegionFormatterFactory

/** Amounts in the region's currency and dates as dd/MM/yyyy; nothing known shows as "". */
object FormatUtils {
    fun formatMoney(amount: String?, withSymbol: Boolean): String =
        if (amount.isNullOrEmpty()) "" else RegionFormatterFactory.create().formatAmount(amount, withSymbol)

    fun formatDate(millis: Long?): String = if (millis == null) "" else DateUtils.formatDate(millis)
}
