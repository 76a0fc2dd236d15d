/*
 * Drives a loan order confirmation screen and leaves the layout, the views and the display of
 * loaded data to subclasses. onCreate reads the super-product flag from the intent and loads
 * customer info from LoanProductStorage or AccountManager according to that flag. It then binds
 * the view model and registers observers whose callbacks chain requests: a risk level leads to a
 * products request, and each trial leads to a luck coupon request that can end in a delayed
 * increase coupon dialog. A successful submit runs the calendar permission flow, which always
 * navigates to bind-deduct and finishes. pendingCouponCount is shared between requestCouponInfo
 * and the increase coupon observer so that a coupon request cancels a pending dialog.
 */
package com.fenvirex.dompet.loan.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import com.fenvirex.dompet.loan.model.BankCardBean
import com.fenvirex.dompet.loan.model.OrderType
import com.fenvirex.dompet.loan.ui.dialog.CreditIncreaseDialog
import com.fenvirex.dompet.loan.ui.dialog.IncreaseCouponData
import com.fenvirex.dompet.loan.ui.dialog.IncreaseCouponDialog
import com.fenvirex.dompet.loan.ui.dialog.NewCustomerCouponDialog
import com.fenvirex.dompet.loan.viewmodel.LoanConfirmViewModel
import com.lanvaza.grabdatalibrary.phonedate.calendar.CalendarEvent
import com.lanvaza.grabdatalibrary.phonedate.calendar.CalendarHelper
import com.lanvaza.grabdatalibrary.phonedate.device.DeviceInfo
import com.lanvaza.vn.commonres.AppConfig
import com.lanvaza.vn.commonres.model.CustomerInfo
import com.lanvaza.vn.commonres.model.LoanSuperProductResp
import com.lanvaza.vn.commonres.model.ProdectDetailBean
import com.lanvaza.vn.commonres.model.ProductTrial
import com.lanvaza.vn.commonres.model.ProductsModel
import com.lanvaza.vn.commonres.model.QuotaCoupon
import com.lanvaza.vn.commonres.model.RaiseCreditCoupon
import com.lanvaza.vn.commonres.model.RiskLevel
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lanvaza.vn.commonres.utils.DateUtils
import com.lanvaza.vn.commonres.utils.LoanProductStorage
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.base.BaseActivityFramework
import com.lorririx.framworklib.base.RxSchedulers
import com.lorririx.framworklib.h5.WebViewAc
import game.GameLauncher
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ConfirmDialogListener as DialogListener
import account.AccountManager
import account.AppConfigStore
import account.SessionStore
import permission.PermissionCallback
import permission.PermissionHelper
import report.EventReporter
import com.nigeria.quickash.R.string as StringRes
import app.route.RouteNavigator
import router.AppRouter
import session.UserSession
import state.LoanState
import app.tracking.EventTracker

/**
 * Base screen for loan order confirmation
 */
abstract class BaseLoanOrderActivity : BaseActivityFramework()  {

    /**
     * Loaded in loadCustomerAndBind and again in each onResume, from LoanProductStorage for
     * super-product loans and from AccountManager otherwise; a doubleLoan value of 1 marks a
     * repeat loan in the checks below.
     */
    private var customerInfo: CustomerInfo? = null
    /**
     * Set only by the risk level observer; until then getRiskProductLevel falls back to "S".
     */
    private var riskLevel: RiskLevel? = null
    /**
     * Written only through setProductsModel; addReminder2Calendar reads intervalStart from it.
     */
    private var productsModel: ProductsModel? = null
    /**
     * Set from the intent in loadCustomerAndBind, which runs before initData, so every request
     * made in initData already carries the right flag.
     */
    private var superProductLoan: Boolean = false
    /**
     * Assigned in onCreate before loadCustomerAndBind, which dereferences it with !!; everything
     * else uses safe calls.
     */
    private var viewModel: LoanConfirmViewModel? = null
    /**
     * Holds the most recent increase coupon dialog, which is dismissed before a new one replaces
     * it.
     */
    private var couponDialog: IncreaseCouponDialog? = null
    /**
     * Disposed in onDestroy so a pending delay cannot open a dialog on a destroyed page.
     */
    private var couponTimer: Disposable? = null
    /**
     * Reported as app_biz_id in leavePageEvent and trackConfirmClick; overwritten with the order
     * id after a successful submit.
     */
    private var tempBizId: String? = null

