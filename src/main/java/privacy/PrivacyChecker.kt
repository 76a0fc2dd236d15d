package privacy

import com.lanvaza.vn.commonres.utils.PreferenceHelper

/** Whether the user already agreed on the permission page (it then only shows the disclosure). */
object PrivacyChecker {
    @JvmStatic fun isPrivacyAgreed() = PreferenceHelper().getBoolean("permission_check", false)
    @JvmStatic fun isThirdStyle() = false
}
