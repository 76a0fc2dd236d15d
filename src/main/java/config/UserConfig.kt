package config

import account.AccountManager

/** The logged-in user's session and small per-user values (kept by AccountManager). */
object UserConfig {
    object Session {
        fun needDevicePermissions() = false
        fun clear() = AccountManager.getInstance().logout()
        val customerInfo get() = AccountManager.getInstance().customerInfo
        fun isLogin() = AccountManager.getInstance().hasMid()
    }

    @JvmStatic fun get() = Session
    @JvmStatic fun getString(key: String): String? = AccountManager.getValue(key)
    @JvmStatic fun putString(key: String, value: String) = AccountManager.saveValue(key, value)
}

object AppConfigManager {
    @JvmStatic fun getAppConfig() = account.AppConfigStore.getConfig()
}

object LoanMarketConfig {
    /** The loan-market agreement sticker shows when the config switches it on. */
    @JvmStatic fun isStickerEnabled() = com.lanvaza.vn.commonres.model.Config.isPass(AppConfigManager.getAppConfig()?.loan_market_agreement)
}
