/*
 * Runs a screen where the user enters up to five standby phone numbers and submits the locally
 * valid ones through MineMainViewModel. Numbers loaded from phoneList fill PhoneCollectAdapter,
 * and each row's TextWatcher writes the typed text and a validity flag back into its
 * PhoneNumberItem. submitPhones reads those flags to build the JSON payload. The shared submitted
 * flag decides both how back presses are handled and whether a later evaluateResult closes the
 * screen or shows the success dialog.
 */
package com.fenvirex.dompet.mine.ui

import account.AccountManager
import adapter.ItemAdapter
import analytics.Analytics
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvirex.dompet.mine.ui.dialog.CollectPhoneDialog
import com.fenvirex.dompet.mine.viewmodel.MineMainViewModel
import com.lanvaza.vn.commonres.utils.Logger
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lorririx.framworklib.base.BaseActivityBinding
import databinding.PhoneCollectBinding
import app.ext.setOnSingleClickListener as clickWithDebounce
import model.PhoneNumberItem
import app.currency.RegionFormatterFactory
import com.nigeria.quickash.R.color as ColorResources
import com.nigeria.quickash.R.drawable as DrawableResources
import com.nigeria.quickash.R.id as IdResources
import com.nigeria.quickash.R.layout as MineLayoutIds
import com.nigeria.quickash.R.string as StringResources
import org.json.JSONArray
import org.json.JSONObject

