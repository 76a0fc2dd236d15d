/*
 * Holds the home tab's state as LiveData fed by loanApi calls, each built on the member-id
 * parameters from mid(), with extra pairs added by "+". loadMainData checks that AccountManager
 * has a member id and then fires four independent requests. Their results land in separate fields,
 * and the profile and temp biz id are also stored in AccountManager. Creating an order or applying
 * for a super product re-runs loadMainData on success, so the tab shows the new state. Most other
 * methods send one request and write one field.
 */
package com.fenvirex.dompet.loan.viewmodel

import com.lanvaza.grabdatalibrary.phonedate.device.DeviceInfo
import account.AccountManager
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenvirex.dompet.loan.api.into
import com.fenvirex.dompet.loan.api.mid
import com.fenvirex.dompet.loan.api.loanApi
import com.fenvirex.dompet.loan.model.BankCardBean
import com.fenvirex.dompet.loan.model.ExtendResult
import com.fenvirex.dompet.loan.model.HomeBannerInfo
import com.fenvirex.dompet.loan.model.LiveCheck
import com.fenvirex.dompet.loan.model.LiveDetectionState
import com.fenvirex.dompet.loan.model.OrderType
import com.fenvirex.dompet.loan.model.PreValidation
import com.lanvaza.vn.commonres.SingleLiveEvent
import com.lanvaza.vn.commonres.model.CustomerInfo
import com.lanvaza.vn.commonres.model.LoanMainBean
import com.lanvaza.vn.commonres.model.LoanSuperProductResp
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.base.BaseViewModelFramework

/** The home tab's data: main data, refund, banners, loan-market products, bank cards, orders. */
class LoanMainViewModel(application: Application) : BaseViewModelFramework(application) {
    val loanMainData = MutableLiveData<LoanMainBean?>()
    val customerInfoLoaded = SingleLiveEvent<CustomerInfo?>()
    val bannerInfo = MutableLiveData<HomeBannerInfo?>()
    val superProducts = MutableLiveData<List<LoanSuperProductResp>>()
    val preValidation = SingleLiveEvent<PreValidation>()
    val superProductOrder = SingleLiveEvent<OrderBean>()
    val agreementList = SingleLiveEvent<List<String>>()
    val refundStatus = MutableLiveData<String?>()
    val refundResult = SingleLiveEvent<Boolean?>()
    val extendResult = SingleLiveEvent<ExtendResult>()
    /** The bank cards asked for by the repay dialog's automatic repayment, and by the home tab's withholding button. */
    val bankCards = MutableLiveData<List<BankCardBean?>?>()
    val bankCardList = SingleLiveEvent<List<*>?>()
    val liveCheckEvent = MutableLiveData<LiveCheck?>()
    val liveDetectionState = LiveDetectionState()
    val registerResult = SingleLiveEvent<Boolean?>()
    val orderCreated = SingleLiveEvent<String?>()


    /** The main data, then the customer's profile, banners and loan-market products. */
    fun loadMainData() {
        // Without a member id, none of the four requests runs and observers of loanMainData get
        // null.
        if (!AccountManager.getInstance().hasMid()) {
            loanMainData.value = null
            return
        }
        // On failure the error is toasted and the current value is set again. This re-notifies
        // observers of loanMainData without changing the data.
        loanApi.getMainData(mid()).into({
            // The temp biz id is stored in AccountManager before loanMainData is published, so
            // observers already find it there.
            it?.tempBizId?.let { id -> AccountManager.setTempBizId(id) }
            loanMainData.value = it
        }, { ToastUtils.show(it); loanMainData.value = loanMainData.value })
        loanApi.queryCustomerInfo(mid()).into({
            // A null profile is not stored, but customerInfoLoaded still fires with null.
            if (it != null) AccountManager.getInstance().setCustomerInfo(it)
            customerInfoLoaded.value = it
        }, {})
        loanApi.homeBanner(mid()).into({ bannerInfo.value = it }, {})
        // A null product list becomes empty, so on success observers get a list rather than null.
        loanApi.superProducts(mid()).into({ superProducts.value = it ?: emptyList() }, {})
    }

    /** The loan-plus (T-loan) state is part of the main data's repay orders. */
    fun loadTloanStatus() {}

    fun queryRefundStatus() {
        // Without a member id no request is sent and refreshStatus keeps its value.
        if (AccountManager.getInstance().hasMid()) loanApi.queryRefundStatus(mid()).into({ refundStatus.value = it }, {})
    }

    /**
     * refundResult is true on success and false on failure, so one observer handles both outcomes.
     */
    fun applyRefund() = loanApi.applyRefund(mid()).into({ refundResult.value = true }, { refundResult.value = false })

    fun createOrder(orderType: OrderType) =
        loanApi.createOrder(mid() + ("orderType" to orderType.type.toString())).into({ orderCreated.value = it; loadMainData() })

    fun openWithholdBankCard() = loanApi.bankCardList(mid()).into({ bankCardList.value = it })

    /**
     * Sends the same request as openWithholdBankCard plus the superProduct flag. The result goes
     * to bankCards, which keeps the latest list, rather than to bankCardList.
     */
    fun updateAutomaticRepayment(superProduct: Boolean) =
        loanApi.bankCardList(mid() + ("superProduct" to superProduct.toString())).into({ bankCards.value = it })

    fun checkSuperProduct(product: LoanSuperProductResp, toBeRepaid: Boolean) {
        // A product without a bizId is sent with an empty one.
        val p = mid() + ("bizId" to (product.bizId ?: ""))
        // A product still to be repaid fetches its order; otherwise its pre-validation is checked.
        // In both cases a null response publishes nothing.
        if (toBeRepaid) loanApi.superProductOrder(p).into({ if (it != null) superProductOrder.value = it })
        else loanApi.checkSuperProduct(p).into({ if (it != null) preValidation.value = it })
    }

    fun applySuperProduct(bizId: String, superProduct: Boolean) =
        loanApi.applySuperProduct(mid() + ("bizId" to bizId)).into({ loadMainData() })

    fun applyAllSuperProducts(products: List<LoanSuperProductResp>) =
        loanApi.superAgreements(mid() + ("bizIds" to products.joinToString(",") { it.bizId ?: "" }))
            .into({ agreementList.value = it ?: emptyList() })

    fun startLiveDetection(origin: String, superProduct: Boolean) =
        loanApi.livenessRecord(mid() + ("origin" to origin)).into({
            // The same response is written to both fields of liveDetectionState.
            liveDetectionState.detectionResult.value = it
            liveDetectionState.detectionRecord.value = it
        })

    /** Uploads the device's identity for the risk check (GrabDataManager posts the full collection). */
    fun collectDeviceInfo() = loanApi.uploadDeviceInfo(mid() + ("deviceId" to DeviceInfo(getApplication()).deviceId) +
        ("model" to (android.os.Build.MODEL ?: ""))).into({}, {})

    /**
     * registerResult is true when the profile has no identity, and also when the profile itself is
     * null.
     */
    fun checkRegisterStatus() = loanApi.queryCustomerInfo(mid()).into({ registerResult.value = it?.identity.isNullOrEmpty() }, {})
}
