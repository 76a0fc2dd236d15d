package session

/** The session's switches: white-list user (SessionStore) and the amount-up coupon offers (AppConfigStore). */
object UserSession {
    @JvmStatic fun isWhiteList() = account.SessionStore.isWhiteList()
    @JvmStatic fun isCouponSwitchOn() = account.AppConfigStore.isCouponSwitchOn()
}
