/*
 * Drives the order-confirmation screen. Each request method calls loanApi with parameters built by
 * p() and pushes the reply into a private LiveData, which is exposed read-only by a matching event
 * method. The usual order is risk level, then products for that level, then a trial with the
 * chosen rate coupons, and refreshConfirmData starts again at risk level.
 */
package com.fenvirex.dompet.loan.viewmodel

import account.AccountManager
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenvirex.dompet.loan.api.into
import com.fenvirex.dompet.loan.api.mid
import com.fenvirex.dompet.loan.api.loanApi
import com.fenvirex.dompet.loan.model.BankCardBean
import com.lanvaza.vn.commonres.SingleLiveEvent
import com.lanvaza.vn.commonres.model.ProdectDetailBean
import com.lanvaza.vn.commonres.model.ProductTrial
import com.lanvaza.vn.commonres.model.ProductsModel
import com.lanvaza.vn.commonres.model.QuotaCoupon
import com.lanvaza.vn.commonres.model.RaiseCreditCoupon
import com.lanvaza.vn.commonres.model.RiskLevel
import com.lorririx.framworklib.base.BaseViewModelFramework

/** The answer to claiming an amount-up coupon. */
class GainResult(val gainSuccess: Boolean, val key: String?)

/** The order confirmation: risk level -> products -> trial, coupons, and the order's submission (its new bizId). */
class LoanConfirmViewModel(application: Application) : BaseViewModelFramework(application) {
    private val riskLevel = MutableLiveData<RiskLevel?>()
    private val products = MutableLiveData<List<*>?>()
    private val trial = MutableLiveData<ProductTrial?>()
    /**
     * Coupon offers, claims, submission and refresh go through SingleLiveEvent. Risk, products,
     * trial and coupon lists use MutableLiveData.
     */
    private val increaseCoupon = SingleLiveEvent<RaiseCreditCoupon?>()
    private val submit = SingleLiveEvent<String?>()
    private val coupons = MutableLiveData<List<*>?>()
    private val gain = SingleLiveEvent<GainResult?>()
    private val refresh = SingleLiveEvent<Boolean>()
    private val quotaCoupon = MutableLiveData<QuotaCoupon?>()
    private var detail: ProdectDetailBean? = null

    fun riskLevelEvent(): LiveData<RiskLevel?> = riskLevel
    fun productListEvent(): LiveData<List<*>?> = products
    fun trialEvent(): LiveData<ProductTrial?> = trial
    fun increaseCouponEvent(): LiveData<RaiseCreditCoupon?> = increaseCoupon
    fun submitEvent(): LiveData<String?> = submit
    fun couponListEvent(): LiveData<List<*>?> = coupons
    fun gainCouponResult(): LiveData<GainResult?> = gain
    fun refreshEvent(): LiveData<Boolean>? = refresh
    fun quotaCouponEvent(): LiveData<QuotaCoupon?>? = quotaCoupon

    /**
     * Null values become empty strings before mid(). For example, p("pid" to null, "loanAmount" to
     * "500") becomes mid("pid" to "", "loanAmount" to "500"), so every key is passed on.
     */
    private fun p(vararg pairs: Pair<String, String?>) =
        mid(*pairs.map { it.first to (it.second ?: "") }.toTypedArray())

    fun requestRiskLevel(superProduct: Boolean) = loanApi.riskLevel(p()).into({ riskLevel.value = it })

    fun requestProducts(productLevel: String, superProduct: Boolean) =
        loanApi.products(p("productLevel" to productLevel)).into({ products.value = it })

    /**
     * Rate coupon ids are sent as one comma-joined string: [3, 7] becomes "3,7" and an empty list
     * becomes "".
     */
    fun requestTrial(level: String, did: String?, loanAmount: String?, rateCouponIds: MutableList<Long>, superProduct: Boolean) =
        loanApi.trial(p("productLevel" to level, "pid" to did, "loanAmount" to loanAmount, "rateCouponIds" to rateCouponIds.joinToString(",")))
            .into({ trial.value = it })

    /**
     * Only coupons with couponTypeCode "2" are kept. A null list stays null, and a failure is
     * ignored, leaving the last list in place.
     */
    fun requestCouponList(superProduct: Boolean) =
        loanApi.couponList(p("bizId" to AccountManager.getTempBizId())).into({ list -> coupons.value = list?.filter { it.couponTypeCode == "2" } }, {})

    /**
     * Delegates to requestCouponList, so the result arrives on couponListEvent.
     */
    fun requestCoupon(level: String, rateCoupon: ProductsModel.RateCoupon?, superProduct: Boolean) = requestCouponList(superProduct)

    fun requestLuckCoupon(key: String) = loanApi.luckCoupon(p("key" to key)).into({ increaseCoupon.value = it }, {})

    fun receiveCoupon(key: String) = gainCoupon(key, false)

    /**
     * gainSuccess is true only for a reply of exactly true, so null counts as failure. The key is
     * echoed back so the observer knows which claim answered.
     */
    fun gainCoupon(key: String?, superProduct: Boolean) =
        loanApi.gainCoupon(p("key" to key)).into({ gain.value = GainResult(it == true, key) })

    fun requestQuotaCoupons(superProduct: Boolean) = loanApi.quotaCoupons(p()).into({ quotaCoupon.value = it }, {})

    /**
     * When bean is null, the card number and bank name go as empty strings. Success posts true on
     * refreshEvent.
     */
    fun bindBankCard(bean: BankCardBean?, superProduct: Boolean) =
        loanApi.bindBankCard(p("cardNumber" to bean?.cardNumber, "bankName" to bean?.bankName)).into({ refresh.value = true })

    fun updateProductDetail(detail: ProdectDetailBean) { this.detail = detail }

    fun refreshConfirmData(superProduct: Boolean) = requestRiskLevel(superProduct)

    /** Creates the order for the chosen product and amount; the new bizId (or null when refused) comes on submitEvent. */
    fun submitOrder(detail: ProdectDetailBean, superProduct: Boolean) {
        showProgress()
        // Product id, amount and level come from the detail passed in. On failure the message is
        // toasted and null is posted, so observers see an error the same way as a refusal.
        loanApi.submitOrder(p("pid" to detail.did, "loanAmount" to detail.loanAmount, "productLevel" to detail.riskLevel?.productLevel))
            .into({ submit.value = it }, { com.lanvaza.vn.commonres.utils.ToastUtils.show(it); submit.value = null })
    }
}
