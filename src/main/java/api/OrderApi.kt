/*
 * Declares the form-encoded Retrofit POSTs for orders, repayment, coupons and raising the credit
 * limit; each posts its string map as form fields and emits one BaseResponse through a Flowable. A
 * photo goes through uploadImage first, and the URL that call answers is what the credit-increase
 * submission can then list in materials. Base64 turns each 3 bytes into 4 characters, so a
 * 300,000-byte photo posts as 400,000 characters before form encoding escapes every '+', '/' and
 * '='.
 */
package api

import com.fenvirex.dompet.mine.model.CouponBean
import com.fenvirex.dompet.mine.ui.adapter.CreditIncreaseData
import com.lanvaza.lib.network.http.base.BaseResponse
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.model.RepayBean
import io.reactivex.Flowable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The user's orders, their repayment detail, coupons and credit-increase materials. */
interface OrderApi {
    @FormUrlEncoded
    @POST("repay")
    fun repay(@FieldMap params: Map<String, String>): Flowable<BaseResponse<RepayBean>>

    /** status "0" outstanding, "1" completed. */
    @FormUrlEncoded
    @POST("orderList")
    fun orderList(@FieldMap params: Map<String, String>): Flowable<BaseResponse<List<OrderBean>>>

    /** label "1" available, "2" unavailable. */
    @FormUrlEncoded
    @POST("couponList")
    fun couponList(@FieldMap params: Map<String, String>): Flowable<BaseResponse<List<CouponBean>>>

    @FormUrlEncoded
    @POST("creditIncreaseInfo")
    fun creditIncreaseInfo(@FieldMap params: Map<String, String>): Flowable<BaseResponse<CreditIncreaseData>>

    /** image = the photo's bytes in Base64; answers the stored photo's URL. */
    @FormUrlEncoded
    @POST("uploadImage")
    fun uploadImage(@FieldMap params: Map<String, String>): Flowable<BaseResponse<String>>

    /** materials = JSON [{type, urls}]. */
    @FormUrlEncoded
    @POST("submitCreditIncrease")
    fun submitCreditIncrease(@FieldMap params: Map<String, String>): Flowable<BaseResponse<Any>>

    /**
     * Like submitCreditIncrease, this answers BaseResponse<Any>, so its data comes back untyped.
     */
    @FormUrlEncoded
    @POST("requestCredit")
    fun requestCredit(@FieldMap params: Map<String, String>): Flowable<BaseResponse<Any>>
}