    /**
     * One shared instance: observers write the risk level and trial into it, subclasses reach it
     * through getProductDetail, and its did and loan amount feed the trial request and the
     * agreement URL.
     */
    private val productDetail = ProdectDetailBean()
    /**
     * Storage is read on the first getLoanSuperProduct call and the result is cached;
     * openLoanAgreement and leavePageEvent read the storage directly on each call instead.
     */
    private val loanSuperProductData = lazy { LoanProductStorage.getLoanSuperProduct() }

    /** Bumped on every coupon request; while it is non-zero the luck coupon dialog is skipped and the count reset. */
    private val pendingCouponCount = AtomicInteger()

    /** Credit increase dialog (white-list only, shown on back press) */
    private fun showCreditIncreaseDialog() {
        // Both buttons finish the activity; only confirm also tracks the event and opens the
        // credit increase route before finishing.
        val dialog = CreditIncreaseDialog(this@BaseLoanOrderActivity)
        dialog.show()
        dialog.setListener(object : DialogListener {
            override fun onConfirm(o: Any?) {
                dialog.dismiss()
                EventTracker.trackCreditIncrease()
                AppRouter.getInstance().build("/mine/CreditIncreaseActivity").navigation()
                finish()
            }

            override fun cancel() {
                dialog.dismiss()
                finish()
            }
        })
    }

