/*
 * Builds a RepayWrap of five totals (capital, interest, service fee, penalty and overdue balance)
 * over the periods a repayment covers.
 */
package repay

import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.model.RepayParam
import com.lanvaza.vn.commonres.model.RepayWrap
import com.lanvaza.vn.commonres.utils.LongParser
import java.math.BigDecimal

/** Sums the periods a repayment covers: all unpaid ones when settling, else the selected ones ("1,3"). */
object RepayCalculator {
    @JvmStatic fun create(order: OrderBean, param: RepayParam): RepayWrap {
        // Indexes are 1-based, and blank or non-numeric parts are dropped, so "1, x,3" selects
        // periods 1 and 3.
        val selected = param.selectedIndexes.split(",").mapNotNull { it.trim().toIntOrNull() }
        // Periods with state 1 are skipped even when selected; settle ignores the selection.
        val periods = (order.repaymentList ?: emptyList()).filterIndexed { i, p ->
            p.state != 1 && (param.settle || (i + 1) in selected)
        }
        // Each field goes through LongParser.normalize and is summed as a BigDecimal with trailing
        // zeros stripped. For example, values normalizing to 100.50 and 20 give "120.5".
        fun sum(f: (com.lanvaza.vn.commonres.model.RepaymentBean) -> String?) =
            periods.fold(BigDecimal.ZERO) { s, p -> s + BigDecimal(LongParser.normalize(f(p))) }.stripTrailingZeros().toPlainString()
        return RepayWrap(sum { it.capital }, sum { it.interest }, sum { it.serviceFee }, sum { it.penalty }, sum { it.overdueBalance })
    }
}