class PhoneCollectActivity :
    BaseActivityBinding<MineMainViewModel, PhoneCollectBinding>() {

    /**
     * Becomes true when a back-dialog choice is made or the success dialog appears; from then on
     * back leaves directly and evaluateResult finishes the activity.
     */
    var submitted = false
    private val backDialog: CollectPhoneDialog by lazy(LazyThreadSafetyMode.NONE) {
        // A callback value of 1 closes the screen and any other value submits. submitted is set
        // first, so the evaluateResult that follows a submit finishes instead of opening the
        // success dialog.
        CollectPhoneDialog(this) {
            submitted = true
            when (it) {
                1 -> {
                    finish()
                }

                else -> {
                    submitPhones()
                }
            }
        }
    }
    /**
     * Every callback from this dialog closes the screen.
     */
    private val uploadedDialog: CollectPhoneDialog by lazy(LazyThreadSafetyMode.NONE) {
        CollectPhoneDialog(this) {
            finish()
        }
    }

    private val baseQuickAdapter: PhoneCollectAdapter by lazy {
        PhoneCollectAdapter(MineLayoutIds.item_phone_collect)
    }

    override fun getPageEventName(): String {
        return "Evaluate_credit_page"
    }

    /**
     * Adds the inherited switchBackCnt to the parameters before logging the leave event.
     */
    override fun leavePageEvent(trackParams: MutableMap<String, Any>) {
        trackParams["switchback_cnt"] = switchBackCnt
        Analytics.logEvent("Evaluate_credit", trackParams)

    }

    fun initData() {
        // Fetching before observing still works, because LiveData hands its latest value to an
        // observer that registers later.
        mViewModel.fetchPhoneList()
        mViewModel.phoneList.observe(this, Observer {
            baseQuickAdapter.setList(it)
            // Hides the add row once five numbers are listed, matching the cap checked in the add
            // handler.
            setAddPhoneVisible(it.size < 5)
        })
        // Only the arrival of a result matters; its value is never read.
        mViewModel.evaluateResult.observe(this, Observer {
            if (submitted) {
                finish()
            } else {
                showSubmitSuccessDialog()

            }
        })
    }

    private fun initView() {
        setTitle(resources.getString(StringResources.text_evaluate_credit))
        mViewDataBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@PhoneCollectActivity)
            adapter = baseQuickAdapter
        }
        mViewDataBinding.llAddPhone.clickWithDebounce {

            // The new row is titled by position: with three rows present it becomes "Phone number
            // 4".
            if (baseQuickAdapter.data.size < 5) {
                var newPhoneItem = PhoneNumberItem(
                    AccountManager.getInstance().mid!!,
                    "Phone number ${baseQuickAdapter.data.size + 1}",
                    "",
                    false,
                    false,
                    true
                )
                // Existing rows stop requesting focus, so rebinding them does not pull focus away
                // from the newly added row.
                baseQuickAdapter.data.forEach { it.requestFocus = false}
                baseQuickAdapter.addData(newPhoneItem)
                setAddPhoneVisible(baseQuickAdapter.data.size < 5)
            }

        }
        mViewDataBinding.tvSubmit.clickWithDebounce {
            submitPhones()

        }
    }

    /**
     * The early return keeps repeated back presses from showing the dialog twice.
     */
    fun showBackDialog() {
        if (backDialog.isShowing) {
            return
        }
        backDialog.show()
        backDialog.setMessage(
            resources.getString(StringResources.text_submitted_phone_tips_02),
            DrawableResources.icon_incomplete_submit_phone
        )
    }

    private fun showSubmitSuccessDialog() {
        if (uploadedDialog.isShowing) {
            return
        }
        uploadedDialog.show()
        // The dialog can't be cancelled, so leaving goes only through its callback, which finishes
        // the activity.
        uploadedDialog.setCancelable(false)
        uploadedDialog.setMessage(
            resources.getString(StringResources.text_submitted_phone_tips),
            DrawableResources.icon_submit_phone_success
        )
        submitted = true
    }

    private fun setAddPhoneVisible(visible: Boolean) {
        mViewDataBinding.llAddPhone.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Example: "08012345678" formats to "8012345678" and is valid, while "12345" formats to "" and
     * is not.
     */
    private fun isValidPhone(str: String): Boolean {
        return formatPhone(str).length == 10
    }

    /**
     * Only rows flagged valid by their watcher are sent, each with the account mid; when none
     * qualify, no request is made.
     */
    private fun submitPhones() {
        val phoneSubmitList = JSONArray()
        baseQuickAdapter.data.filter { it.hasVerifyNative }.forEach {
            val phoneItem = JSONObject()
            phoneItem.put("mid", AccountManager.getInstance().mid)
            // Numbers already starting with "234" are sent as stored. Others get "234" in front of
            // their formatPhone form, so "8012345678" and "08012345678" go out as "2348012345678".
            if (it.standbyPhone.startsWith("234")) {
                phoneItem.put("standbyPhone", it.standbyPhone)
            } else {
                phoneItem.put("standbyPhone", "234${formatPhone(it.standbyPhone)}")
            }
            phoneSubmitList.put(phoneItem)
        }
        if (phoneSubmitList.length() > 0) {
            mViewModel?.submitPhoneList(phoneSubmitList)
        }

    }

    /**
     * Accepts input lengths 10, 11 or 13, strips one leading "234" and then one leading "0", and
     * keeps the result only if it is 10 characters long. For example, "2348012345678" and
     * "08012345678" both give "8012345678", while "0801234567" drops to nine characters and gives
     * "".
     */
    private fun formatPhone(ph: String): String {
        if ((ph.length != 10 && ph.length != 11) && ph.length != 13) {
            return ""
        }
        var string = ph
        if (string.startsWith("234")) {
            string = string.substring(3)
        }
        if (string.startsWith("0")) {
            string = string.substring(1)
        }

        return if (string.length == 10 && !string.startsWith("234")) string else ""
    }

    /**
     * The confirmation dialog appears only before submission and when at least one number is
     * valid; otherwise back behaves normally.
     */
    override fun onBackPressed() {
        if (submitted) {
            super.onBackPressed()
        } else {
            if (hasVerifiedPhone()) {
                showBackDialog()
            } else {
                super.onBackPressed()
            }
        }

    }

    /**
     * Shared by back handling and by the submit button refresh after each edit.
     */
    private fun hasVerifiedPhone() = baseQuickAdapter.data.any { it.hasVerifyNative }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MineLayoutIds.activity_phone_collect)
        initView()
        initData()
    }


    /**
     * Inner so that binding can reach the activity's formatPhone, validation and submit-button
     * helpers.
     */
    inner class PhoneCollectAdapter(layoutResId: Int) :
        ItemAdapter<PhoneNumberItem>(layoutResId) {

        override fun convert(holder: BaseViewHolder, item: PhoneNumberItem) {
            val editPhone = holder.getView<TextInputEditText>(IdResources.edit_phone)
            val layout = holder.getView<TextInputLayout>(IdResources.layout_phone)
            // The watcher of the item this row showed before goes first, so the text set below
            // and later edits reach only this item.
            (editPhone.tag as? TextWatcher)?.let { editPhone.removeTextChangedListener(it) }
            layout.hint = item.title
            layout.prefixText = "+${RegionFormatterFactory.create().getCountryCode()}"
            // Shows the formatted form, so a stored value that formatPhone rejects appears empty.
            holder.setText(IdResources.edit_phone, formatPhone(item.standbyPhone))

            // Numbers that came from the server are greyed out and locked against editing.
            if (item.hasServer) {
                holder.setTextColor(
                    IdResources.edit_phone,
                    context.resources.getColor(ColorResources.public_all_9)
                )
                holder.setEnabled(IdResources.edit_phone, false)
            } else {
                holder.setTextColor(
                    IdResources.edit_phone,
                    context.resources.getColor(ColorResources.public_all_3)
                )
            }
            // Set in both branches so that a recycled row which last showed a server number is
            // enabled again for a local one.
            editPhone.isEnabled = !item.hasServer
            if (item.requestFocus) {
                editPhone.requestFocus()
            }
            // The watcher is kept in the view tag so the next bind of this view can remove it.
            editPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    val str = s.toString()
                    // Text of 8 to 15 characters is stored and then validated. Text outside that
                    // range clears the flag but leaves the previously stored number unchanged, and
                    // submitPhones skips the row.
                    if (str.length in 8..15) {
                        item.standbyPhone = str
                        item.hasVerifyNative = this@PhoneCollectActivity.isValidPhone(str)
                    } else {
                        item.hasVerifyNative = false
                    }
                    if (!item.hasVerifyNative) {
                        holder.setTextColor(
                            IdResources.edit_phone,
                            context.resources.getColor(ColorResources.common_red)
                        )
                    } else {
                        holder.setTextColor(
                            IdResources.edit_phone,
                            context.resources.getColor(ColorResources.public_all_3)
                        )
                    }
                    Logger.info("collectPhone","${"str " + str.length + " native= " + item.hasVerifyNative}")
                    // The submit button is refreshed on every edit; its state before the first
                    // edit comes from the layout.
                    updateSubmitButton(this@PhoneCollectActivity.hasVerifiedPhone())
                }

            }.also { editPhone.tag = it }
            )
        }

    }

    /**
     * Called only from the row watchers.
     */
    private fun updateSubmitButton(enable: Boolean) {
        mViewDataBinding.tvSubmit.isEnabled = enable
    }
}
