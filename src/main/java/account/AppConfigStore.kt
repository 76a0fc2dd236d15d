package account

import com.lanvaza.vn.commonres.model.Config
import com.lanvaza.vn.commonres.model.RaiseCreditCoupon
import com.lanvaza.vn.commonres.utils.DateUtils
import com.lanvaza.vn.commonres.utils.LongParser
import storage.ConfigPrefs

/**
 * Persists remote configuration and UI state values (permission dialog state,
 * available raise-credit coupon, daily notification count) using [ConfigPrefs].
 */
object AppConfigStore {

    /**
     * These keys are mutable. Changing one redirects later reads and writes, but values already
     * saved under the old key are left there.
     */
    var configKey = "KEY_APP_CONFIG"
    var couponKey = "KEY_AVAILABLE_RAISE_CREDIT_COUPON"
    var permissionDialogKey = "KEY_PERMISSION_DIALOG"
    var sendingNotificationsKey = "KEY_SENDING_NOTIFICATIONS_NUMBER"

    private var config: Config? = null
    private var availableRaiseCreditCoupon: RaiseCreditCoupon? = null

    /**
     * Saves the available raised credit coupon to memory and persistent storage.
     * @param param The RaiseCreditCoupon object to be saved.
     */
    fun saveAvailableRaiseCreditCoupon(param: RaiseCreditCoupon) {
        this.availableRaiseCreditCoupon = param
        ConfigPrefs.getInstance().putObject(couponKey, param)
    }

    /**
     * Stores the permission dialog state value.
     * @param value The value to store.
     */
    fun setPermissionDialogShown(value: Int) {
        ConfigPrefs.getInstance().putInt(permissionDialogKey, value)
    }

    /**
     * Loads and returns the saved app configuration.
     * @return Config object or null.
     */
    fun getConfig(): Config? = loadConfig()

    /**
     * Returns the numeric IDs parsed from the comma-separated product term list, or null.
     */
    fun getAllProductTermIds(): ArrayList<Long>? {
        // Uses only the cached config, so this returns null until setConfig or loadConfig has
        // filled it.
        val cfg = config
        if (cfg != null) {
            val allProductTermIdsStr = cfg.All_Product_Term
            val allProductTermIds = allProductTermIdsStr?.split(",")
            // Entries that LongParser rejects are skipped. For example "12,x,34" gives [12, 34],
            // and a list with no valid entry gives an empty list rather than null.
            if (allProductTermIds?.isNotEmpty() == true) {
                val result: ArrayList<Long> = arrayListOf()
                for (term in allProductTermIds) {
                    if (LongParser.isLong(term)) {
                        result.add(LongParser.parseLong(term))
                    }
                }
                return result
            }
        }
        return null
    }

    /**
     * Saves the app configuration to memory and persistent storage.
     * @param param The Config object to be saved.
     */
    fun setConfig(param: Config) {
        this.config = param
        ConfigPrefs.getInstance().putObject(configKey, param)
    }

    /**
     * Returns the number of sent notifications for the current day.
     * @return The number of sent notifications.
     */
    fun getSendingNotificationsNumber(): Int {
        var sendingNotifications = 0
        val sendingNotificationsInfoStr = ConfigPrefs.getInstance().getString(sendingNotificationsKey)
        // Stored as "<today>=<count>". A value saved on another day gives 0, so the count restarts
        // daily without being cleared.
        if (!sendingNotificationsInfoStr.isNullOrEmpty() && sendingNotificationsInfoStr.contains("=")) {
            val date = DateUtils.getTodayDate()
            val info = sendingNotificationsInfoStr.split("=")
            // A value with more than one "=" is ignored, and a non-numeric count leaves 0.
            if (info.isNotEmpty() && info.size == 2 && date == info[0]) {
                try {
                    sendingNotifications = info[1].toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
        return sendingNotifications
    }

    /**
     * Returns true if the config's invitation code flag is "yes", ignoring case.
     */
    fun isInvitationCodeEnabled() = config?.APP_Invitation_Code?.lowercase() == "yes"

    /**
     * Gets the permission dialog state value.
     * @return The stored value, 0 if none was stored.
     */
    fun getPermissionDialogShown() = ConfigPrefs.getInstance().getInt(permissionDialogKey, 0)

    /**
     * Resets the available raised credit coupon.
     */
    fun resetAvailableRaiseCreditCoupon() {
        // Caches an unavailable coupon rather than null, so the next lookup does not read storage
        // again.
        this.availableRaiseCreditCoupon = RaiseCreditCoupon(isAvailable = false)
        ConfigPrefs.getInstance().remove(couponKey)
    }

    /**
     * Saves the number of sent notifications for the current day and updates persistent storage.
     * @param sendingNotificationsDay The number of sent notifications to save.
     */
    fun saveSendingNotificationsNumber(sendingNotificationsDay: Int) {
        ConfigPrefs.getInstance().putString(
            sendingNotificationsKey,
            "${DateUtils.getTodayDate()}=${sendingNotificationsDay}"
        )
    }

    /**
     * Checks if a raised credit coupon is available.
     * @return true if a coupon is available, otherwise false.
     */
    fun isRaiseCreditCouponAvailable() = getAvailableRaiseCreditCoupon().isAvailable

    /**
     * Gets the available raised credit coupon from memory or persistent storage.
     * @return The available RaiseCreditCoupon object.
     */
    fun getAvailableRaiseCreditCoupon(): RaiseCreditCoupon {
        val persistedInCache: RaiseCreditCoupon? = availableRaiseCreditCoupon
        if (persistedInCache != null) {
            return persistedInCache
        }
        val persistedInSP = ConfigPrefs.getInstance().getObject(
            couponKey,
            RaiseCreditCoupon::class.java
        ) ?: RaiseCreditCoupon(isAvailable = false)
        availableRaiseCreditCoupon = persistedInSP
        return persistedInSP
    }

    fun loadConfig(): Config? {
        // Storage is read only while nothing is cached. A missing entry keeps it null, so storage
        // is read again on the next call.
        if (config == null) {
            ConfigPrefs.getInstance().getObject(configKey, Config::class.java)?.let {
                config = it
            }
        }
        return config
    }

    /** Whether the config offers the marketing activity (APP_ACTIVITY_SWITCH "yes"). */
    fun isActivityEnabled() = getConfig()?.APP_ACTIVITY_SWITCH?.lowercase() == "yes"
    fun postIncreaseCoupon(param: RaiseCreditCoupon) = saveAvailableRaiseCreditCoupon(param)

    /** Whether the amount-up coupon offers are switched on (a raise-credit coupon is still to claim). */
    fun isCouponSwitchOn(): Boolean = isRaiseCreditCouponAvailable()
}
