/*
 * Holds a nullable key, value and type, each defaulting to an empty string.
 */
package com.fenvirex.dompet.mine.model

import androidx.annotation.Keep

@Keep
data class KeyValueBean(
    var key: String? = "",
    var value: String? ="",
    var type: String? = ""
)
