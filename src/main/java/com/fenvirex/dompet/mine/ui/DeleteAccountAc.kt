/*
 * Shows the account-deletion screen. On creation it wires the two buttons, registers observers on
 * the view model's three results, and then requests the deletion info with sendCode. The returned
 * DeleteInfo is kept in a field and drives two methods: updateStatusView, which switches between
 * the pending and normal layouts, and confirmDeletion, which decides whether deletion may proceed.
 * Confirmation prompts go through showDialog or showConfirmDialog, whose positive answer calls
 * closeAccount or deleteAccount on the view model. A true deleteResult or closeResult finishes the
 * activity.
 */
package com.fenvirex.dompet.mine.ui

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.mine.viewmodel.DeleteAccountViewModel
import com.lanvaza.vn.commonres.utils.DateUtils
import com.lorririx.framworklib.base.BaseActivityBinding

import databinding.DeleteAccountBinding

import model.DeleteInfo

import dialog.ConfirmDialog

import app.ext.setOnSingleClickListener

import analytics.Analytics

import tracking.AnalyticsTracker

import com.nigeria.quickash.R.color as ColorResources
import com.nigeria.quickash.R.drawable as DrawableResources
import com.nigeria.quickash.R.layout as MineLayoutIds
import com.nigeria.quickash.R.string as StringResources

/**
 * 注销账号
 */
@Route(path = "/mine/DeleteAccountAc")
class DeleteAccountAc : BaseActivityBinding<DeleteAccountViewModel, DeleteAccountBinding>() {

    /**
     * Latest info from codeResult and null until the first result arrives. While null,
     * updateStatusView treats status as empty and delTime as 0, and confirmDeletion falls through
     * to the confirm prompt.
     */
    private var deleteInfo: DeleteInfo? = null

