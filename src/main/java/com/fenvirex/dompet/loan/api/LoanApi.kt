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

typealias P = Map<String, String>
typealias R<T> = Flowable<BaseResponse<T>>

/** The loan module's backend calls (the path is the method name). */
interface LoanApi {
    @FormUrlEncoded @POST("getMainData") fun getMainData(@FieldMap p: P): R<LoanMainBean>
    @FormUrlEncoded @POST("queryCustomerInfo") fun queryCustomerInfo(@FieldMap p: P): R<CustomerInfo>
    @POST("saveCustomerInfo") fun saveCustomerInfo(@retrofit2.http.Body info: CustomerInfo): R<Any>
    @POST("submitCustomerInfo") fun submitCustomerInfo(@retrofit2.http.Body info: CustomerInfo): R<String>
    @FormUrlEncoded @POST("bankList") fun bankList(@FieldMap p: P): R<List<com.fenvirex.dompet.loan.model.BankBean>>
    @FormUrlEncoded @POST("submitAccount") fun submitAccount(@FieldMap p: P): R<Any>
    @FormUrlEncoded @POST("fetchAccountInfo") fun fetchAccountInfo(@FieldMap p: P): R<String>
    @FormUrlEncoded @POST("submitToServer") fun submitToServer(@FieldMap p: P): R<LivenessRecordBean>
    @FormUrlEncoded @POST("recordLiveness") fun recordLiveness(@FieldMap p: P): R<LivenessRecordBean>
    @FormUrlEncoded @POST("riskLevel") fun riskLevel(@FieldMap p: P): R<com.lanvaza.vn.commonres.model.RiskLevel>
    @FormUrlEncoded @POST("products") fun products(@FieldMap p: P): R<List<com.lanvaza.vn.commonres.model.ProductsModel>>
    @FormUrlEncoded @POST("trial") fun trial(@FieldMap p: P): R<com.lanvaza.vn.commonres.model.ProductTrial>
    @FormUrlEncoded @POST("submitOrder") fun submitOrder(@FieldMap p: P): R<String>
    @FormUrlEncoded @POST("bindBankCard") fun bindBankCard(@FieldMap p: P): R<Any>
    @FormUrlEncoded @POST("gainCoupon") fun gainCoupon(@FieldMap p: P): R<Boolean>
    @FormUrlEncoded @POST("luckCoupon") fun luckCoupon(@FieldMap p: P): R<com.lanvaza.vn.commonres.model.RaiseCreditCoupon>
    @FormUrlEncoded @POST("quotaCoupons") fun quotaCoupons(@FieldMap p: P): R<com.lanvaza.vn.commonres.model.QuotaCoupon>
    @FormUrlEncoded @POST("deductUrl") fun deductUrl(@FieldMap p: P): R<String>
    @FormUrlEncoded @POST("cityList") fun cityList(@FieldMap p: P): R<List<com.fenvirex.dompet.loan.model.CityBean>>
    @FormUrlEncoded @POST("homeBanner") fun homeBanner(@FieldMap p: P): R<HomeBannerInfo>
    @FormUrlEncoded @POST("superProducts") fun superProducts(@FieldMap p: P): R<List<LoanSuperProductResp>>
    @FormUrlEncoded @POST("checkSuperProduct") fun checkSuperProduct(@FieldMap p: P): R<PreValidation>
    @FormUrlEncoded @POST("superProductOrder") fun superProductOrder(@FieldMap p: P): R<OrderBean>
    @FormUrlEncoded @POST("applySuperProduct") fun applySuperProduct(@FieldMap p: P): R<Any>
    @FormUrlEncoded @POST("superAgreements") fun superAgreements(@FieldMap p: P): R<List<String>>
    @FormUrlEncoded @POST("queryRefundStatus") fun queryRefundStatus(@FieldMap p: P): R<String>
    @FormUrlEncoded @POST("applyRefund") fun applyRefund(@FieldMap p: P): R<Any>
    @FormUrlEncoded @POST("createOrder") fun createOrder(@FieldMap p: P): R<String>
    @FormUrlEncoded @POST("bankCardList") fun bankCardList(@FieldMap p: P): R<List<BankCardBean>>
    @FormUrlEncoded @POST("livenessRecord") fun livenessRecord(@FieldMap p: P): R<LivenessRecordBean>
    @FormUrlEncoded @POST("uploadDeviceInfo") fun uploadDeviceInfo(@FieldMap p: P): R<Any>
    @FormUrlEncoded @POST("couponList") fun couponList(@FieldMap p: P): R<List<CouponInfo>>
    @FormUrlEncoded @POST("submitCoupons") fun submitCoupons(@FieldMap p: P): R<CouponsRepayInfo>
    @FormUrlEncoded @POST("adList") fun adList(@FieldMap p: P): R<List<String>>
    @FormUrlEncoded @POST("repayChannels") fun repayChannels(@FieldMap p: P): R<List<Int>>
    @FormUrlEncoded @POST("automaticRepay") fun automaticRepay(@FieldMap p: P): R<payment.PayResult>
}

/** The call's parameters with the signed-in user's mid. */
fun mid(vararg pairs: Pair<String, String>): P = mapOf("mid" to (AccountManager.getInstance().mid ?: "")) + pairs

val loanApi: LoanApi by lazy { client.ApiClient.create(LoanApi::class.java) }

/** Runs the call on the io threads and answers on the main thread: the data, or the backend's message. */
fun <T> R<T>.into(onSuccess: (T?) -> Unit, onFailure: (String) -> Unit = { com.lanvaza.vn.commonres.utils.ToastUtils.show(it) }) {
    compose(com.lorririx.framworklib.base.RxSchedulers.defaultSchedulers_flow()).subscribe(object : ResponseCallback<T?>() {
        override fun onSuccess(t: T?) = onSuccess(t)
        override fun onFailure(errorMsg: String) = onFailure(errorMsg)
    } as org.reactivestreams.Subscriber<BaseResponse<T>>)
}
