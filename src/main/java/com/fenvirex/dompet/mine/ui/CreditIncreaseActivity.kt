/*
 * Lets the user attach photos of supporting documents to a credit-increase request and submit
 * them. The view model's credit info drives the screen: its status sets whether the submit button
 * and the tips area show, and its materials fill the adapter's two-column grid. Tapping a slot
 * records its index and may ask for camera permission, then start the camera into the path kept in
 * photoPath. onActivityResult resolves the image and stores it under that index, both in photos
 * and in the adapter. Submit hands the adapter's items to the view model, whose refresh and reset
 * signals then re-request the credit or clear the photos and reload.
 */
package com.fenvirex.dompet.mine.ui

import databinding.ActivityCreditIncreaseBinding
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.mine.ui.adapter.CreditIncreaseAdapter
import com.fenvirex.dompet.mine.viewmodel.CreditIncreaseViewModel
import com.lanvaza.vn.commonres.AppConfig
import com.lanvaza.vn.commonres.model.CustomerInfo
import com.lanvaza.vn.commonres.utils.ImageUtils
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.commonui.widget.TipsDialogHelper
import com.lorririx.framworklib.base.BaseActivityBinding
import app.currency.RegionFormatterFactory
import permission.PermissionCallback
import permission.PermissionHelper
import com.nigeria.quickash.R.layout as MineLayoutIds
import com.nigeria.quickash.R.string as StringResources
import analytics.Analytics
import account.AccountManager
import app.analytics.EventManager
import app.route.RouteNavigator
import java.io.File

