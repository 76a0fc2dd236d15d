package orderutils

import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.utils.LongParser
import java.math.BigDecimal

/** What settles an order: the outstanding balance of all its unpaid periods. */
object OrderAmountUtils {
    @JvmStatic fun getSettleAmount(order: OrderBean): String =
        (order.repaymentList ?: emptyList()).filter { it.state == 0 || it.state == 2 }
            .fold(BigDecimal.ZERO) { sum, p -> sum + BigDecimal(LongParser.normalize(p.overdueBalance)) }.stripTrailingZeros().toPlainString()
}
