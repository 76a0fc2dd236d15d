package com.fenvirex.dompet.sdk.ui

/** The liveness page's host: Confirm on the intro page starts the detection. */
interface CreditIncreaseAdapter {
    fun onConfirmClick()
}

/** The liveness intro page, as its layout's holder. */
interface ProtocolTextHolder {
    fun showLoading()
    fun hideLoading()
    fun setButtonVisible(visible: Boolean)
}