    /**
     * All observers are registered before the first requests at the end of this method, so the
     * first responses reach attached observers.
     */
    private fun initData() {
        // An absent id becomes an empty string, and the null-only fallbacks to
        // AccountManager.getTempBizId in the analytics maps do not replace an empty string.
        tempBizId = AccountManager.getTempBizId() ?: ""
        // A null risk level is ignored. Otherwise it is stored in the field and in productDetail,
        // and the products for its level are requested, which later arrive at onProductListLoaded.
        viewModel?.riskLevelEvent()?.observe(this, Observer { riskLevel ->
            riskLevel ?: return@Observer
            this@BaseLoanOrderActivity.riskLevel = riskLevel
            productDetail.setRiskLevel(riskLevel)
            viewModel?.requestProducts(riskLevel.getProductLevel(), superProductLoan)
        })
        viewModel?.productListEvent()?.observe(this, Observer { productsModel ->
            onProductListLoaded(productsModel)
        })
        // The trial is stored in productDetail before onTrialLoaded runs, so the subclass can read
        // it through getProductDetail; every trial then triggers requestLuckCoupon.
        viewModel?.trialEvent()?.observe(this, Observer { trial ->
            productDetail.setTrial(trial)
            onTrialLoaded(trial)
            requestLuckCoupon()
        })
        // The !! throws on a null event value; an unavailable coupon does nothing.
        viewModel?.increaseCouponEvent()?.observe(this, Observer { increaseCouponBean ->
            if (increaseCouponBean!!.isAvailable) {
                // A coupon request since the last check cancels the dialog and resets the count
                if (!pendingCouponCount.compareAndSet(0, 0)) {
                    // Resetting to 0 means that only the offers that come after the next coupon
                    // request are suppressed.
                    pendingCouponCount.getAndSet(0)
                    return@Observer
                }
                // The count is checked again after the 3-second delay, so a coupon request made
                // while waiting also cancels the dialog. Example: the offer arrives at t=0,
                // requestCouponInfo at t=1 sets the count to 1, and at t=3 the count is reset to 0
                // with no dialog shown. A page that is destroyed meanwhile drops the timer.
                couponTimer = Flowable.timer(3, TimeUnit.SECONDS)
                    .compose(RxSchedulers.defaultSchedulers_flow())
                    .subscribe {
                        if (!pendingCouponCount.compareAndSet(0, 0)) {
                            pendingCouponCount.getAndSet(0)
                            return@subscribe
                        }
                        // Closes any dialog from an earlier offer so at most one dialog held in
                        // this field is open.
                        couponDialog?.dismissDialog()
                        couponDialog = IncreaseCouponDialog.newInstance(
                            IncreaseCouponData(increaseCouponBean.worth)
                        ) {
                            // Receiving uses the same key string that requestLuckCoupon sends.
                            EventReporter.onEvent("Luck_NewCustomer_AmountUp_Coupon_Receive")
                            viewModel?.receiveCoupon("APP_Luck_NewCustomer_AmountUp_Coupon_Random")
                        }
                        couponDialog?.show(
                            supportFragmentManager,
                            IncreaseCouponDialog.dialogTag()
                        )
                    }
            }
        })
        // A non-empty result means the order was submitted, and the result is the order id.
        viewModel?.submitEvent()?.observe(
            this,
            Observer {
                // The progress indicator is hidden on both outcomes.
                hideProgress()
                if (CommonStringUtils.isNotEmpty(it)) {
                    // The id is stored before the permission flow starts, so later analytics
                    // events on this page report it.
                    setTempBizId(it)
                    // Both outcomes of the permission flow navigate to bind-deduct and finish the
                    // page.
                    checkCalendarPermission()
                    EventTracker.trackAddToWishlist()
                    // A null customer or doubleLoan counts as 0, so it is not a repeat loan.
                    val dbLoan = (customerInfo?.doubleLoan ?: 0) == 1
                    EventTracker.trackSubmitSuccess(dbLoan, it!!)
                    // The stored id is cleared once it has been copied into the field and tracked.
                    AccountManager.setTempBizId("")
                    LoanState.setOrderSubmitted(true)
                } else {
                    // An empty or null result sends the user to home tab 0.
                    RouteNavigator.navigateHomeTab(0)
                }
            }
        )

        viewModel?.couponListEvent()?.observe(this, Observer {
            onCouponListLoaded(it)
        })
        // On success the increase coupon is marked unavailable: always for white-list users, and
        // for others only when the key matches the new-customer key. Products are then requested
        // again at the current risk level. The !! throws on a null result.
        viewModel?.gainCouponResult()?.observe(
            this,
            Observer { gainResult ->
                if (gainResult!!.gainSuccess) {
                    ToastUtils.show("Congratulations, you have increased the loan")
                    if (UserSession.isWhiteList()) {
                        AppConfigStore.postIncreaseCoupon(RaiseCreditCoupon(isAvailable = false))
                    } else {
                        if ("APP_NewCustomer_AmountUp_Coupon_Random" == gainResult.key)
                            AppConfigStore.postIncreaseCoupon(RaiseCreditCoupon(isAvailable = false))
                    }
                    viewModel?.requestProducts(getRiskProductLevel(), superProductLoan)
                }
            }
        )
        // The refresh and quota coupon observers are registered only for white-list users.
        if (UserSession.isWhiteList()) {
            observeLoanModel()
        }
        viewModel?.requestRiskLevel(superProductLoan)
        viewModel?.requestCouponList(superProductLoan)
    }

    /**
     * Example: with no risk level yet, or a null product level, this returns "S".
     */
    fun getRiskProductLevel(): String {
        val productLevel = riskLevel?.getProductLevel()
        return productLevel ?: "S"
    }

    abstract fun onCouponListLoaded(list: List<*>?)

    abstract fun onTrialLoaded(trial: ProductTrial?)

    abstract fun onProductListLoaded(list: List<*>?)


