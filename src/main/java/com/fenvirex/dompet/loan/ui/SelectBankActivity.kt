/*
 * Shows the user's bank cards as plain text rows and opens the bind-card flow from the add button.
 * The list is fetched again on every resume.
 */
package com.fenvirex.dompet.loan.ui

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import app.route.RouteNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.loan.api.into
import com.fenvirex.dompet.loan.api.mid
import com.fenvirex.dompet.loan.api.loanApi
import com.lorririx.framworklib.base.BaseActivityFramework
import com.nigeria.quickash.R

/** My cards (from the me tab): the bank accounts the loan is paid to, and adding one. */
@Route(path = "/loan/SelectBankActivity")
class SelectBankActivity : BaseActivityFramework() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loan_select_bank_activity)
        findViewById<View>(R.id.btn_add).setOnClickListener { RouteNavigator.navigateBindBank(this, false) }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here makes a card bound on the other screen appear on return. A null list
        // shows as empty, and each row reads bankName then cardNumber.
        loanApi.bankCardList(mid()).into({ cards ->
            findViewById<ListView>(R.id.lv_cards).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                cards.orEmpty().map { "${it.bankName} ${it.cardNumber}" })
        })
    }
}
