package com.fenvirex.dompet.loan.ui

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.nigeria.quickash.R

/** The withholding guide: why automatic repayment helps, and the button that opens it. */
@Route(path = "/loan/OpenWithholdingGuideActivity")
open class OpenWithholdingGuideActivity : BaseDeductGuideActivity() {
    override fun createContentView(): View = layoutInflater.inflate(R.layout.loan_deduct_guide, null)

    override fun initView() {
        findViewById<View>(R.id.btn_deduct).setOnClickListener { submitDeduct() }
    }
}

/** The same guide under the other variant's route. */
@Route(path = "/loan/BindDeductGuideActivity")
class BindDeductGuideActivity : OpenWithholdingGuideActivity()
