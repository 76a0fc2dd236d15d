package com.fenvirex.dompet.mine.viewmodel

import android.app.Application
import com.lorririx.framworklib.base.BaseViewModelFramework

/** The order-detail fragments' view model: they show what their arguments carry. */
class RepaymentRecordViewModel(application: Application) : BaseViewModelFramework(application)
