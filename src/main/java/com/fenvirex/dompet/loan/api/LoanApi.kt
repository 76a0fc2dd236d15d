/*
 * Declares the loan module's Retrofit endpoints and the helpers for calling them. Every endpoint
 * is a POST whose relative path is its method name. Most are form-encoded from a Params map, and
 * two send a CustomerInfo body. mid builds those maps: it puts the signed-in user's mid, or ""
 * when there is none, under the key "mid", then adds the given pairs, and a later pair with the
 * same key replaces it, so mid("mid" to "x") sends x. loanApi creates the service lazily through
 * ApiClient. into subscribes to a call and sends its BaseResponse to two lambdas. A typical use is
 * loanApi.getMainData(mid()).into({ ... }), which needs ApiClient.init to have run first.
 */
package com.fenvirex.dompet.loan.api

import account.AccountManager
import com.fenvirex.dompet.loan.model.BankCardBean
import com.lanvaza.vn.commonres.model.CouponsRepayInfo
import com.fenvirex.dompet.loan.model.HomeBannerInfo
import com.fenvirex.dompet.loan.model.PreValidation
import com.fenvirex.dompet.sdk.model.LivenessRecordBean
import com.lanvaza.lib.network.http.base.BaseResponse
import com.lanvaza.vn.commonres.model.CouponInfo
import com.lanvaza.vn.commonres.model.CustomerInfo
import com.lanvaza.vn.commonres.model.LoanMainBean
import com.lanvaza.vn.commonres.model.LoanSuperProductResp
import com.lanvaza.vn.commonres.model.OrderBean
import io.reactivex.Flowable
import net.ResponseCallback
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Form fields as name to value, with every value sent as a string.
 */
typealias Params = Map<String, String>
/**
 * Each call emits the backend's BaseResponse envelope around the typed data.
 */
typealias ApiCall<T> = Flowable<BaseResponse<T>>

