package money

import app.currency.RegionFormatterFactory

/** Amounts in the region's currency format. */
object MoneyFormatter {
    @JvmStatic fun getInstance() = this
    fun format(amount: String?, withSymbol: Boolean): String = RegionFormatterFactory.create().formatAmount(amount, withSymbol)
}
