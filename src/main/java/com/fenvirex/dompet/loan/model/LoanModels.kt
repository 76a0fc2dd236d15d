package com.fenvirex.dompet.loan.model

import com.fenvirex.dompet.sdk.model.LivenessRecordBean
import com.lanvaza.vn.commonres.model.CustomerInfo
import com.lanvaza.vn.commonres.model.LoginBean

/** A bank card of the user for automatic repayment (withholding); status "1" = still being verified. */
class BankCardBean(val bankName: String? = null, val cardNumber: String? = null, val status: String? = null)

class HomeBanner(val imageUrl: String? = null, val linkUrl: String? = null)
class HomeBulletin(val activityContent: String = "")
class HomeAd(val activityCode: String = "")
/** The home tab's banners, bulletins (marquee) and ads. */
class HomeBannerInfo(val banners: List<HomeBanner> = emptyList(), val bulletins: List<HomeBulletin> = emptyList(), val allAds: List<HomeAd>? = null)

/** The backend's answer to applying for a loan-market product. */
class PreValidation(val errorMsg: String? = null, val customerInfo: CustomerInfo? = null, val login: LoginBean? = null, val nextOperate: Boolean = false)

/** A liveness check the backend asks for. */
class LiveCheck(val origin: Any?, val superProduct: Boolean)

class ExtendResult(val data: Boolean)


class LiveDetectionState {
    val detectionResult = androidx.lifecycle.MutableLiveData<LivenessRecordBean?>()
    val detectionRecord = androidx.lifecycle.MutableLiveData<LivenessRecordBean?>()
}

/** A bank the user can add an account of; prompt = the bank's account format hint. */
class BankBean(val id: String = "", val bankName: String = "", val prompt: String? = null) : com.lorririx.commonui.widget.selectlist.ISelectModel {
    override fun getSelectName() = bankName
}

/** The liveness verdicts of the bank step. */
class LivenessModel {
    val livenessPassed = androidx.lifecycle.MutableLiveData<LivenessRecordBean?>()
    val livenessStatus = androidx.lifecycle.MutableLiveData<LivenessRecordBean?>()
}

