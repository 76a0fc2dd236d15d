/*
 * Base activity for loan screens that decides what the back button does and adds shared form
 * helpers. On back, a subclass that opts in via shouldShowReturnDialog gets ReturnDialog while
 * LoanSession reports a pending return. Otherwise it leaves to the home tab through exitPage when
 * LoanSession allows it, or falls back to normal back handling. ReturnDialogCallback keeps the
 * user on the page on confirm and calls exitPage on cancel, and the dialog's dismiss listener logs
 * how long it was open. Outside taps hide the soft keyboard, and there are helpers for update
 * checks, dropdown adapters and clearing input errors.
 */
package com.fenvirex.dompet.loan.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.fenvirex.dompet.loan.ui.dialog.ReturnDialog
import com.lanvaza.vn.commonres.model.UpdateVersion
import com.google.android.material.textfield.TextInputLayout
import com.lorririx.framworklib.base.BaseActivityFramework
import account.AccountManager
import app.analytics.EventManager
import listener.ConfirmDialogListener as DialogListener
import loancore.LoanSession
import app.route.RouteNavigator
import tracking.AnalyticsTracker
import update.UpdateDialog

abstract class BaseLoanActivity : BaseActivityFramework() {
    protected var isRegisterPage: Boolean = false

    /**
     * 是否需要拦截返回事件
     */
    open fun shouldShowReturnDialog(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent or extra yields false; for register pages the LoanSession exit flag is
        // set here and cleared again in exitPage.
        isRegisterPage = intent?.getBooleanExtra("KEY_IS_REGISTER_PAGE ", false) ?: false
        if (isRegisterPage) {
            LoanSession.setExitFlag(true)
        }
    }

    override fun onBackPressed() {
        // The dialog needs both the subclass opt-in and a pending return; if either is false,
        // control falls to the direct-exit check.
        if (!shouldShowReturnDialog() || !LoanSession.isReturnPending()) {
            if (canExitDirectly()) {
                exitPage()
            } else {
                super.onBackPressed()
            }
        } else {
            showReturnDialog()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Tapping outside the focused input hides the soft keyboard
            val focusedView = this.currentFocus
            if (focusedView is EditText) {
                val rect = Rect()
                focusedView.getGlobalVisibleRect(rect)
                // The tap's raw coordinates are checked against the field's visible bounds, so a
                // tap inside the focused field keeps the keyboard open.
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    focusedView.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0)
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(event)
    }

    fun clearInputError(input: TextInputLayout?) {
        // An empty string clears the shown error; a null layout is ignored.
        input?.error = ""
    }

    fun checkForUpdate(mContext: Context) {
        val versionUpdate: UpdateVersion? = AccountManager.getVersionUpdate()
        // No dialog appears when AccountManager has no update record or it is already the latest
        // version.
        if (versionUpdate != null && !versionUpdate.isLatestVersion()) {
            UpdateDialog(mContext).show(versionUpdate)
        }
    }

    fun setDropdownItems(view: AutoCompleteTextView?, data: Array<String>) {
        view?.setAdapter(
            ArrayAdapter(
                this,
                android.R.layout.simple_dropdown_item_1line,
                data
            )
        )
    }

    fun canExitDirectly(): Boolean = LoanSession.canExit()

    fun showReturnDialog() {
        // Captured before showing so the dismiss listener can log the span the dialog stayed open.
        val currentTime = System.currentTimeMillis()
        val returnDialog = ReturnDialog(this)
        returnDialog.show()
        EventManager.trackEvent("Return_page")
        returnDialog.setListener(ReturnDialogCallback(returnDialog, this))
        returnDialog.setOnDismissListener { dialogInterface: DialogInterface? ->
            val events = mapOf(
                "start_time" to currentTime,
                "end_time" to System.currentTimeMillis().toString()
            )
            AnalyticsTracker.trackParams("Bank_return", events)
        }
        // Clears LoanSession's pending-return flag right after the dialog is shown; onBackPressed
        // checks isReturnPending before showing it.
        LoanSession.setReturnPending(false)
    }

    fun exitPage() {
        // Resets the exit flag set in onCreate for register pages, then opens home tab 0 and
        // finishes this activity.
        LoanSession.setExitFlag(false)
        RouteNavigator.navigateHomeTab(0)
        this.finish()
    }


    /**
     * Confirm only dismisses, leaving the user on the page; cancel dismisses and leaves through
     * exitPage. Both dismissals fire the duration listener set in showReturnDialog.
     */
    class ReturnDialogCallback(
        private val dialog: ReturnDialog,
        private val activity: BaseLoanActivity
    ) : DialogListener {
        override fun onConfirm(data: Any?) {
            this.dialog.dismiss()
            AnalyticsTracker.trackAction("Bank_return", "Submit")
            EventManager.trackEvent("Return_Apply_now")
        }

        override fun cancel() {
            this.dialog.dismiss()
            AnalyticsTracker.trackAction("Bank_return", "Quit")
            this.activity.exitPage()
            EventManager.trackEvent("Return_give_up")
        }
    }
}
