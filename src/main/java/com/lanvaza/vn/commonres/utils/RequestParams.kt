package com.lanvaza.vn.commonres.utils

import com.lanvaza.vn.commonres.AppConfig
import java.util.TreeMap

/** The parameters every account request carries besides the session headers. */
object RequestParams {
    fun commonParams(): MutableMap<String, String?> =
        TreeMap<String, String?>().apply {
            put("clientId", AppConfig.clientId ?: "")
            put("version", AppConfig.appVersion ?: "")
        }
}