    /** Loan contract page */
    fun openLoanAgreement() {
        Analytics.trackClick("Order_confirmation", "Loan_agreement")
        EventTracker.trackLoanAgreement()
        // The app template is required even for super-product loans, whose branch below replaces
        // the name with contractTemplateCode.
        if (AppConfigStore.getConfig() == null || !CommonStringUtils.isNotEmpty(AppConfigStore.getConfig()?.APP_CONTRACT_TEMPLATE)) {
            return
        }
        var agreementName: CharSequence = AppConfigStore.getConfig()?.APP_CONTRACT_TEMPLATE ?: ""

        // TreeMap keeps keys in sorted order, so buildSignedUrl receives the parameters in the
        // same order whatever order they are inserted.
        val treeMap = TreeMap<String, Any?>()
        // The branch's last expression is the key that buildSignedUrl uses to sign the URL.
        val staticKey = if (superProductLoan) {
            val loanSuperProduct = LoanProductStorage.getLoanSuperProduct()
            val loginInfo = LoanProductStorage.getLoginInfo()
            agreementName = loanSuperProduct.contractTemplateCode ?: ""
            treeMap["appName"] = loanSuperProduct.appName
            treeMap["userNo"] = loginInfo.userNo
            treeMap["version"] = loanSuperProduct.version
            loginInfo.staticKey
        } else {
            treeMap["appName"] = DeviceInfo(applicationContext).appName ?: ""
            treeMap["userNo"] = AccountManager.getInstance().loginBean.userNo ?: ""
            treeMap["version"] = AppConfig.versionName
            AccountManager.getInstance().staticKey
        }
        // A super-product loan with no contractTemplateCode ends here.
        if (agreementName.isNullOrEmpty()) return
        treeMap["loanDate"] = DateUtils.formatDate(Date(System.currentTimeMillis()))
        // riskGrade and pid are added only once the observers have filled them in.
        productDetail.getRiskLevel()?.let { treeMap["riskGrade"] = it.getProductLevel() }
        productDetail.getProductsModel()?.let { treeMap["pid"] = it.getPid() }

        treeMap["loanAmount"] = productDetail.loanAmount
        treeMap["agreementName"] = agreementName
        treeMap["did"] = productDetail.getDid()
        treeMap["mid"] = customerInfo?.mid
        val url = CommonStringUtils.buildSignedUrl(
            AppConfig.baseUrl + "getProtocol",
            treeMap, true, staticKey
        )
        // The signed URL opens in a web view with the contract template string as the page title.
        WebViewAc.open(
            application, url,
            resources.getString(StringRes.public_contract_template)
        )
    }

    /** Bind bank card */
    fun bindBankCard(bean: BankCardBean?) {
        viewModel?.bindBankCard(bean, superProductLoan)
    }

    /** Requests the trial with the product's rate coupon, if it has one */
    fun loadRateCoupons(model: ProductsModel?) {
        EventTracker.trackRateCoupon()
        // Without a rate coupon the list stays empty and the trial is requested without one.
        val hasRateCoupon = model != null && model.getHasRateCoupon()
        val list = mutableListOf<Long>()
        if (hasRateCoupon) {
            // getHasRateCoupon returning true is taken to mean that rateCoupon is non-null;
            // otherwise the !! throws.
            list.add(model!!.rateCoupon!!.id)
        }
        viewModel?.let {
            it.requestTrial(getRiskProductLevel(), productDetail.getDid(), productDetail.getLoanAmount(), list, superProductLoan)
        }
    }

    fun updateOrderDetail(detail: ProdectDetailBean?) {
        viewModel?.updateProductDetail(productDetail)
    }

