/*
 * A ConstraintLayout that combines a VerifyCodeInputLayout with a send-code TextView overlaid at
 * its end, plus an RxJava countdown on that button. initViews reads hint attributes and builds
 * both children constrained to this layout's own id. After the first layout pass it shifts the
 * button to line it up with the edit text. startCountDown disables the button and shows the
 * remaining seconds once per second. When the countdown completes, resetSendView restores the
 * label and re-enables the button.
 */
package com.fenvirex.dompet.login.widget.verifycode

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorririx.commonui.extension.addSuffixPadding
import util.DensityUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import login.R
import com.lanvaza.vn.commonres.utils.CommonStringUtils as StringUtils

class VerifyCodeLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var vcInputLayout: VerifyCodeInputLayout? = null
        private set
    private var counting: Boolean = false
    var vcSendView: TextView? = null
        private set
    private var countDownDisposable: Disposable? = null
    /**
     * Length of the countdown in seconds.
     */
    private val countDownDuration = 150L

    init {
        initViews(context, attrs)
    }

    fun startCountDown() {
        runCountDown(countDownDuration)
    }

    /**
     * Disposing skips doOnComplete, so the button stays disabled and keeps its last countdown text
     * unless something else resets it.
     */
    fun cancelCountDown() {
        countDownDisposable?.let {
            if (it.isDisposed) return
            it.dispose()
            countDownDisposable = null
        }
    }

    /**
     * intervalRange(1, n, 0, 1s) emits 1..n, the first value immediately. With 150 the label goes
     * from "149 s" down to "0 s" at 149 s, then the stream completes and the button resets.
     */
    fun runCountDown(countDownDuration: Long) {
        countDownDisposable = Flowable.intervalRange(
                1,
                countDownDuration,
                0,
                1,
                TimeUnit.SECONDS
        )
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Runs on the main thread because of observeOn, since the interval ticks on a
                    // background scheduler.
                    counting = true
                    vcSendView?.isEnabled = false
                    vcSendView?.text = "${countDownDuration - it} s"
                }
                .doOnComplete { resetSendView() }
                .subscribe()
    }

    private fun resetSendView() {
        counting = false
        // Also undoes any setSendViewClickable(false) made during the countdown.
        vcSendView?.isClickable = true
        vcSendView?.isEnabled = true
        vcSendView?.text = resources.getString(R.string.login_verify_code)
    }

    fun setSendViewClickable(clickable: Boolean) {
        vcSendView?.isClickable = clickable
    }

    private fun createSendView(mContext: Context, attributeSet: AttributeSet?): TextView {
        return TextView(mContext, attributeSet).also {
            it.id = R.id.verify_code_send_view
            it.background = mContext.resources.getDrawable(R.drawable.login_bg_login)
            it.isEnabled = true
            it.gravity = Gravity.CENTER
            it.inputType = InputType.TYPE_CLASS_NUMBER
            it.maxLines = 2
            it.minWidth = DensityUtil.dp2px(mContext, 20f)
            it.text = mContext.getString(R.string.login_verify_code)
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            it.setTextColor(mContext.resources.getColor(R.color.common_white))
            val pV = DensityUtil.dp2px(mContext, 6f)
            val pH = DensityUtil.dp2px(mContext, 15f)
            it.setPadding(pH, pV, pH, pV)
        }
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        val tempTypeArray = context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeLayout)

        val vcHintStr = tempTypeArray.getString(R.styleable.VerifyCodeLayout_vclHint)

        val vcHintTextAppearance = tempTypeArray.getResourceId(
                R.styleable.VerifyCodeLayout_vclHintTextAppearance,
                R.style.login_phone_hintTextAppearance
        )
        tempTypeArray.recycle()
        // The children constrain to this layout's id, so a layout without an XML id gets a fixed
        // one. In ConstraintLayout a constraint to the parent's own id means the parent.
        if (id == View.NO_ID || id == 0) {
            id = R.id.verify_code_layout
        }

        val currentId = id

        // The same attrs reach the input layout and, through it, the edit text.
        val newVCInputLayout = VerifyCodeInputLayout(
            context, attributeSet = attrs
        ).also {
            it.id = R.id.verify_code_input_layout
            if (-1 != vcHintTextAppearance) {
                it.setHintTextAppearance(vcHintTextAppearance)
            }
            if (StringUtils.isNotEmpty(vcHintStr)) {
                it.hint = vcHintStr
            }
            it.addSuffixPadding(70f)

            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            layoutParams.startToStart = currentId
            layoutParams.topToTop = currentId
            layoutParams.endToEnd = currentId
            it.layoutParams = layoutParams
        }
        vcInputLayout = newVCInputLayout
        addView(newVCInputLayout)

        vcSendView = createSendView(context, attrs).also {
            it.id = R.id.verify_code_send_view
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.topToTop = currentId
            layoutParams.endToEnd = currentId
            // Only a starting value; alignSendViewToInput replaces it once the views are measured.
            layoutParams.topMargin = DensityUtil.dp2px(context, 16f)
            layoutParams.rightMargin = DensityUtil.dp2px(context, 15f)
            it.layoutParams = layoutParams
        }
        addView(vcSendView)
        vcInputLayout?.let { inputLayout ->
            vcSendView?.apply {
                // Posted so that measured heights exist when the alignment runs.
                post {
                    alignSendViewToInput(inputLayout, this)
                }
            }
        }
    }

    /**
     * Example: with an edit text 120 px high, a button 60 px and an input layout 160 px, the half
     * gap is 30 and the height difference is 40, so the top margin becomes 70. A missing edit text
     * counts as height 0.
     */
    private fun alignSendViewToInput(newVCInputLayout: VerifyCodeInputLayout, sendTextView: TextView){
        val editHeight = newVCInputLayout.vcEditText?.measuredHeight?:0
        val editTopPadding = (editHeight - sendTextView.measuredHeight).div(2.0)
        val inputBottomPadding = newVCInputLayout.measuredHeight - editHeight
        (sendTextView.layoutParams as? LayoutParams)?.let {
            it.topMargin = (inputBottomPadding + editTopPadding).toInt()
            sendTextView.layoutParams = it
        }
    }

    fun setSendOnClickListener(listener: OnClickListener?) {
        // A null listener is ignored, so the previous one is kept. This uses a plain click
        // listener, unlike the single-click wrapper in the binding adapter.
        listener?.let { vcSendView?.setOnClickListener(it) }
    }
}
