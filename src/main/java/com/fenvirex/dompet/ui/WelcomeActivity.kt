/*
 * Start activity whose only own behaviour is supplying its layout resource to BaseStartActivity.
 */
package com.fenvirex.dompet.ui

import com.fenvirex.dompet.base.BaseStartActivity
import com.nigeria.quickash.R

class WelcomeActivity: BaseStartActivity() {
    override fun getLayoutId(): Int {
        return R.layout.gh
    }
}