    fun addReminder2Calendar() {
        // Days to the reminder: the product's intervalStart, or 7 when there is no product or no
        // intervalStart.
        val day = productsModel?.intervalStart?.toInt() ?: 7

        // The coroutine is tied to the activity's lifecycle and ends if the activity is destroyed
        // first.
        lifecycleScope.launch(Dispatchers.Main) {
            // The calendar work runs off the main thread and yields addEvent's result, or null
            // when applicationId is null.
            val eventId = withContext(Dispatchers.IO) {
                // Example: with day 7, a call at 15:42 on the 1st sets the reminder for
                // 10:00:00.000 on the 8th in the device's time zone.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                calendar.add(Calendar.DATE, day)
                calendar.set(Calendar.HOUR_OF_DAY, 10)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar[Calendar.MILLISECOND] = 0

                val packageName = AppConfig.applicationId
                if (packageName != null) {
                    val calendarUtils = CalendarHelper(this@BaseLoanOrderActivity)
                    calendarUtils.initAccount("loanstar", packageName)
                    val contentResolver = this@BaseLoanOrderActivity.contentResolver
                    val calendarEvent = CalendarEvent()
                    calendarEvent.eventTitle =
                        "[" + AppConfig.appName + "] " + "Repayment Date"
                    calendarEvent.description =
                        "Warning! Today is your due date in " + AppConfig.appName + ", please repay it avoid overdue Charges."
                    calendarEvent.dayCount = 0
                    calendarUtils.addEvent(contentResolver, calendar, calendarEvent)
                } else null
            }
            // A null or false result shows the retry message, but navigation and finish still
            // follow.
            if (eventId != null && eventId) {
                ToastUtils.show(resources.getString(StringRes.add_calendar_success))
            } else {
                ToastUtils.show(resources.getString(StringRes.add_calendar_retry))
            }

            // The same steps as exitOrder run here after the reminder attempt.
            RouteNavigator.navigateBindDeduct(superProductLoan)
            if (UserSession.isWhiteList()) {
                GameLauncher.start()
            }
            finish()
        }
    }

    fun setTempBizId(tempBizId: String?) {
        this.tempBizId = tempBizId
    }

    abstract fun initView()
    abstract fun getLayoutView(): View


    /**
     * No-op by default; observeLoanModel is the only caller, so this runs only for white-list
     * users.
     */
    open fun onQuotaCouponChanged(quotaCoupon: QuotaCoupon) {

    }

    fun refreshConfirmData() {
        viewModel?.refreshConfirmData(superProductLoan)
    }

    /** New customer coupon prompt */
    fun showNewCustomerCouponDialog() {
        // Confirm only dismisses the dialog and requests the coupon, while cancel also finishes
        // the activity.
        val dialog = NewCustomerCouponDialog(this@BaseLoanOrderActivity)
        dialog.setPageName("NewCustomer_AmountUp_Coupon_Page")
        dialog.show()
        dialog.setListener(object : DialogListener {
            override fun onConfirm(o: Any?) {
                EventTracker.trackCouponConfirm()
                if (UserSession.isWhiteList()) {
                    // White-list users request the coupon with a null key.
                    viewModel?.gainCoupon(null, superProductLoan)
                } else {
                    viewModel?.gainCoupon("APP_NewCustomer_AmountUp_Coupon_Random", superProductLoan)
                }
                dialog.dismiss()
            }

            override fun cancel() {
                dialog.dismiss()
                finish()
            }
        })
    }

    fun getCustomerInfo(): CustomerInfo? = customerInfo
    fun getLoanSuperProduct(): LoanSuperProductResp {
        return loanSuperProductData.value
    }

    /**
     * Hook called from loadCustomerAndBind, after the super-product flag and customer info are set
     * and before initView.
     */
    open fun bindViewModel(mViewModel: LoanConfirmViewModel) {}

