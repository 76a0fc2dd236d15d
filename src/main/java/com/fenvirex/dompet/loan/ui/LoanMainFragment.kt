/*
 * Drives the loan home screen by binding the main view model's LiveData to an order status card,
 * the repayment and loan-plus views, a banner and bulletin area, a coupon prompt and a list of
 * partner loan products. Setup runs once from initView: click handlers are wired first, then
 * observers are registered. onResume and pull-to-refresh both call refreshOnResume, which reloads
 * main data, refund status and app config. Each main-data result goes through updateMainBean,
 * which caches the bean and its order and picks the panel to show. Apply actions go through
 * handleApply, applyLoan and the throttled createOrder, and permission prompts run only after
 * customer info first loads.
 */
package com.fenvirex.dompet.loan.ui

import analytics.AnalyticsTracker
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.loan.link.PageAction
import com.fenvirex.dompet.loan.model.BankCardBean
import com.fenvirex.dompet.loan.model.OrderType
import com.fenvirex.dompet.loan.ui.adapter.HomeBannerAdapter
import com.fenvirex.dompet.loan.ui.adapter.LoanSuperProductAdapter
import com.fenvirex.dompet.loan.ui.dialog.AgreementDialog
import com.fenvirex.dompet.loan.ui.dialog.CouponTipDialog
import com.fenvirex.dompet.loan.ui.dialog.PostponeResultDialog
import com.fenvirex.dompet.loan.ui.dialog.RatingDialog
import com.fenvirex.dompet.loan.ui.dialog.RepayDialog
import com.fenvirex.dompet.loan.viewmodel.LoanCouponViewModel
import com.fenvirex.dompet.loan.viewmodel.LoanMainViewModel
import com.lanvaza.lib.event.EventType
import com.lanvaza.vn.commonres.AppEnv
import com.lanvaza.vn.commonres.config.GrabDataManager
import com.lanvaza.vn.commonres.model.Config
import com.lanvaza.vn.commonres.model.CouponInfo
import com.lanvaza.vn.commonres.model.HomeBlackInfo
import com.lanvaza.vn.commonres.model.LoanMainBean
import com.lanvaza.vn.commonres.model.LoanSuperProductResp
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.model.RepayParam
import com.lanvaza.vn.commonres.model.SuperProductOrderStatus
import com.lanvaza.vn.commonres.utils.Logger
import com.lanvaza.vn.commonres.utils.DateUtils
import com.lanvaza.vn.commonres.utils.StatusBarUtils
import com.lanvaza.vn.commonres.utils.SuperProductSession
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.basic.message.component.MsgComponentProvider
import com.lorririx.commonui.extension.dp2px
import com.lorririx.commonui.widget.TipsDialog
import com.lorririx.framworklib.base.BaseActivityFramework
import com.lorririx.framworklib.base.BaseFragmentBinding
import com.lorririx.framworklib.viewmodel.AppConfigViewModel
import com.lorririx.framworklib.viewmodel.ShareViewModel
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.util.LogUtils
import config.AppConfigManager
import config.LoanMarketConfig
import config.UserConfig
import databinding.LoanMainFragmentBinding
import dialog.AccountDeletingDialog
import flavor.AppFlavor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import liveness.AirtimeChargeHelper
import liveness.LivenessHelper
import loanmodule.MainPageState
import loanmodule.R
import money.MoneyFormatter
import navigation.Navigator
import androidx.core.app.NotificationManagerCompat as NotificationHelper
import permission.PermissionGroups
import permission.PermissionHelper
import push.PushJumpManager
import router.Router
import spantext.DefaultSpanTextBuilder
import spantext.SpanColors
import spantext.SpanRange
import spantext.SpanTextBuilder
import spantext.setClickable
import listener.TitleBarClickListener as OnTitleBarClickListener
import tracking.EventReporter
import tracking.PageTracker
import util.ViewUtils
import viewext.clickDelay
import viewext.isNotificationEnabled
import withhold.WithholdTracker

/**
 * Fragment registered under a router path. Most of its state is the latest main data plus flags
 * that limit prompts to once per instance or once per day.
 */
