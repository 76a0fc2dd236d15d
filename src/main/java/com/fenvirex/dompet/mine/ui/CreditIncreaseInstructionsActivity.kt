/*
 * Shows a two-column grid of instruction samples and shows the tapped sample's image in a dialog.
 * The adapter's listener passes the index and a drawable id. The index goes to selectedIndex and
 * the id to one InstructionsDialog, built on first use and reused after that.
 */
package com.fenvirex.dompet.mine.ui

import databinding.ActivityCreditIncreaseInstructionsBinding
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.mine.ui.adapter.InstructionAdapter
import com.fenvirex.dompet.mine.viewmodel.CreditIncreaseViewModel
import com.lorririx.framworklib.base.BaseActivityBinding
import com.fenvirex.dompet.mine.ui.InstructionsDialog
import com.nigeria.quickash.R.layout as MineLayoutIds

@Route(path = "/mine/CreditIncreaseInstructionsActivity")
class CreditIncreaseInstructionsActivity :
    BaseActivityBinding<CreditIncreaseViewModel, ActivityCreditIncreaseInstructionsBinding>() {
    /**
     * Null until the first tap; kept so later taps reuse the same dialog.
     */
    var dialog: InstructionsDialog? = null

    /**
     * Two columns; built lazily on first access in initView.
     */
    private val gridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(this, 2)
    }
    private val creditIncreaseAdapter: InstructionAdapter by lazy {
        InstructionAdapter()
    }
    /**
     * Index of the last tapped sample; -1 before any tap.
     */
    private var selectedIndex = -1

    override fun getPageEventName(): String {
        return "Operating_instructions_page"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MineLayoutIds.ac_credit_increase_instructions)
        initView()
    }

    private fun initView() {
        title = "Operating Instructions"
        val listView = mViewDataBinding.photoList
        listView.adapter = creditIncreaseAdapter
        listView.layoutManager = gridLayoutManager
        // The listener's second argument is the sample's drawable id, which the dialog shows.
        creditIncreaseAdapter.setListener { index, imageResId ->
            selectedIndex = index
            showInstructionDialog(imageResId)
        }
    }

    private fun showInstructionDialog(imageResId: Int) {
        // One dialog is created lazily and then reused. Each tap sets its image before
        // it is shown.
        if (dialog == null) {
            dialog = InstructionsDialog(this)
        }
        dialog?.setImage(imageResId)
        dialog?.show()
    }
}
