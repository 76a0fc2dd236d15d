package account

import com.fenvirex.dompet.loan.model.OrderType
import com.lanvaza.vn.commonres.utils.CryptoUtils
import storage.KeyValueStore

/**
 * Session values (login phone, UTM values, white-list flag, order type),
 * partly persisted in [KeyValueStore].
 */
object SessionStore {

    var firstUpdateOpenKey = "KEY_FIRST_UPDATE_OPEN"
    var utmContentKey = "KEY_UTM_CONTENT"

    private var loginPhoneValue: String = ""
    private var encryptedLoginPhone: String = ""
    private var utmContentValue: String = ""
    private var utmCampaign: String = ""
    private var whiteListEnabled = false
    /**
     * Held in memory only, so it is NORMAL again after the process restarts.
     */
    private var orderType: OrderType = OrderType.NORMAL

    /**
     * Stores the white-list flag.
     */
    fun setWhiteList(whiteList: Boolean) {
        this.whiteListEnabled = whiteList
        KeyValueStore.getInstance().putBoolean("KEY_IS_WHITE_LIST", whiteList)
    }

    fun getOrderType() = orderType

    /**
     * Gets the encrypted login phone number.
     * Encrypts the login phone on first use and caches the result in memory.
     * @return The encrypted phone number string.
     */
    fun getEncryptedLoginPhone(): String {
        // Encrypted only while the cache is blank; setLoginPhone clears it, so a new login phone
        // is encrypted anew.
        if (encryptedLoginPhone.isBlank()) {
            encryptedLoginPhone = CryptoUtils.encryptAes(getLoginPhone(), CryptoUtils.BASE64_KEY)
        }
        return encryptedLoginPhone
    }

    /**
     * Sets the order type.
     * @param type The order type.
     */
    fun setOrderType(type: OrderType) {
        this.orderType = type
    }

    /**
     * Reads the white-list flag from persistent storage.
     * @return The stored flag, false if none was stored.
     */
    fun isWhiteList(): Boolean {
        // Always reads storage and overwrites the in-memory flag, so a value that was never
        // persisted cannot be returned.
        whiteListEnabled = KeyValueStore.getInstance().getBoolean("KEY_IS_WHITE_LIST", false)
        return whiteListEnabled
    }

    /**
     * Sets the UTM campaign.
     * @param campaign The UTM campaign string to be set.
     */
    fun setUtmCampaign(campaign: String) {
        // Held in memory only; it is not persisted like the UTM content.
        utmCampaign = campaign
    }

    /**
     * Gets the UTM campaign.
     * @return The UTM campaign string.
     */
    fun getUtmCampaign() = utmCampaign

    /**
     * Gets the UTM content.
     * If it is not loaded yet, it retrieves it from persistent storage.
     * @return The UTM content string.
     */
    fun getUtmContent(): String {
        // Storage is reread every time the cached value is empty, including when the stored value
        // is itself empty.
        if (utmContentValue.isEmpty()) {
            utmContentValue = KeyValueStore.getInstance().getString(utmContentKey)
        }
        return utmContentValue
    }

    /**
     * Sets the login phone number in memory and persistent storage;
     * a blank value removes it from storage.
     * @param value The phone number to be set.
     */
    fun setLoginPhone(value: String) {
        this.loginPhoneValue = value
        encryptedLoginPhone = ""
        // Removing the key rather than storing a blank value lets getLoginPhone fall back to the
        // storage default.
        if (value.isBlank()) {
            KeyValueStore.getInstance().remove("KEY_LOGIN_PHONE")
        } else {
            KeyValueStore.getInstance().putString("KEY_LOGIN_PHONE", value)
        }
    }

    /**
     * Sets the UTM content in memory and persistent storage; null is ignored.
     * @param utmContent The UTM content string to be set.
     */
    fun setUtmContent(utmContent: String?) {
        // An empty string is stored; only null leaves the current value untouched.
        if (utmContent != null) {
            utmContentValue = utmContent
            KeyValueStore.getInstance().putString(utmContentKey, utmContent)
        }
    }

    /**
     * Gets the login phone number.
     * If it is not loaded yet, it retrieves it from persistent storage.
     * @return The login phone number string.
     */
    fun getLoginPhone(): String {
        // A blank value, including one set by setLoginPhone, triggers a reload from storage.
        if (loginPhoneValue.isBlank()) {
            loginPhoneValue = KeyValueStore.getInstance().getString("KEY_LOGIN_PHONE")
        }
        return loginPhoneValue
    }
}
