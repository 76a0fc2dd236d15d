/*
 * Builds backend repayment page URLs for an order. Both builders share one query of bizId, mid,
 * the settle flag, the chosen period indexes, couponId and the superProduct flag; they differ only
 * in the payType part.
 */
package payment

import account.AccountManager
import com.lanvaza.vn.commonres.AppConfig
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.model.RepayParam
import com.lanvaza.vn.commonres.repay.PayType
import java.net.URLEncoder

/** The payment pages' URLs (served by the backend) for an order and the chosen periods and coupon. */
object PaymentUrls {
    /**
     * Each value is URL-encoded as UTF-8, and a null becomes an empty value. For example,
     * selectedIndexes "1,3" is sent as selectedIndexes=1%2C3.
     */
    private fun query(order: OrderBean, param: RepayParam, superProduct: Boolean) = listOf(
        "bizId" to order.bizId, "mid" to AccountManager.getInstance().mid, "settle" to param.settle.toString(),
        "selectedIndexes" to param.selectedIndexes, "couponId" to param.couponId, "superProduct" to superProduct.toString()
    ).joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v ?: "", "UTF-8") }

    fun buildPaymentUrl(payType: PayType, order: OrderBean, param: RepayParam, superProduct: Boolean): String =
        AppConfig.baseUrl + "repayPage?payType=" + payType.code + "&" + query(order, param, superProduct)

    /**
     * Fixes payType to offline and puts the channel number ahead of the shared query.
     */
    fun buildOfflineUrl(channel: Int, order: OrderBean, param: RepayParam, superProduct: Boolean): String =
        AppConfig.baseUrl + "repayPage?payType=offline&channel=" + channel + "&" + query(order, param, superProduct)
}