    override fun getPageEventName(): String = "delete_account_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MineLayoutIds.delete_account_ac)
        initView()
        // Runs after initView, so the buttons are wired before sendCode triggers the first status
        // update.
        observeViewModel()
    }

    private fun initView() {
        setTitle(getString(StringResources.delete_account))
        mViewDataBinding?.deleteButton?.setOnSingleClickListener {
            confirmDeletion()
        }

        mViewDataBinding?.cancelButton?.setOnSingleClickListener {
            showCancelDialog()
        }
    }

    private fun showCancelDialog() {
        val msg = getString(StringResources.delete_account_cancel)
        // Although reached from the cancel button, a positive answer here calls deleteAccount. The
        // two-button dialog uses the success icon.
        showDialog(msg, false,
            DrawableResources.icon_check_success) {
            if (it) {
                mViewModel?.deleteAccount()
            }
        }
    }

    /**
     * Two-button by default. singleButton and callback are applied only when non-null, and the
     * icon is set after show() rather than before it.
     */
    fun showDialog(
        msg: String,
        singleButton: Boolean? = false,
        iconRes: Int = 0,
        callback: ((Boolean) -> Unit)? = null
    ) {
        val dialog = ConfirmDialog(this)
        dialog.setMessage(msg)
        if (singleButton != null) {
            dialog.setSingleButton(singleButton)
        }
        if (callback != null) {
            dialog.setOnResultListener(callback)
        }
        dialog.show()
        dialog.setIcon(iconRes)
    }

    /**
     * Same flow as showDialog, but msg goes into the dialog's detail message and there are no
     * default arguments.
     */
    fun showConfirmDialog(
        msg: String,
        singleButton: Boolean?,
        iconRes: Int,
        callback: ((Boolean) -> Unit)?
    ) {
        val dialog = ConfirmDialog(this)
        dialog.setDetailMessage(msg)
        if (singleButton != null) {
            dialog.setSingleButton(singleButton)
        }
        if (callback != null) {
            dialog.setOnResultListener(callback)
        }
        dialog.show()
        dialog.setIcon(iconRes)
    }


    /**
     * Observers are attached before sendCode, so its result reaches updateStatusView. A
     * deleteResult or closeResult whose data is not true leaves the screen open.
     */
    private fun observeViewModel() {
        mViewModel?.codeResult?.observe(this) { deleteInfo ->
            this.deleteInfo = deleteInfo
            updateStatusView()
        }
        mViewModel?.deleteResult?.observe(this) {
            if (it.data == true) {
                Analytics.trackEvent("Setup", "Detele_success")
                finish()
            }
        }
        mViewModel?.closeResult?.observe(this) {
            if (it.data == true) {
                finish()
            }
        }
        mViewModel?.sendCode()
    }

    fun updateStatusView() {
        val status = deleteInfo?.status ?: ""
        val delTime = deleteInfo?.delTime ?: 0L

        val isInThirtyDays = isDeletionPending(status, delTime)

        if (isInThirtyDays) {
            mViewDataBinding.pendingLayout.visibility = View.VISIBLE
            mViewDataBinding.normalLayout.visibility = View.GONE
        } else {
            mViewDataBinding.pendingLayout.visibility = View.GONE
            mViewDataBinding.normalLayout.visibility = View.VISIBLE

            val dayText = DateUtils.formatDate(delTime)
            val dayHint = getString(StringResources.delete_account_in, dayText)
            // 设置注销时间
            val color = ForegroundColorSpan(resources.getColor(ColorResources.common_red))
            val span = SpannableStringBuilder(dayHint)
            // The red span assumes the formatted date ends the string resource. With a
            // 30-character dayHint and a 10-character dayText it covers indexes 20 to 30.
            span.setSpan(color, dayHint.length - dayText.length, dayHint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mViewDataBinding.deleteTimeText.text = span
            // 高亮提示文字末尾的一段
            val colorTip = ForegroundColorSpan(resources.getColor(ColorResources.color_main))
            val spanTip = SpannableStringBuilder(mViewDataBinding.tipText.text)
            // Colors a fixed 20-character range that stops one character before the end, so the
            // tip text must be at least 21 characters long. For a 50-character tip the span covers
            // indexes 29 to 49.
            spanTip.setSpan(colorTip, mViewDataBinding.tipText.text.length - 21,
                mViewDataBinding.tipText.text.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mViewDataBinding.tipText.text = spanTip
        }
    }

    /**
     * && binds tighter than ||, so this is true for an empty status, for "2", or for "0" with
     * delTime 0. For example, status "0" with delTime 5 gives false, and status "1" gives false
     * whatever delTime is.
     */
    fun isDeletionPending(status: String, delTime: Long): Boolean {
        return if (TextUtils.isEmpty(status) || status == "2" || status == "0" && delTime == 0L) {
            true
        } else {
            false
        }
    }

    /**
     * Checks admission first and then isInterrupt, each only against "1". A blocked case shows a
     * single-button failure dialog with no callback. Otherwise the user is asked to confirm, and a
     * positive answer calls closeAccount.
     */
    fun confirmDeletion() {
        val admission = deleteInfo?.admission
        val interrupt = deleteInfo?.isInterrupt
        if ("1" == admission) {
            val msg = getString(StringResources.delete_account_error)
            showDialog(msg, true,
                DrawableResources.icon_check_failed)
        } else if ("1" == interrupt) {
            // A missing applyTime is formatted as 0.
            val applyTime = deleteInfo?.applyTime ?: 0L
            val msg = getString(StringResources.delete_account_error2,
                DateUtils.formatDate(applyTime))
            showDialog(msg, true,
                DrawableResources.icon_check_failed)
        } else {
                // With the tracker enabled, the same text goes into the detail message through
                // showConfirmDialog. Otherwise it is the dialog's main message.
                if(AnalyticsTracker.isEnabled()) {
                    val msg = getString(StringResources.delete_account_tip1)
                    showConfirmDialog(msg, false,
                        DrawableResources.icon_check_success) {
                        if (it) {
                            mViewModel?.closeAccount()
                        }
                    }
                }else {
                    val msg = getString(StringResources.delete_account_tip1)
                    showDialog(msg, false,
                        DrawableResources.icon_check_success) {
                        if (it) {
                            mViewModel?.closeAccount()
                        }
                    }
                }
        }
    }
}