@Route(path = "/loan/LoanMainFragment")
class LoanMainFragment : BaseFragmentBinding<LoanMainViewModel, LoanMainFragmentBinding>() {
    /**
     * Last main-data bean passed to updateMainBean. handleApply treats null as data not yet loaded
     * and shows a retry toast.
     */
    private var mainBean: LoanMainBean? = null
    /**
     * Main order of mainBean. Null means the user has no current order, and most apply and push
     * branches treat that as free to apply.
     */
    private var orderBean: OrderBean? = null
    /**
     * Status of the first bank card in the latest list, or "" when that card or its status is
     * null. The value "1" makes both withhold paths show a wait toast instead of navigating.
     */
    private var bankCardStatus: String? = null
    private var titleLayout: View? = null
    private var postponeView: View? = null
    private var superLoanLayout: View? = null
    private var agreeLayout: View? = null
    private var agreeCheckbox: CheckBox? = null
    private var bgImage: ImageView? = null
    private var bannerAdapter: HomeBannerAdapter? = null
    private var rootLayout: View? = null
    /**
     * Copied from the latest liveness detection result, or 0 when the result carries none.
     */
    private var livingCount: Int = 0
    private var appConfigViewModel : AppConfigViewModel? = null
    private var couponViewModel : LoanCouponViewModel? = null
    private val shareViewModel: ShareViewModel by activityViewModels()
    /**
     * Epoch millis of the last accepted createOrder call. Starting at 0 lets the first call
     * through.
     */
    private var lastApplyTime: Long = 0
    /**
     * The adapter receives the full product list, while superProductList below keeps only products
     * that are still in Apply status.
     */
    private val loanSuperProductAdapter by lazy { LoanSuperProductAdapter() }
    /**
     * Holds only Apply-status products. Both the sticker visibility check and the apply-all
     * sticker action read this filtered list.
     */
    private var superProductList: List<LoanSuperProductResp>? = null
    /**
     * Product last tapped in the list. The preValidation observer stops early while it is still
     * null.
     */
    private var selectedProduct: LoanSuperProductResp? = null
    private var couponTipDialog: CouponTipDialog?= null
    /**
     * Refilled on each couponList emission, so it mirrors the latest list and stays empty when the
     * list is null or empty.
     */
    private var couponList: ArrayList<CouponInfo?> = ArrayList()
    /**
     * Set on the first app config emission and never cleared afterwards.
     */
    private var configReady: Boolean = false
    /**
     * Gates the coupon tip. It is set true in initData and cleared once a tip is shown and again
     * in onDestroy. With the daily date check, a tip appears at most once per fragment instance.
     */
    private var couponEnabled: Boolean = false
    /**
     * True when the latest bank card list was non-empty. It decides between the repay path and the
     * open-withholding guide.
     */
    private var withholdOpened = false
    /**
     * Lets refreshOnResume skip the unread-message refresh on its first run only.
     */
    private var firstResume = true
    private val msgProvider by lazy(LazyThreadSafetyMode.NONE) { MsgComponentProvider() }
    /**
     * Posted with a delay by updateAgreementSticker. It checks visibility again when it runs, so
     * the sticker appears only if the product list is still in view after the delay.
     */
    private val agreementRunnable: Runnable by lazy {
        Runnable {
            if (isSuperProductVisible()) {
                EventReporter.report("loan_market_sticker_view", EventType.PAGE)
                agreeLayout?.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Handed to AirtimeChargeHelper. Each emitted value reloads main data through the collector
     * started in showEarnAirtimeChargeDialog.
     */
    private val superLoanFlow = MutableSharedFlow<Boolean>()
    private var superLoanJob: Job? = null
    /**
     * Makes checkPermissions prompt only on the first customer-info load.
     */
    private var firstLoad = true
    /**
     * Created on first use because it needs the host activity. The same instance is reused, so
     * repeated calls update one dialog instead of stacking several.
     */
    private val accountDeletingDialog by lazy {
        AccountDeletingDialog(
            requireActivity()
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.loan_main_fragment
    }

    /**
     * Views are looked up before initWidget because its title padding, product list and sticker
     * setup read these fields. The two helper view models must exist before initData registers
     * observers on them.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        appConfigViewModel = obtainViewModel(AppConfigViewModel::class.java)
        couponViewModel = obtainViewModel(LoanCouponViewModel::class.java)
        postponeView = view.findViewById(R.id.tv_postpone)
        titleLayout = view.findViewById(R.id.layout_loan_main_title)
        rootLayout = view.findViewById(R.id.fl_root)
        superLoanLayout = view.findViewById(R.id.super_rl_loan)
        agreeLayout = view.findViewById(R.id.super_agree_layout)
        agreeCheckbox = view.findViewById(R.id.super_agree_checkbox)
        bgImage = view.findViewById(R.id.bg_aceloan_black)
        initWidget()
        initData()
    }

    /**
     * Called from the customer-info observer, so the prompt waits until the user's info has loaded
     * rather than running at view creation.
     */
    private fun checkPermissions() {
        // only request permissions once
        if (!firstLoad) return
        firstLoad = false

        // collect any permissions that still need requesting
        val perms = mutableListOf<String>()
        // The notification permission is added only while notifications are currently off for this
        // app.
        if (!NotificationHelper.from(requireContext()).areNotificationsEnabled()) {
            perms += PermissionGroups.notificationPermission()
        }

        if (AppEnv.needExtraPermissions()) {
            perms += PermissionGroups.extraPermissions()
        }
        // When device permissions are needed, loadData waits for the permission callback.
        // Otherwise the request is sent with an empty callback, perms may even be empty, and data
        // loading starts at once.
        if (UserConfig.get().needDevicePermissions()) {
            perms += PermissionGroups.devicePermissions()
            PermissionHelper.request(perms, this) {
                // once the permission dialog is dismissed, load the data
                loadData()
            }
        } else {
            PermissionHelper.request(perms, this) {}
            loadData()
        }
    }

    /**
     * Configures static widgets and click handlers, then registers the banner and product
     * observers. It runs once per view creation, before initData.
     */
    private fun initWidget() {
        hideTitle()
        mViewDataBinding?.apply {
            // Pushes the refresh layout below the title bar: 44dp plus the status bar height. For
            // example, at 3x density with a 72px status bar the top margin is 132 + 72 = 204px.
            ViewUtils.setMargins(refreshLayout, 0,
                44f.dp2px() + StatusBarUtils.getStatusBarHeight(requireContext()), 0, 0)

            setTitleBarViewPadding(titleBar)
            titleLayout?.let { setTitleBarViewPadding(it) }

            // Pull-to-refresh reuses the resume path. The spinner stops only when the loanMainData
            // observer calls finishRefresh.
            refreshLayout.setOnRefreshListener{
                refreshOnResume()
            }

            btnRefund.clickDelay {
                onRefundClick()
            }

            llPermissions.clickDelay {
            }

            titleBar.setBackVisible(false)
            titleBar.setTitleClickListener(object : OnTitleBarClickListener {
                override fun clickBack() {}
                // Index 1 casts the host activity and opens contact-us. Index 2 logs a click event
                // and opens the message center. Other indexes do nothing.
                override fun clickBarView(i: Int) {
                    if (i == 1){
                        val activity = activity as BaseActivityFramework?
                        activity?.toContactUs()
                    }else if (i == 2){
                        AnalyticsTracker.logEvent("Message_Center_click")
                        Router.navigate("/message/MessageCenterActivity")
                    }
                }
            })

            // Both apply buttons share handleApply, so the login, state and throttle checks stay
            // in one place.
            tvAction.clickDelay {
                handleApply()
            }
            btnApplyAgain.clickDelay {
                handleApply()
            }
            btnOpenWithholdBankCard.clickDelay {
                mViewModel?.openWithholdBankCard()
            }
        }
        // Only qualified orders react. When extends is true, the extension page opens directly.
        // Otherwise a success result dialog appears, and its confirm button opens the same
        // extension page.
        postponeView?.clickDelay {
            if (orderBean?.getIsQualify() == true) {
                if ( orderBean?.getIsExtends() == true) {
                    toExtension()
                } else {
                    showPostponeResult(true)
                }
            }
        }
        // updateBannerAmount also installs the message icon before the banner and product
        // observers are registered.
        updateBannerAmount()
        initBanner()
        initSuperProduct()
    }

    /**
     * Registers most LiveData observers with the fragment itself as owner, so they stay active
     * until the fragment is destroyed rather than when its view is.
     */
    private fun initData(){
        couponEnabled = true
        AnalyticsTracker.logEvent("Product_page")

        // Only the first card is inspected. The result drives handleBankCardResult, which needs
        // orderBean and shows a retry toast without one.
        mViewModel?.bankCardList?.observe(this) {
            if (!it.isNullOrEmpty()) {
                this.bankCardStatus = (it[0] as BankCardBean?)?.status ?: ""
                this.withholdOpened = true
            } else {
                withholdOpened = false
            }
            this.handleBankCardResult()
        }

        // Each customer-info load requests coupons of code "1", runs the one-time permission check
        // and reinstalls the push jump handler. onDestroy clears that handler.
        mViewModel?.customerInfoLoaded?.observe(this) {
            Logger.debug("query customer info success")
            couponViewModel?.loadCoupons("1")
            checkPermissions()
            PushJumpManager.instance.setJumpHandler { page -> pushJumpPage(page) }
        }

        mViewModel?.loanMainData?.observe(this) {
            // Account status "1" clears the stored user config and analytics id and routes to
            // login before anything is cached or displayed.
            if(it?.accountStatus == "1"){
                logout()
                return@observe
            }
            // The bean is published to the activity-scoped ShareViewModel before this screen
            // updates. Tloan status is requested again after each main-data update.
            shareViewModel.loanMainBean.value = it
            mViewDataBinding?.refreshLayout?.finishRefresh()
            updateMainBean(it)
            mViewModel?.loadTloanStatus()
        }

        couponViewModel?.couponList?.observe(this) {
            couponList.clear()
            if (!it.isNullOrEmpty()) {
                couponList.addAll(it)
            }
        }

        // The event origin is cast to String, and its superProduct flag is passed to detection
        // unchanged.
        mViewModel?.liveCheckEvent?.observe(this) {
            it?.let {
                mViewModel?.startLiveDetection(it.origin as String, it.superProduct)
            }
        }

        mViewModel?.liveDetectionState?.detectionResult?.observe(this) {
            it?.let {
                // The origin is read back from the last liveCheckEvent value, or "" when there is
                // none, so results are tagged with the most recent request.
                val origin = (mViewModel?.liveCheckEvent?.value?.origin as String?) ?: ""
                livingCount = it.livingCount ?:0
                LivenessHelper.handleRecord(it, origin, requireContext()) {

                }
            }
        }

        mViewModel?.liveDetectionState?.detectionRecord?.observe(this) {
            it?.let {
                val origin = (mViewModel?.liveCheckEvent?.value?.origin as String?) ?: ""
                LivenessHelper.reportRecord(it, origin)
            }
        }

        // Available coupons are shared with other screens on every emission. The tip below is
        // shown at most once per stored day.
        couponViewModel?.availableCouponList?.observe(this) { list ->
            Logger.info(TAG, "main availableCouponList size: ${list?.size}")
            shareViewModel.availableCoupons.value = list

            // Compared with the date saved when a tip was last shown. A match stops here, before
            // any tip logic runs.
            val today = DateUtils.formatDate(System.currentTimeMillis())
            if (today == UserConfig.getString("key_coupon_dialog_date")) {
                return@observe
            }
            // The type selects which coupon code must be present. No order gives "2", a finished
            // order gives "2", repayment or overdue gives "1", and any other state gives "" with
            // no tip. Example: an overdue order with available codes ["2"] gives type "1", finds
            // no match and shows nothing.
            var type = ""
            orderBean?.let {
                type = when {
                    it.isStateFinish() -> "2"
                    it.isStateRepayment() -> "1"
                    it.isStateOverdue() -> "1"
                    else -> ""
                }
            } ?: run {
                type = "2"
            }
            if (TextUtils.isEmpty(type)) {
                return@observe
            }

            if (!list.isNullOrEmpty() && couponEnabled) {
                val isAvailable = list.filter { it.couponTypeCode == type }.isNotEmpty()
                if (!isAvailable) {
                    return@observe
                }
                // Runs only while attached to an activity. The flag and date are written after the
                // tip is shown, so a later emission the same day stops at the date check.
                activity?.let {
                    showCouponTip(type)
                    couponEnabled = false
                    LogUtils.i("saveUserCache $today")
                    UserConfig.putString(
                        "key_coupon_dialog_date",
                        today
                    )
                }
            }
        }

        // the refund button is hidden for status "-1" and "3"
        mViewModel?.refundStatus?.observe(this) {
            // Reads the current LiveData value, which equals the emitted value while the observer
            // runs.
            if (mViewModel?.refundStatus?.value != "-1" && mViewModel?.refundStatus?.value != "3") {
                mViewDataBinding?.btnRefund?.visibility = View.VISIBLE
            } else {
                mViewDataBinding?.btnRefund?.visibility = View.GONE
            }
        }

        // On success it shows a toast and queries refund status again, so the refund button
        // observer above updates. False or null shows a retry toast.
        mViewModel?.refundResult?.observe(this) {
            if (it == true) {
                ToastUtils.show("Refund application is processed.")
                mViewModel?.queryRefundStatus()
            } else {
                ToastUtils.show("Please try again")
            }
        }

        // Any non-null config refreshes the banner amount and, through it, the message icon.
        appConfigViewModel?.appConfig?.observe(this){
            if (it != null) {
                updateBannerAmount()
            }
            if(!this.configReady){
                configReady = true
            }
        }

        // On success the order's extends flag is set to "0", and later postpone clicks read the
        // updated flag.
        mViewModel?.extendResult?.observe(this){
            if (it.data){
                orderBean?.setIsExtends("0")
            }
        }
    }

    /**
     * Skipped when the config marks the message center closed according to Config.isPass.
     * Otherwise only the unread count is refreshed.
     */
    private fun refreshMessage() {
        val config = AppConfigManager.getAppConfig()
        if (Config.isPass(config?.APP_MSG_CENTER_CLOSE)) {
            return
        }
        msgProvider.refreshUnreadCount()
    }

    /**
     * Clears the stored user data and the analytics user id before routing, so the login screen
     * starts without the old session.
     */
    private fun logout() {
        UserConfig.get().clear()
        AnalyticsTracker.setUserId("")
        Router.toLogin()
    }

    /**
     * Wires the partner product list, its sticker and the pre-validation, order and agreement
     * observers. The view model's observers use viewLifecycleOwner, so they are removed with the
     * view.
     */
    private fun initSuperProduct() {
        superLoanLayout?.let { productLayout ->
            val rvProducts = productLayout.findViewById<RecyclerView>(R.id.super_rv)
            rvProducts.adapter = loanSuperProductAdapter
            rvProducts.layoutManager = LinearLayoutManager(requireContext())
            // Every scroll change re-evaluates whether the agreement sticker should be scheduled
            // or hidden.
            mViewDataBinding?.scrollView?.viewTreeObserver?.addOnScrollChangedListener {
                updateAgreementSticker()
            }

            // A non-empty list shows the section and reports exposure. An empty list hides it and
            // leaves superProductList as it was.
            mViewModel?.superProducts?.observe(viewLifecycleOwner) { list ->
                if (list.isNotEmpty()) {
                    // keep the products that can still be applied for
                    superProductList = list.filter {
                        it.status == SuperProductOrderStatus.Apply.status
                    }
                    superLoanLayout?.visibility = View.VISIBLE
                    loanSuperProductAdapter.setList(list)

                    // For example, package names a and b give the string "[a, b]", which both
                    // trackers receive.
                    val productStr = list.map { it.packageName }.toString()

                    EventReporter.report("loan_market_view",
                        EventType.PAGE,
                        mutableMapOf(
                        "productList" to productStr
                    ))

                    PageTracker.trackExposure("Home",
                        mutableMapOf(
                            "productList" to productStr
                        ),
                        "loan_market_view"
                    )

                } else {
                    superLoanLayout?.visibility = View.GONE
                }
            }

            // An error message shows the account dialog and stops. Otherwise the session is filled
            // from the response, and nextOperate chooses between applying directly and creating an
            // order.
            mViewModel?.preValidation?.observe(viewLifecycleOwner) {
                it.errorMsg?.let { msg ->
                    showAccountDialog(msg)
                    return@observe
                }
                // nothing to continue when no product was selected
                selectedProduct ?: return@observe
                // The session is filled before the next request, so later steps read this
                // customer, login and static key.
                SuperProductSession.setCustomerInfo(it.customerInfo)
                SuperProductSession.setLogin(it.login)
                SuperProductSession.setStaticKey(it.login?.staticKey)

                if (it.nextOperate) {
                    // The non-null assertion follows the null check above. A missing bizId ends
                    // handling without sending a request.
                    mViewModel?.applySuperProduct(selectedProduct!!.bizId ?: return@observe, true)
                } else {
                    // Without nextOperate, only Apply-status products create a market order. Other
                    // statuses do nothing here.
                    when (selectedProduct?.status) {
                        SuperProductOrderStatus.Apply.status -> {
                            createOrder(OrderType.LOAN_MARKET)
                        }

                    }
                }
            }

            mViewModel?.superProductOrder?.observe(viewLifecycleOwner) {
                showRepayDialog(it)
            }

            // A non-empty agreement list opens a dialog. Accepting it creates a market order
            // through the same two-second throttle.
            mViewModel?.agreementList?.observe(viewLifecycleOwner) {
                if (it.isNotEmpty()) {
                    AgreementDialog(requireActivity(),it){
                        createOrder(OrderType.LOAN_MARKET)
                    }.show(requireActivity().supportFragmentManager,"AgreementDialog")
                }
            }
        }
        // Builds the sticker text with two clickable phrases and makes both the text and the icon
        // trigger apply-all.
        agreeLayout?.let{
            val rawStr = getString(R.string.loan_super_product_agreement)
            val agreeView = it.findViewById<TextView>(R.id.super_agree_text)
            val agreeImage = it.findViewById<View>(R.id.iv_super_agree)
            agreeView?.context?.let { context ->
                val info: SpanTextBuilder = DefaultSpanTextBuilder(context, SpannableStringBuilder(rawStr))
                var clickText = info.context.getString(R.string.loan_super_terms_of_use)
                // Matching is case-insensitive. When the localized phrase is absent, no span is
                // added. The end index passed is that of the last matched character.
                var startIndex = info.text.indexOf(clickText, ignoreCase = true)
                if (startIndex != -1) {
                    SpanRange(info.text, startIndex, startIndex + clickText.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        .setClickable(SpanColors.get(context, R.color.main_color_third)) {

                        }
                }

                clickText = info.context.getString(R.string.text_privacy_policy)
                startIndex = info.text.indexOf(clickText, ignoreCase = true)
                if (startIndex != -1) {
                    SpanRange(info.text, startIndex, startIndex + clickText.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        .setClickable(SpanColors.get(context, R.color.main_color_third)) {

                        }
                }
                agreeView.text = info.build()
                // Shared by the image and the text. It acts only once superProducts has a value
                // and the filtered list exists, then applies for every Apply-status product at
                // once.
                val listener: (View) -> Unit = {
                    mViewModel?.let { model ->
                        if (model.superProducts?.value != null) {
                            superProductList?.let { products ->
                                EventReporter.report("loan_market_sticker_click", EventType.CLICK)
                                mViewModel?.applyAllSuperProducts(products)
                            }
                        }
                    }
                }
                agreeImage.clickDelay(listener)
                agreeView.clickDelay(listener)
            }
        }

        // Stores the tapped product in both the field and the session before branching on its
        // status, so the preValidation observer can find it.
        loanSuperProductAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as LoanSuperProductResp?)?.let { product ->
                selectedProduct = product
                SuperProductSession.setProduct(product)
                when (product.status) {
                    SuperProductOrderStatus.Apply.status -> {
                        // The agreement box is ticked before the permission request. The product
                        // check runs only inside the permission callback, after loadData.
                        agreeCheckbox?.isChecked = true
                        checkLoanPermissions {
                            mViewModel?.checkSuperProduct(product, false)
                        }
                    }

                    SuperProductOrderStatus.UNDER_REVIEW.status, SuperProductOrderStatus.LOAN_IN_PROGRESS.status -> {
                        ToastUtils.show("Loan application is under review, please wait")
                    }

                    // The to-be-repaid check skips the permission prompt. The superProductOrder
                    // observer then shows the repay dialog for the result.
                    SuperProductOrderStatus.TO_BE_REPAID.status -> {
                        mViewModel?.checkSuperProduct(product, true)
                    }
                }

                // Both trackers record every click, including statuses that trigger no action. The
                // second tracker substitutes "" for null fields.
                EventReporter.report("loan_market_click",
                    EventType.CLICK,
                    mutableMapOf(
                        "button_state" to product.status,
                        "target_package" to product.packageName,
                        "target_bizId" to product.bizId
                    )
                )

                PageTracker.trackEvent("Home",
                    "loan_market_click",
                    mutableMapOf(
                        "state" to (product.status ?: ""),
                        "package" to (product.packageName ?: ""),
                        "app_mid" to (product.mid ?: ""),
                        "app_biz_id" to (product.bizId ?: ""))
                )

            }
        }
    }

    /**
     * The dialog is kept in a field so its callbacks and onDestroy can reach it. Collect with "2"
     * runs the apply flow, "1" opens the repayment page, and any other type only dismisses.
     */
    private fun showCouponTip(couponType: String) {
        couponTipDialog = CouponTipDialog(requireActivity(), couponType, object : CouponTipDialog.Callback {
            override fun onCollect(couponType: String?) {
                couponTipDialog?.dismiss()
                AnalyticsTracker.logEvent("Collect_coupon_click")
                when(couponType) {
                    "2" -> handleApply()
                    "1" -> Router.toRepayPage()
                }
            }

            override fun close() {
                if (couponTipDialog?.isShowing == true) {
                    couponTipDialog?.dismiss()
                }
                AnalyticsTracker.logEvent("Close_coupon_click")
            }
        })
        couponTipDialog!!.show()
    }

    /**
     * "0" submits a refund request, whose result reaches the refundResult observer. "1" or "2"
     * shows an informational dialog with a single Confirm button. "4" shows a toast, and other
     * values do nothing.
     */
    private fun onRefundClick() {
        if (mViewModel?.refundStatus?.value == "0") {
            mViewModel?.applyRefund()
        } else if (mViewModel?.refundStatus?.value == "1" || mViewModel?.refundStatus?.value == "2") {
            val tipsDialog = TipsDialog(requireActivity())
            tipsDialog.setTitleText("Refund")
            tipsDialog.setContentText("Refund application is processed, please pay attention to your account balance. ")
            tipsDialog.hideCancel()
            tipsDialog.setConfirmButton("Confirm") {
                tipsDialog.dismiss()
            }
            tipsDialog.show()
        } else if (mViewModel?.refundStatus?.value == "4") {
            ToastUtils.show("Please contact our customer service.")
        }
    }

    private fun toExtension() {
        Router.toExtension(orderBean)
    }

    /**
     * Called on each scroll change, so the runnable may be posted many times while the list is
     * visible. removeCallbacks drops every pending post and hides the sticker once the list leaves
     * view.
     */
    private fun updateAgreementSticker(){
        if(isSuperProductVisible()){
            agreeLayout?.postDelayed(agreementRunnable, 3000)
        }else{
            agreeLayout?.removeCallbacks(agreementRunnable)
            agreeLayout?.visibility = View.GONE
        }
    }

    /**
     * An empty identity in customer info ends the jump with only a log entry.
     */
    private fun checkToAddBankAccount(){
        if (TextUtils.isEmpty(UserConfig.get().customerInfo.identity)) {
            Logger.info(TAG, "pushJumpPage checkToAddBankAccount should_real_name_first")
            return
        }
        Router.toAddBankAccount(requireActivity(), false)
    }

    /**
     * Replaces the product panel with the status card. True shows the under-review look, and false
     * shows a rejection built from rejectTips. It ends by switching the title to the dark style.
     */
    private fun showReviewStatus(isUnderReview: Boolean, rejectTips: String?) {
        mViewDataBinding?.apply {
            layoutLoanProduct.visibility = View.GONE
            layoutOrderStatus.visibility = View.VISIBLE
            mViewDataBinding?.layoutStatusCard?.visibility = View.VISIBLE
            tvStatusNote.visibility = View.GONE

            if (isUnderReview) {
                tvStatusTips.setTextColor(resources.getColor(R.color.common_all_3))
                tvStatusTips.text = getString(R.string.loan_under_review_tips)
                ivStatus.setImageResource(R.drawable.icon_loan_success)
                tvStatusNote.text = resources.getString(R.string.loan_under_review_tips2)
                btnApplyAgain.visibility = View.GONE
                // The withhold-opening button is offered only while the order is under review or
                // its loan is in progress.
                if (orderBean?.isStatUnderReview() == true) {
                    btnOpenWithholdBankCard.visibility = View.VISIBLE
                } else if (orderBean?.isStateLoanIn() == true) {
                    btnOpenWithholdBankCard.visibility = View.VISIBLE
                } else {
                    btnOpenWithholdBankCard.visibility = View.GONE
                }
            } else {
                btnOpenWithholdBankCard.visibility = View.GONE
                tvStatusTips.setTextColor(resources.getColor(R.color.common_all_3))
                // rejectTips is inserted into the string resource and the result is parsed as
                // HTML, so markup in the resource is rendered.
                val text = resources.getString(R.string.loan_reject_tips, rejectTips)
                tvStatusTips.text = Html.fromHtml(text)
                ivStatus.setImageResource(R.drawable.icon_loan_fail)
                // With a tip, apply-again is hidden and the note carries the tip. Without one,
                // apply-again is shown and the note is cleared.
                if (rejectTips!=null && rejectTips.isNotEmpty()) {
                    btnApplyAgain.visibility = View.GONE
                    val text2 = resources.getString(R.string.loan_repay_note, rejectTips)
                    tvStatusNote.text = Html.fromHtml(text2)
                } else {
                    btnApplyAgain.visibility = View.VISIBLE
                    tvStatusNote.text = ""
                }
            }
        }
        titleSwitch(false)
    }

    /**
     * Calls within two seconds of the last accepted one are dropped. Example: with the last
     * accepted call at 10000 ms, a tap at 11500 gives 1500 and is ignored, while a tap at 12100
     * gives 2100 and passes. Ignored taps do not move lastApplyTime.
     */
    private fun createOrder(orderType:OrderType){
        val now = System.currentTimeMillis()
        if (now - this.lastApplyTime > 2000) {
            mViewModel?.createOrder(orderType)
            this.lastApplyTime = now
        }
    }

    /**
     * With withholding open, card status "1" shows a wait toast and any other status opens the
     * repayment page. Without withholding, the opening guide is shown. Each navigation is tracked
     * first.
     */
    private fun handleWithhold(){
        if(withholdOpened){
            if (TextUtils.equals("1", bankCardStatus)) {
                ToastUtils.show(resources.getString(R.string.loan_text_deduct_bank_card_wait_tips))
                return
            }
            WithholdTracker.trackRepay()
            Router.toRepayPage()
        }else{
            WithholdTracker.trackOpenGuide()
            Navigator.getInstance().build("/loan/OpenWithholdingGuideActivity").navigation()
        }
    }

    /**
     * Caches the bean and order, then chooses the visible panel. Logged-out users get the default
     * state. Logged-in users go through the blacklist check, the loan-plus layout and then the
     * order-state dispatch.
     */
    private fun updateMainBean(bean: LoanMainBean?){
        mainBean = bean
        val orderInfo = bean?.mainOrderInfo
        orderBean = orderInfo
        if (!UserConfig.get().isLogin()) {
            showDefaultState()
        } else {
            mViewDataBinding?.setOrder(this.orderBean)
            val blackInfo : HomeBlackInfo? = bean?.blackInfo
            if (blackInfo != null) {
                // A blacklist entry takes precedence unless the order is in repayment or overdue.
                // In that case the rejected view uses blackExpiredTime as its tip, the other
                // panels are hidden, and the method returns before loanPlusLoad.
                if (orderInfo == null || (!orderInfo.isStateRepayment() && !orderInfo.isStateOverdue())) {
                    showReviewStatus(false, blackInfo.blackExpiredTime)
                    mViewDataBinding?.repayView?.visibility = View.GONE
                    bgImage?.visibility = View.GONE
                    mViewDataBinding?.layoutStatusCard?.visibility = View.GONE
                    mViewDataBinding?.loanPlusView?.visibility = View.GONE
                    return
                }
            }
            var isLoanPlus = false
            val repayOrderList = bean?.repayOrderList
            if (repayOrderList != null) {
                // isLoanPlus becomes true when addLoan is 1, when there are exactly two repay
                // orders, or when any order is LOAN_PLUS or pending repayment. Example: one normal
                // order not pending and addLoan 0 leaves it false, so the loan-plus background is
                // hidden.
                isLoanPlus = bean?.addLoan == 1 || repayOrderList.size == 2
                for (order in repayOrderList) {
                    if (order.orderType == OrderType.LOAN_PLUS.type) {
                        isLoanPlus = true
                    }
                    if (order.isPendingRepayment()) {
                        isLoanPlus = true
                    }
                }
            }
            loanPlusLoad(isLoanPlus, bean?.addLoan, repayOrderList)
            // A refused order without tips falls back to the default state. Only the repayment
            // state prompts for a rating.
            if (orderInfo == null) {
                showDefaultState()
            } else if (orderInfo.isStatUnderReview() || orderInfo.isStateLoanIn()) {
                showReviewStatus(true, null)
            } else if (orderInfo.isStateRefused()) {
                val refuseTips = orderInfo.orderTips
                if (!TextUtils.isEmpty(refuseTips)) {
                    showReviewStatus(false, refuseTips)
                } else {
                    showDefaultState()
                }
            } else if (orderInfo.isStateRepayment()) {
                showRepayState(orderInfo.amountDue ?: "", orderInfo.formatPeriodTime ?: "", null)
                updateRepayButton(orderInfo)
                showRatingDialog()
            } else if (orderInfo.isStateOverdue()) {
                showRepayState(orderInfo.amountDue ?: "", orderInfo.formatPeriodTime ?: "", orderInfo.overdueDays)
                updateRepayButton(orderInfo)
            } else {
                showDefaultState()
            }
        }
    }

    /**
     * RatingDialog.hasShown decides whether to prompt. Nothing happens while the fragment is
     * detached.
     */
    private fun showRatingDialog(){
        val ratingShown = RatingDialog.hasShown()
        if (!ratingShown) {
            context?.let { context ->
                RatingDialog(context).show()
            }
        }
    }

    /**
     * Reached from the bankCardList observer. Without a cached order it shows a retry toast,
     * because the withhold path depends on the order state.
     */
    private fun handleBankCardResult(){
        if (orderBean != null) {
            if (orderBean!!.isStatUnderReview()) {
                handleUnderReviewWithhold()
            } else {
                handleWithhold()
            }
        } else {
            ToastUtils.show(resources.getString(R.string.loan_text_try_again_layer))
        }
    }

    /**
     * Shows the product panel with the apply action and switches the title to the light style.
     */
    private fun showDefaultState(){
        mViewDataBinding?.apply {
            tvAction.visibility = View.VISIBLE
            layoutOrderStatus.visibility = View.GONE
            layoutLoanProduct.visibility = View.VISIBLE
            tvProductTips.text = getString(R.string.loan_product_tips)
            tvAction.setTivText(R.string.loan_apply)
        }
        titleSwitch(true)
    }

    /**
     * The loan page applies only when there is no order, or when the order is neither pending
     * repayment nor under review. Coupon and add-bank-account actions open their pages. Other
     * actions are ignored.
     */
    private fun pushJumpPage(page:String?){
        if (page == PageAction.LOAN_PAGE.action) {
            if (orderBean != null) {
                if (orderBean!!.isPendingRepayment()) {
                    Logger.info(TAG, "pushJumpPage isPendingRepayment")
                } else {
                    if (orderBean!!.isUnderReview()) {
                        Logger.info(TAG, "pushJumpPage mOrderBean isUnderReview")
                    } else {
                        handleApply()
                    }
                }
            } else {
                handleApply()
            }
        } else if (page == PageAction.COUPON_PAGE.action) {
            Navigator.getInstance().build("/mine/CouponInfoActivity").navigation()
        } else if (page == PageAction.ADD_BANK_ACCOUNT.action) {
            checkToAddBankAccount()
        }
    }

    /**
     * Requires the sticker to be enabled and at least one Apply-status product. For a 2400px
     * screen the thirds fall at 800 and 1600. A list with top 1000 and height 500 passes the first
     * test (800 < 1500 and 1600 > 1000). A list with top 1800 and height 400 passes the second,
     * since its bottom 2200 is on screen below 1600.
     */
    private fun isSuperProductVisible(): Boolean {
        if (LoanMarketConfig.isStickerEnabled() && !superProductList.isNullOrEmpty()) {
            superLoanLayout?.let { layout ->
                // position of the product list on screen
                val productListLocation = IntArray(2)
                layout.getLocationOnScreen(productListLocation)
                val screenHeight: Int = ViewUtils.getScreenHeight(layout.context)
                return (screenHeight / 3 < productListLocation[1] + layout.height && screenHeight * 2 / 3 > productListLocation[1])||
                        ((productListLocation[1] + layout.height < screenHeight) && (productListLocation[1] > screenHeight * 2 / 3))
            }
        }
        return false
    }

    private fun markMainPageVisible() {
        MainPageState.setVisible(true)
    }

    /**
     * Sets up the banner, the bulletins and the airtime charge ads.
     */
    private fun initBanner() {
        // Auto-loop is turned off. The adapter is created and attached only on the first non-empty
        // banner list, and later emissions replace its data.
        mViewDataBinding?.banner?.isAutoLoop(false)
        mViewModel?.bannerInfo?.observe(this) {
            it?.let {
                if (it.banners.size > 0) {
                    mViewDataBinding?.layoutBanner?.visibility = View.VISIBLE
                    mViewDataBinding?.banner?.visibility = View.VISIBLE
                    if (bannerAdapter == null) {
                        bannerAdapter = HomeBannerAdapter(it.banners)
                        mViewDataBinding?.banner?.setAdapter(bannerAdapter)?.setOrientation(RecyclerView.HORIZONTAL)
                            ?.setIndicator(CircleIndicator(activity))
                            ?.setUserInputEnabled(true)
                            ?.addBannerLifecycleObserver(this)
                    } else {
                        bannerAdapter?.setDatas(it.banners)
                        bannerAdapter?.notifyDataSetChanged()
                    }
                } else {
                    mViewDataBinding?.layoutBanner?.visibility = View.GONE
                    mViewDataBinding?.banner?.visibility = View.GONE
                }
                if (it.bulletins.size > 0) {
                    mViewDataBinding?.layoutBulletin?.visibility = View.VISIBLE
                    val tips: ArrayList<String> = ArrayList()
                    // Each bulletin contributes its activity content to the marquee. onResume and
                    // onPause start and stop the marquee.
                    for (i in it.bulletins) {
                        tips.add(i.activityContent)
                    }
                    mViewDataBinding?.marqueeView?.startWithList(tips)
                } else {
                    mViewDataBinding?.layoutBulletin?.visibility = View.GONE
                }

                // Ads count when their activityCode is a substring of the configured charge list,
                // which defaults to "Earn_phone_Tloan". Any match queues one pending jump under
                // key "2".
                it.allAds?.let { allAds ->
                    val ads = allAds.filter { ad ->
                        val charge = AppConfigManager.getAppConfig()?.APP_CHARGE_ACTIVITIES ?: "Earn_phone_Tloan"
                        charge.contains(ad.activityCode)
                    }
                    if (ads.isNotEmpty()) {
                        PushJumpManager.instance.addPendingJump("2", PageAction.MAIN_EARN_PHONE_CREDIT.action)
                    }
                }
                // Runs on every non-null banner emission, whether or not any ads matched.
                showEarnAirtimeChargeDialog()
            }
        }
    }

    override fun getPageEventName(): String = "Home"

    /**
     * The switch-back count is added only for a live BaseActivityFramework host. The notification
     * flag falls back to false when no activity is attached.
     */
    override fun leavePageEvent(trackParams: MutableMap<String, Any>) {
        val act = activity
        if (act != null && !act.isDestroyed && act is BaseActivityFramework){
            trackParams["switchback_cnt"] = act.switchBackCnt
        }
        trackParams["is_notification"] = act?.isNotificationEnabled() ?: false

        PageTracker.trackLeavePage("Home", trackParams)
    }

    /**
     * A wait toast is shown only when withholding is open and the card status is "1". Every other
     * case, including withholding not yet opened, shows the opening guide.
     */
    private fun handleUnderReviewWithhold(){
        if(withholdOpened && TextUtils.equals("1", bankCardStatus)){
            ToastUtils.show(resources.getString(R.string.loan_text_deduct_bank_card_wait_tips))
        }else{
            WithholdTracker.trackOpenGuide()
            Navigator.getInstance().build("/loan/OpenWithholdingGuideActivity").navigation()
        }
    }

    /**
     * Runs only after the permission flows in checkPermissions and checkLoanPermissions, so device
     * info is collected after the user has answered the prompts.
     */
    private fun loadData(){
        mViewModel?.collectDeviceInfo()
        GrabDataManager.start()
    }

    /**
     * Hides both the status card and the product panel. The repay view itself is shown or hidden
     * by loanPlusLoad.
     */
    private fun showRepayState(title: String, desc: String, overdueDays: String?) {
        mViewDataBinding?.layoutOrderStatus?.visibility = View.GONE
        mViewDataBinding?.layoutLoanProduct?.visibility = View.GONE
        titleSwitch(false)
    }

    /**
     * Only the Ace flavor changes anything. Light uses a white root, shows the title layout and
     * uses the light bar and white-background message icon. Dark reverses each of these.
     */
    private fun titleSwitch(isLight: Boolean) {
        if (AppFlavor.isAceStyle()) {
            Logger.info(TAG, "titleSwitch light:$isLight")
            if(isLight){
                rootLayout?.setBackgroundColor(resources.getColor(R.color.white))
                titleLayout?.visibility = View.VISIBLE
                mViewDataBinding?.titleBar?.setRootBackground(R.drawable.bg_ace_light)
                msgProvider.setIconRes(R.drawable.icon_message_whitebg)
            }else{
                rootLayout?.setBackgroundColor(resources.getColor(R.color.background))
                titleLayout?.visibility = View.GONE
                mViewDataBinding?.titleBar?.setRootBackground(R.drawable.bg_ace_dark)
                msgProvider.setIconRes(R.drawable.icon_message)
            }
        }
    }

    /**
     * Returns early while the dialog is already showing. The icon is set after show, and without
     * imgRes the existing icon is left as it is.
     */
    private fun showAccountDialog(desc: String, imgRes: Int? = null){
        if (accountDeletingDialog.isShowing) {
            return
        }
        accountDeletingDialog.setMessage(desc)
        accountDeletingDialog.setCloseVisible(true)
        accountDeletingDialog.show()
        if (imgRes != null) {
            accountDeletingDialog.setIcon(imgRes)
        }
    }

    /**
     * Opens the repay dialog for market orders from the superProductOrder observer and for pending
     * loan-plus orders.
     */
    private fun showRepayDialog(bean: OrderBean){
        val param = RepayParam(false)
        RepayDialog(requireActivity(), bean, param, true).show()
    }

    /**
     * Logged-out users go to the number input page. Under-review, loan-in, repayment and overdue
     * orders do nothing. Refused orders, other states and no order at all start applyLoan.
     */
    private fun handleApply() {
        if (!UserConfig.get().isLogin()) {
            Router.navigate("/login/InputNumAc")
        } else {
            if (mainBean == null) {
                ToastUtils.show(resources.getString(R.string.loan_text_try_again_layer))
                return
            }
            if (orderBean != null) {
                if (orderBean!!.isStatUnderReview() || orderBean!!.isStateLoanIn()) {
                } else if (orderBean!!.isStateRefused()) {
                    applyLoan()
                } else if (orderBean!!.isStateRepayment()) {
                } else if (orderBean!!.isStateOverdue()) {
                } else {
                    applyLoan()
                }
            } else {
                applyLoan()
            }
        }
    }

    /**
     * Does nothing while detached. The action runs after loadData inside the permission callback.
     */
    private fun checkLoanPermissions(action: () -> Unit){
        activity?.let {
            PermissionHelper.requestLoanPermissions(it) {
                loadData()
                action.invoke()
            }
        }
    }

    /**
     * When the message center is open, the message view is added to the title bar only once,
     * guarded by hasCustomView.
     */
    private fun updateMessageIcon(config: Config?){
        if (Config.isPass(config?.APP_MSG_CENTER_CLOSE)) {
            mViewDataBinding?.titleBar?.setMessageVisible(false)
        } else {
            mViewDataBinding?.titleBar?.setMessageVisible(true)
            if (mViewDataBinding?.titleBar?.hasCustomView() == true) {
                return
            }
            context?.let { mViewDataBinding?.titleBar?.addCustomView(msgProvider.createView(it)) }
        }
    }

    /**
     * A missing or blank config amount falls back to "80000". Flavors other than Lite and Ace wrap
     * the formatted amount in an HTML string resource, while Lite and Ace show the formatted
     * amount alone.
     */
    private fun updateBannerAmount(){
        val config = AppConfigManager.getAppConfig()
        var amount = config?.BANNER_AMOUNT
        if (TextUtils.isEmpty(amount)) {
            amount = "80000"
        }
        if (!AppFlavor.isLiteStyle() && !AppFlavor.isAceStyle()) {
            val money = MoneyFormatter.getInstance().format(amount, true)
            mViewDataBinding?.tvAmount?.text = Html.fromHtml(resources.getString(R.string.loan_text_30000, money))
        } else {
            val money = MoneyFormatter.getInstance().format(amount, false)
            mViewDataBinding?.tvAmount?.text = money
        }
        updateMessageIcon(config)
    }

    private fun updateRepayButton(bean: OrderBean){
    }

    /**
     * Lays out the repayment view and the loan-plus card from the repay orders. It chooses one
     * order for the repay view and binds the last LOAN_PLUS order to the loan-plus card.
     */
    private fun loanPlusLoad(
        isLoanPlus: Boolean,
        addLoan: Int?,
        loanPlusList: List<OrderBean>?
    ){
        if (!isLoanPlus) {
            mViewDataBinding?.bgLoanPlus?.visibility = View.GONE
            return
        }
        mViewDataBinding?.bgLoanPlus?.visibility = View.VISIBLE
        Logger.info(TAG, "loanPlusLoad BgGreen gone")
        // tlOrder ends as the last LOAN_PLUS order in the list. normalOrder and orderBeanTmp end as
        // the last non-plus order and are always assigned together.
        var tlOrder: OrderBean? = null
        if (loanPlusList != null) {
            var normalOrder: OrderBean? = null
            var orderBeanTmp: OrderBean? = null
            // Example: for [normal A, plus P], tlOrder is P while normalOrder and orderBeanTmp are
            // A.
            for (item in loanPlusList) {
                if (item.orderType == OrderType.LOAN_PLUS.type) {
                    tlOrder = item
                    continue
                }
                normalOrder = item
                orderBeanTmp = normalOrder
            }
            val plusOrder = tlOrder
            // a pending loan-plus order takes priority over a normal order that is not pending
            if (plusOrder != null && plusOrder.isPendingRepayment()) {
                if (orderBeanTmp != null) {
                    // orderBeanTmp is only non-null when normalOrder was set with it, so normalOrder
                    // is non-null here.
                    if (!normalOrder!!.isPendingRepayment()) {
                        orderBeanTmp = plusOrder
                    }
                } else {
                    orderBeanTmp = plusOrder
                }
            }

            // when both orders are pending repayment the first order of the list is shown
            if (plusOrder != null && orderBeanTmp != null) {
                if (plusOrder.isPendingRepayment() && normalOrder?.isPendingRepayment() == true) {
                    orderBeanTmp =
                        loanPlusList[0]
                }
            }
            // Example: [P pending, A not pending] swaps orderBeanTmp to P. [A pending, P pending]
            // keeps A at first, then the both-pending rule picks list[0], which is A.
            val repayOrder = orderBeanTmp
            val repayShown = repayOrder?.let { order ->
                if (order.isPendingRepayment()) {
                    mViewDataBinding?.repayView?.visibility = View.VISIBLE
                    bgImage?.visibility = View.VISIBLE
                } else {
                    mViewDataBinding?.repayView?.visibility = View.GONE
                    bgImage?.visibility = View.GONE
                }

                // The chosen order is bound to the repay view even when the view is hidden.
                mViewDataBinding?.repayView?.let { repayView ->
                    repayView.setOrder(order) { _, _ ->
                    }
                    Unit
                }
            }
            if (repayShown == null) {
                mViewDataBinding?.repayView?.visibility = View.GONE
                bgImage?.visibility = View.GONE
            }

            // Clicking the card with a pending plus order opens the repay dialog. Otherwise
            // applyLoan(LOAN_PLUS) runs, which goes straight to permissions and createOrder.
            mViewDataBinding?.loanPlusView?.bind(tlOrder) { _ ->
                val order = tlOrder
                if (order != null && order.isPendingRepayment()) {
                    showRepayDialog(order)
                } else {
                    applyLoan(OrderType.LOAN_PLUS)
                }
            }
            // Tracking state is "1" by default and for a pending plus order, "2" for an
            // under-review plus order and "3" for a refused one.
            var tlType = "1"
            if (plusOrder != null) {
                if (plusOrder.isPendingRepayment()) {
                    tlType = "1"
                    mViewDataBinding?.loanPlusView?.visibility = View.GONE
                } else {
                    mViewDataBinding?.loanPlusView?.visibility = View.VISIBLE
                    if (plusOrder.isUnderReview()) {
                        tlType = "2"
                    } else if (plusOrder.isStateRefused()) {
                        tlType = "3"
                    }
                }
            } else {
                // Without a plus order, the card is shown only when addLoan is exactly 1.
                if (addLoan == null || addLoan != 1) {
                    mViewDataBinding?.loanPlusView?.visibility = View.GONE
                } else {
                    mViewDataBinding?.loanPlusView?.visibility = View.VISIBLE
                }
            }

            // Loan-plus exposure is reported only inside the non-null list branch.
            if (mViewDataBinding?.loanPlusView?.visibility == View.VISIBLE) {
                PageTracker.trackExposure("Home",
                    mutableMapOf("state" to tlType),
                    "home_addLoan_exp")
            }
        }
        // Repay exposure is checked even when the list is null, and then reflects whatever
        // visibility the view already had.
        if (mViewDataBinding?.repayView?.visibility == View.VISIBLE) {
            PageTracker.trackExposure("Home",
                null,
                "home_repay_exp")
        }
    }

    /**
     * Blocked while the account is being deleted. doubleLoan 1 or a LOAN_PLUS request creates an
     * order directly after permissions. Otherwise the user is routed to the application step.
     */
    private fun applyLoan(orderType: OrderType = OrderType.NORMAL) {
        if (isAccountDeleting()) {
            return
        }
        PageTracker.trackButtonClick(
            "Home",
            "Apply_now"
        )
        AnalyticsTracker.logEvent("fb_mobile_add_to_cart")
        AnalyticsTracker.logEvent("Apply_now_click")
        // Defaults to 0 when customer info or the field is null, and is recorded as a string user
        // property.
        val doubleLoan = UserConfig.get().customerInfo?.doubleLoan?:0
        AnalyticsTracker.setUserProperty("doubleLoan", doubleLoan.toString())
        if (doubleLoan == 1 || orderType == OrderType.LOAN_PLUS) {
            checkLoanPermissions { createOrder(orderType) }
            return
        }
        // A missing step maps to 0.
        Router.toApplyStep(activity,
            mainBean?.step?.toInt() ?: 0)
    }

    /**
     * Also used by pull-to-refresh. The unread-message refresh is skipped on the first call only.
     */
    private fun refreshOnResume() {
        mViewModel?.loadMainData()
        mViewModel?.queryRefundStatus()
        appConfigViewModel?.loadAppConfig()
        if (firstResume) {
            firstResume = false
        } else {
            refreshMessage()
        }
    }

    /**
     * Type 1 means success and 2 means failure. Only a success opens the extension page on
     * confirm. The listener is attached after show.
     */
    private fun showPostponeResult(isSuccess: Boolean){
        val context = requireContext()
        val type = if (isSuccess) 1 else 2
        val dialog = PostponeResultDialog(context, type)
        dialog.show()
        dialog.setOnConfirmListener {
            dialog.dismiss()
            if (isSuccess) {
                toExtension()
            }
        }
    }

    /**
     * Account status "0" shows the deletion dialog with its icon and blocks applying, unlike "1",
     * which logs out in the main-data observer.
     */
    private fun isAccountDeleting():Boolean{
        if (mainBean?.accountStatus == "0") {
            val string = resources.getString(R.string.account_being_delete)
            showAccountDialog(string, R.drawable.icon_check_interrupt)
            return true
        }
        return false
    }

    private fun showEarnAirtimeChargeDialog(){
        // Each value emitted on superLoanFlow reloads the main data. The collector lives as long
        // as the fragment's lifecycleScope; a new banner load replaces the earlier one.
        superLoanJob?.cancel()
        superLoanJob = lifecycleScope.launch {
            superLoanFlow.collect {
                mViewModel?.loadMainData()
            }
        }
        // The helper is bound to the flow before show, so any reload request from it reaches the
        // collector started above.
        AirtimeChargeHelper.bind(activity, superLoanFlow)
        AirtimeChargeHelper.show(activity)
    }

    /**
     * Drops the dialog reference, stops further coupon tips and removes the push handler installed
     * by the customer-info observer.
     */
    override fun onDestroy() {
        super.onDestroy()
        couponTipDialog = null
        couponEnabled = false
        PushJumpManager.instance.clearJumpHandler()
    }

    override fun onPause() {
        super.onPause()
        mViewDataBinding?.marqueeView?.stopFlipping()
    }

    /**
     * The refresh animation plays first, then the reload runs. The marquee restarts after being
     * stopped in onPause.
     */
    override fun onResume() {
        super.onResume()
        mViewDataBinding?.refreshLayout?.autoRefreshAnimationOnly()
        refreshOnResume()
        markMainPageVisible()
        mViewDataBinding?.marqueeView?.startFlipping()
    }

    companion object {
        private const val TAG = "LoanMainFragment"
    }
}
