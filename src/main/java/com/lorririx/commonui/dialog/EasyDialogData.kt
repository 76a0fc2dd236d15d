/*
 * Carries tips text, resId and optional cancel and confirm labels for a dialog.
 */
package com.lorririx.commonui.dialog

import androidx.annotation.Keep

@Keep
data class EasyDialogData(val tips: String, val resId: Int, val cancel: String? = null, val confirm: String? = null)