@Route(path = "/mine/CreditIncreaseActivity")
class CreditIncreaseActivity :
    BaseActivityBinding<CreditIncreaseViewModel, ActivityCreditIncreaseBinding>() {

    var customerInfo: CustomerInfo? = null
    var photoPath: String? = null
    /**
     * Photo paths keyed by grid slot index; a key exists only for slots that got a result, so its
     * size counts filled slots for submit and for the back-press warning.
     */
    var photos = HashMap<Int, String?>()
    private val gridLayoutManager: GridLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        GridLayoutManager(this, 2)
    }

    private val creditIncreaseAdapter: CreditIncreaseAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CreditIncreaseAdapter()
    }

    /**
     * Index of the slot tapped last; -1 until the first tap, and savePhoto uses it as the key for
     * the captured image.
     */
    private var selectedIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MineLayoutIds.ac_credit_increase)
        customerInfo = AccountManager.getInstance().customerInfo
        initView()
        initData()
    }

    override fun getPageEventName(): String {
        return "Credit_increase_page"
    }

    private fun initData() {
        // Loading starts before the observers are attached; LiveData hands its latest value to an
        // observer once it becomes active, so an early result still reaches it.
        mViewModel.loadCreditInfo()
        mViewModel.creditInfo().observe(this) { creditIncreaseInfo ->
            if (creditIncreaseInfo?.status == "0") {
                setSubmitVisibility(View.INVISIBLE)
                mViewDataBinding.submitContainer.visibility = View.VISIBLE
                mViewDataBinding.tipsText.setText("In the review process, the specific increase amount will be displayed after the review is completed.")
            } else if (creditIncreaseInfo?.status == "1") {
                setSubmitVisibility(View.VISIBLE)
                mViewDataBinding.submitContainer.visibility = View.VISIBLE
                mViewDataBinding.tipsText.setText("Congratulations, the quota has been successfully increased by " + RegionFormatterFactory.create()
                    .formatAmount(creditIncreaseInfo.enhancementCreditAmount, true) + "!"
                )
            } else {
                setSubmitVisibility(View.VISIBLE)
                mViewDataBinding.submitContainer.visibility = View.GONE
            }

            // The materials list goes to the adapter only when present; null leaves the grid as it
            // was.
            if (creditIncreaseInfo?.materials != null) {
                creditIncreaseAdapter.updateServerItems(creditIncreaseInfo.materials)
            }
        }
        // Only a true value triggers requestCredit; false is ignored.
        mViewModel.refreshPhotoState().observe(this) { refresh ->
            if (refresh) {
                mViewModel.requestCredit()
            }
        }
        // Local photos are cleared first, then reloading feeds the creditInfo observer above
        // again.
        mViewModel.resetState().observe(this) { reset ->
            if (reset) {
                clearPhotos()
                mViewModel.loadCreditInfo()
            }
        }
    }

    private fun initView() {
        title = resources.getString(StringResources.text_limit_increase)

        mViewDataBinding.submitButton.setOnClickListener { view: View ->
            EventManager.trackEvent("Credit_increase_submit_click")
            Analytics.trackEvent("Limit_increase", "Submit")
            submit()
        }
        mViewDataBinding.instructionsButton.setOnClickListener { view: View? ->
            EventManager.trackEvent("Click_Credit_Increase_Operating_Instructions")
            RouteNavigator.navigateTo("/mine/CreditIncreaseInstructionsActivity")
        }

        val listView = mViewDataBinding.photoList
        listView.adapter = creditIncreaseAdapter
        listView.layoutManager = gridLayoutManager
        // The index is stored before any check, so it is remembered even when the tap goes no
        // further; slots 2 and 3 both log the pension-account event, matching the pair check in
        // submit.
        creditIncreaseAdapter.setListener { index, item ->
            selectedIndex = index
            run {
                when (index) {
                    0 -> Analytics.trackEvent("Limit_increase", "Driving_license")
                    1 -> Analytics.trackEvent("Limit_increase", "Bill_of_payment")
                    2, 3 ->
                        Analytics.trackEvent("Limit_increase", "Pension_account")
                    4 -> Analytics.trackEvent("Limit_increase", "Salay_flow")
                }
            }

            val creditIncreaseInfo = mViewModel.creditInfo().value
            // While the request is in review no slot can be changed, so neither permission nor
            // camera is requested.
            if (creditIncreaseInfo?.status == "0") {
                return@setListener
            }

            // Slot items with status 0 or 1 are not captured again; any other status starts the
            // camera flow.
            if (item.status != 0 && item.status != 1) {
                requestPhotoPermission(0)
            }
        }
    }

    private fun setSubmitVisibility(visibility: Int) {
        mViewDataBinding.submitButton.visibility = visibility
    }

    private fun submit() {
        if (photos.size == 0) {
            ToastUtils.showToast(resources.getString(StringResources.loan_reselect_photo))
            return
        }
        // The two pension account pictures (slots 2 and 3) must be submitted together
        if ((photos[2] == null && photos[3] == null) || (photos[2] != null && photos[3] != null)) {
            // The adapter's items are sent, not the map, so they rely on savePhoto having given
            // the adapter each local path. E.g. photos with keys 0 and 2 fail here because slot 3
            // is missing, and the toast shows instead.
            mViewModel.submitPhotos(creditIncreaseAdapter.items)
        } else {
            ToastUtils.showToast("Please submit two pension account pictures")
        }
    }

    /**
     * Only type 0 is handled: it asks for the camera permissions and launches the camera once
     * granted; the denial callbacks do nothing.
     */
    private fun requestPhotoPermission(permissionType: Int) {
        if (permissionType == 0) {
            PermissionHelper.requestPermissions(
                this,
                object : PermissionCallback {
                    override fun onGranted() {
                        launchCamera()
                    }

                    override fun onDenied(permissions: List<String>) {
                    }

                    override fun onNeverAskAgain(permissions: List<String>) {
                    }
                }, true, PermissionHelper.cameraPermissions()
            )
        }
    }

    private fun launchCamera() {
        // A millisecond timestamp keeps each capture's file name distinct inside the photos/6
        // folder under the external cache.
        val fileName = "creditIncrease/creditIncrease_" + System.currentTimeMillis() + ".jpeg"
        val mPhotoPath = (externalCacheDir
            .toString() + "/" + AppConfig.photoDirName) + "/photos/6/"
        // Kept in a field because the capture result arrives later in onActivityResult, which
        // reads it to find the file.
        photoPath = mPhotoPath + fileName
        ImageUtils().startCamera(this, photoPath)
    }

    private fun clearPhotos() {
        // Empty rather than null; the camera branch of onActivityResult rejects both the same way.
        photoPath = ""
        photos.clear()
    }

    private fun savePhoto() {
        // The same path goes to the map used for validation and to the adapter whose items are
        // submitted, under the slot tapped last.
        photos[selectedIndex] = photoPath
        creditIncreaseAdapter.updateLocalUrl(selectedIndex, photoPath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any non-OK result, such as a cancelled capture, drops the pending path so a later result
        // can't reuse it.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Camera capture into photoPath
                4369 -> {
                    if (photoPath.isNullOrEmpty()) {
                        ToastUtils.showToast(resources.getString(StringResources.loan_reselect_photo))
                        return
                    }
                    // The resolved path overwrites the one built in launchCamera before it is
                    // saved.
                    photoPath = ImageUtils.resolveImagePath(
                        intent,
                        this@CreditIncreaseActivity,
                        File(photoPath!!)
                    )
                    savePhoto()
                }

                // Picture picked from the gallery
                4370 -> {
                    photoPath = ImageUtils.resolveImagePath(intent, this@CreditIncreaseActivity, null)
                    savePhoto()
                }
            }
        } else {
            photoPath = ""
        }
    }

    override fun onBackPressed() {
        // With photos not yet submitted the back press opens a dialog instead: Confirm only closes
        // it, Give up closes it and finishes the activity.
        if (photos.size != 0) {
            val tipsDialog = TipsDialogHelper(this)
            tipsDialog.setTipsTitle("Tips")
            tipsDialog.message = "You have unsubmitted information，Please click the submit button"
            tipsDialog.setPositiveButton("Confirm") { tipsDialog.dismiss() }
            tipsDialog.setNegativeButton("Give up") {
                tipsDialog.dismiss()
                finish()
            }
            tipsDialog.show()
        } else {
            super.onBackPressed()
            // Cleared after the default back handling when no photos were taken.
            photoPath = null
        }
    }

    override fun leavePageEvent(trackParams: MutableMap<String, Any?>) {
        // Adds switchBackCnt to the leave-page parameters before sending them.
        trackParams.put("switchback_cnt", switchBackCnt)
        Analytics.trackPageLeave("Limit_increase", trackParams)
    }

    companion object
}