    //back press: white-list shows credit increase dialog, others show coupon logic
    override fun onBackPressed() {
        // A null doubleLoan counts as a first loan here.
        val dbLoan = (customerInfo?.doubleLoan ?: 0) == 1
        EventTracker.trackBackPressed(dbLoan)
        // Three outcomes in order: the credit increase dialog when all four conditions hold, then
        // the new-customer coupon dialog, then home tab 0. super.onBackPressed is never called.
        if (!superProductLoan && UserSession.isWhiteList() &&
            dbLoan && AccountManager.getInstance().isAbTestEnabled("CREDIT_INCREASE")
        ) {
            showCreditIncreaseDialog()
            return
        }
        if (shouldShowCreditCoupon(dbLoan)) {
            showNewCustomerCouponDialog()
            return
        }
        RouteNavigator.navigateHomeTab(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: the view model must exist before loadCustomerAndBind (which uses !!),
        // and initData needs the super-product flag that loadCustomerAndBind sets.
        setContentView(getLayoutView())
        viewModel = obtainViewModel(LoanConfirmViewModel::class.java)
        loadCustomerAndBind()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        couponTimer?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-requests the risk level, which chains into a products request; on first
        // start this repeats the request made in initData.
        viewModel?.requestRiskLevel(superProductLoan)
        // Customer info is reloaded so that changes made while the page was in the background are
        // used.
        customerInfo = if (superProductLoan) {
            LoanProductStorage.getCustomerInfo()
        } else {
            AccountManager.getInstance().customerInfo
        }
    }

    fun loadCustomerAndBind() {
        // A missing extra means a normal, non-super-product loan.
        superProductLoan = intent.getBooleanExtra("loan_super_product", false)

        customerInfo = if (superProductLoan) {
            LoanProductStorage.getCustomerInfo()
        } else {
            AccountManager.getInstance().customerInfo
        }
        bindViewModel(viewModel!!)
    }

    fun checkCalendarPermission() {
        val permissionHelper = PermissionHelper
        // Only the calendar permissions that are not yet granted are requested; with none denied,
        // the reminder is added directly.
        val deniedPermissions = permissionHelper.getDeniedPermissions(permissionHelper.calendarPermissions())
        if (deniedPermissions.isNotEmpty()) {
            permissionHelper.requestPermissions(
                this,
                object : PermissionCallback {
                    override fun onDenied(deniedPermissions: List<String>) {
                        // A denial, or never-ask-again, skips the reminder but still leaves
                        // through bind-deduct.
                        exitOrder()
                    }

                    override fun onGranted() {
                        addReminder2Calendar()
                    }

                    override fun onNeverAskAgain(neverAskAgainPermissions: List<String>) {
                        exitOrder()
                    }

                },
                true,
                deniedPermissions
            )
        } else {
            addReminder2Calendar()
        }
    }

    override fun getPageEventName(): String {
        return "Order_confirmation_page"
    }

    override fun leavePageEvent(map: MutableMap<String, Any?>) {
        map["switchback_cnt"] = getSwitchBackCnt()
        val orderType = SessionStore.getOrderType()
        map["loan_type"] = OrderType.getLoanType(orderType)
        // Only loan-market orders add the biz id, package and mid.
        if (orderType == OrderType.LOAN_MARKET) {
            val loanSuperProduct = LoanProductStorage.getLoanSuperProduct()
            // Falls back to AccountManager only when the field is null.
            map["app_biz_id"] = tempBizId ?: AccountManager.getTempBizId()
            map["package"] = loanSuperProduct.packageName ?: ""
            map["app_mid"] = customerInfo?.mid ?: ""
        }
        Analytics.trackPageLeave("Order_confirmation", map)
    }

    fun getProductsModel() = productsModel
    fun isSuperProductLoan() = superProductLoan

    /** Request coupon info; bumps pendingCouponCount */
    fun requestCouponInfo(product: ProductsModel?) {
        // The count is raised before the request, so an increase coupon offer observed after this
        // is suppressed once.
        pendingCouponCount.incrementAndGet()
        val dbLoan = (customerInfo?.doubleLoan ?: 0) == 1
        EventTracker.trackCouponRequest(dbLoan)
        val hasRateCoupon = product != null && product!!.getHasRateCoupon()
        // The rate coupon is passed only when the product reports that it has one; otherwise null
        // is sent.
        val rcCoupon = if (hasRateCoupon) product!!.rateCoupon else null
        viewModel?.let {
            it.requestCoupon(getRiskProductLevel(), rcCoupon, superProductLoan)
        }
    }

    fun exitOrder() {
        RouteNavigator.navigateBindDeduct(superProductLoan)
        if (UserSession.isWhiteList()) {
            GameLauncher.start()
        }
        finish()
    }

    fun getProductDetail() = productDetail

    /** New customer coupon: not a super product loan, not a repeat loan, coupon switch on and the AB key enabled */
    fun shouldShowCreditCoupon(dbLoan: Boolean): Boolean {
        // White-list users qualify through either of two AB keys, while other users need the first
        // key; both require a first loan, no super product and the coupon switch.
        return if (UserSession.isWhiteList()) {
            (!superProductLoan && !dbLoan && AppConfigStore.isCouponSwitchOn()
                    && (AccountManager.getInstance().isAbTestEnabled("APP_NewCustomer_AmountUp_Coupon_Random")
                    || AccountManager.getInstance().isAbTestEnabled("APP_NewCustomer_AmountUp_Coupon_Random_testB")))
        } else (!superProductLoan && !dbLoan && AppConfigStore.isCouponSwitchOn()
                && AccountManager.getInstance().isAbTestEnabled("APP_NewCustomer_AmountUp_Coupon_Random"))
    }

    fun setProductsModel(product: ProductsModel?) {
        productsModel = product
    }

    /** Luck coupon: requires the coupon switch, a first loan and the AB key */
    fun requestLuckCoupon() {
        // Uses UserSession's coupon switch, while shouldShowCreditCoupon reads AppConfigStore's.
        if (!superProductLoan && UserSession.isCouponSwitchOn()) {
            // Unlike the other doubleLoan checks, a null value ends here with no request. firstLoan
            // is true only when doubleLoan is 0.
            val firstLoan = if (customerInfo?.doubleLoan == null) return else customerInfo!!.doubleLoan == 0
            if (firstLoan) {
                if (AccountManager.getInstance().isAbTestEnabled("APP_Luck_NewCustomer_AmountUp_Coupon_Random")) {
                    viewModel?.requestLuckCoupon("APP_Luck_NewCustomer_AmountUp_Coupon_Random")
                }
            }
        }
    }

    fun trackConfirmClick() {
        val orderType = SessionStore.getOrderType()
        // The map is copied into a mutable one so the loan-market keys can be added below.
        val param = mapOf(
            "loan_type" to OrderType.getLoanType(orderType)
        ).toMutableMap()
        if (orderType == OrderType.LOAN_MARKET) {
            val loanSuperProduct = LoanProductStorage.getLoanSuperProduct()
            param["app_biz_id"] = tempBizId ?: AccountManager.getTempBizId()
            param["package"] = loanSuperProduct.packageName ?: ""
            param["app_mid"] = customerInfo?.mid ?: ""
        }
        Analytics.trackAction("Order_confirmation", "Confirm", param)
    }

    /** Observes product refresh and quota coupon updates (white-list only) */
    fun observeLoanModel() {
        viewModel?.let { vm ->
            // Reload products when the view model asks for a refresh
            vm.refreshEvent()?.observe(this) { refresh ->
                if (refresh)
                    // A false refresh value is ignored.
                    vm.requestProducts(getRiskProductLevel(), superProductLoan)
            }
            // Pass quota coupon updates on to the subclass
            vm.quotaCouponEvent()?.observe(this) { quotaCoupon ->
                if (quotaCoupon != null)
                    onQuotaCouponChanged(quotaCoupon)
            }
        }
        // refresh quota coupon list
        viewModel?.requestQuotaCoupons(superProductLoan)
    }

}