/** The loan module's backend calls (the path is the method name). */
interface LoanApi {
    // With @FormUrlEncoded, each map entry becomes one field of the request body.
    @FormUrlEncoded @POST("getMainData") fun getMainData(@FieldMap p: Params): ApiCall<LoanMainBean>
    @FormUrlEncoded @POST("queryCustomerInfo") fun queryCustomerInfo(@FieldMap p: Params): ApiCall<CustomerInfo>
    // This call and submitCustomerInfo send the whole object as the request body through the
    // converter factories given to ApiClient, not as form fields.
    @POST("saveCustomerInfo") fun saveCustomerInfo(@retrofit2.http.Body info: CustomerInfo): ApiCall<Any>
    @POST("submitCustomerInfo") fun submitCustomerInfo(@retrofit2.http.Body info: CustomerInfo): ApiCall<String>
    @FormUrlEncoded @POST("bankList") fun bankList(@FieldMap p: Params): ApiCall<List<com.fenvirex.dompet.loan.model.BankBean>>
    @FormUrlEncoded @POST("submitAccount") fun submitAccount(@FieldMap p: Params): ApiCall<Any>
    // Some calls, such as this one, deductUrl, submitOrder and createOrder, return their data as a
    // plain String inside the envelope.
    @FormUrlEncoded @POST("fetchAccountInfo") fun fetchAccountInfo(@FieldMap p: Params): ApiCall<String>
    @FormUrlEncoded @POST("submitToServer") fun submitToServer(@FieldMap p: Params): ApiCall<LivenessRecordBean>
    @FormUrlEncoded @POST("recordLiveness") fun recordLiveness(@FieldMap p: Params): ApiCall<LivenessRecordBean>
    @FormUrlEncoded @POST("riskLevel") fun riskLevel(@FieldMap p: Params): ApiCall<com.lanvaza.vn.commonres.model.RiskLevel>
    @FormUrlEncoded @POST("products") fun products(@FieldMap p: Params): ApiCall<List<com.lanvaza.vn.commonres.model.ProductsModel>>
    @FormUrlEncoded @POST("trial") fun trial(@FieldMap p: Params): ApiCall<com.lanvaza.vn.commonres.model.ProductTrial>
    @FormUrlEncoded @POST("submitOrder") fun submitOrder(@FieldMap p: Params): ApiCall<String>
    @FormUrlEncoded @POST("bindBankCard") fun bindBankCard(@FieldMap p: Params): ApiCall<Any>
    @FormUrlEncoded @POST("gainCoupon") fun gainCoupon(@FieldMap p: Params): ApiCall<Boolean>
    @FormUrlEncoded @POST("luckCoupon") fun luckCoupon(@FieldMap p: Params): ApiCall<com.lanvaza.vn.commonres.model.RaiseCreditCoupon>
    @FormUrlEncoded @POST("quotaCoupons") fun quotaCoupons(@FieldMap p: Params): ApiCall<com.lanvaza.vn.commonres.model.QuotaCoupon>
    @FormUrlEncoded @POST("deductUrl") fun deductUrl(@FieldMap p: Params): ApiCall<String>
    @FormUrlEncoded @POST("cityList") fun cityList(@FieldMap p: Params): ApiCall<List<com.fenvirex.dompet.loan.model.CityBean>>
    @FormUrlEncoded @POST("homeBanner") fun homeBanner(@FieldMap p: Params): ApiCall<HomeBannerInfo>
    @FormUrlEncoded @POST("superProducts") fun superProducts(@FieldMap p: Params): ApiCall<List<LoanSuperProductResp>>
    @FormUrlEncoded @POST("checkSuperProduct") fun checkSuperProduct(@FieldMap p: Params): ApiCall<PreValidation>
    @FormUrlEncoded @POST("superProductOrder") fun superProductOrder(@FieldMap p: Params): ApiCall<OrderBean>
    @FormUrlEncoded @POST("applySuperProduct") fun applySuperProduct(@FieldMap p: Params): ApiCall<Any>
    @FormUrlEncoded @POST("superAgreements") fun superAgreements(@FieldMap p: Params): ApiCall<List<String>>
    @FormUrlEncoded @POST("queryRefundStatus") fun queryRefundStatus(@FieldMap p: Params): ApiCall<String>
    @FormUrlEncoded @POST("applyRefund") fun applyRefund(@FieldMap p: Params): ApiCall<Any>
    @FormUrlEncoded @POST("createOrder") fun createOrder(@FieldMap p: Params): ApiCall<String>
    @FormUrlEncoded @POST("bankCardList") fun bankCardList(@FieldMap p: Params): ApiCall<List<BankCardBean>>
    @FormUrlEncoded @POST("livenessRecord") fun livenessRecord(@FieldMap p: Params): ApiCall<LivenessRecordBean>
    @FormUrlEncoded @POST("uploadDeviceInfo") fun uploadDeviceInfo(@FieldMap p: Params): ApiCall<Any>
    @FormUrlEncoded @POST("couponList") fun couponList(@FieldMap p: Params): ApiCall<List<CouponInfo>>
    @FormUrlEncoded @POST("submitCoupons") fun submitCoupons(@FieldMap p: Params): ApiCall<CouponsRepayInfo>
    @FormUrlEncoded @POST("adList") fun adList(@FieldMap p: Params): ApiCall<List<String>>
    @FormUrlEncoded @POST("repayChannels") fun repayChannels(@FieldMap p: Params): ApiCall<List<Int>>
    @FormUrlEncoded @POST("automaticRepay") fun automaticRepay(@FieldMap p: Params): ApiCall<payment.PayResult>
}

/** The call's parameters with the signed-in user's mid. */
fun mid(vararg pairs: Pair<String, String>): Params = mapOf("mid" to (AccountManager.getInstance().mid ?: "")) + pairs

/**
 * Created on first use, so ApiClient.init must have run by then. Every later use shares this one
 * proxy.
 */
val loanApi: LoanApi by lazy { client.ApiClient.create(LoanApi::class.java) }

/** Runs the call on the io threads and answers on the main thread: the data, or the backend's message. */
fun <T> ApiCall<T>.into(onSuccess: (T?) -> Unit, onFailure: (String) -> Unit = { com.lanvaza.vn.commonres.utils.ToastUtils.show(it) }) {
    // The ResponseCallback subscriber takes the BaseResponse stream and reports through its
    // onSuccess or onFailure, which pass straight to the given lambdas. The default failure lambda
    // shows the message as a toast.
    compose(com.lorririx.framworklib.base.RxSchedulers.defaultSchedulers_flow()).subscribe(object : ResponseCallback<T?>() {
        // The data type is T?, so the success lambda may get null and must handle it.
        override fun onSuccess(t: T?) = onSuccess(t)
        override fun onFailure(errorMsg: String) = onFailure(errorMsg)
    } as org.reactivestreams.Subscriber<BaseResponse<T>>)
}
