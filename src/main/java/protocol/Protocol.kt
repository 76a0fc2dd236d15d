package protocol

import android.content.Context
import com.lanvaza.vn.commonres.AppConfig
import com.lorririx.framworklib.h5.WebViewAc
import com.nigeria.quickash.R

/** The privacy policy and terms of use pages, served under the backend's base URL. */
fun openPrivacyPolicy(context: Context) {
    WebViewAc.open(context, AppConfig.baseUrl + "privacyPolicy", context.getString(R.string.text_privacy_policy))
}

fun openTermsOfUse(context: Context) {
    WebViewAc.open(context, AppConfig.baseUrl + "termsOfUse", context.getString(R.string.text_terms_of_use))
}
