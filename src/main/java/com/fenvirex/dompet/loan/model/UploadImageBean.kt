/*
 * Holds file upload result fields as nullable strings, each defaulting to empty.
 */
package com.fenvirex.dompet.loan.model

import androidx.annotation.Keep

@Keep
data class UploadImageBean(
    var downloadStream: String? = "",
    var fileName: String? = "",
    var fileNames: String? = "",
    var serverPath: String? = ""
)
