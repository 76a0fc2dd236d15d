/*
 * Keeps the signed-in user's login record, customer profile, A/B test flags and push token in
 * memory, and mirrors them to preference storage behind one process-wide instance from
 * getInstance. The constructor restores the saved login (Base64-wrapped JSON) and customer JSON,
 * then pushes their ids to EventManager and the cloud provider. updateLogin and logout change the
 * fields, write or clear storage and reset analytics ids, then notify listeners held through weak
 * references. The static helpers each read or write single keys in the default preference store,
 * apart from getVersionUpdate, which uses its own store.
 */
package account;

import android.content.Context;
import android.text.TextUtils;

import com.lanvaza.vn.commonres.config.IListenCloudProvider;
import com.lanvaza.vn.commonres.model.AbTest;
import com.lanvaza.vn.commonres.model.CustomerInfo;
import com.lanvaza.vn.commonres.model.IdCardImage;
import com.lanvaza.vn.commonres.model.LoanInfo;
import com.lanvaza.vn.commonres.model.LoginBean;
import com.lanvaza.vn.commonres.model.UpdateVersion;
import com.lanvaza.vn.commonres.utils.Base64Utils;
import com.lanvaza.vn.commonres.utils.CommonStringUtils;
import com.lanvaza.vn.commonres.utils.Logger;
import com.lanvaza.vn.commonres.utils.PreferenceHelper;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import storage.KeyValueStore;

import service.ServiceLocator;

import app.analytics.EventManager;

public class AccountManager
{
    /**
     * Null while logged out; the getters below turn that into an empty bean or empty strings
     * instead of returning null.
     */
    public LoginBean loginBean;

    public CustomerInfo customerInfo;

    /**
     * Raw list whose elements isAbTestEnabled casts to AbTest, so every element must be an AbTest
     * or that cast throws ClassCastException.
     */
    public List abTests;

    /**
     * Holds WeakReference wrappers, not the listeners themselves, so a listener with no other
     * strong reference can be collected; collected entries stay in the list and are skipped during
     * notification.
     */
    public final ArrayList listeners = new ArrayList();

    /**
     * Static cache of the KEY_TEMP_BIZ_ID preference, shared by every instance; logout sets it to
     * null so the next getTempBizId reads storage again.
     */
    public static String tempBizId;

    public LoanInfo loanInfo;

    /**
     * Key in KeyValueStore, a different store from the PreferenceHelper stores used elsewhere in
     * this class.
     */
    public static String fcmTokenKey ="KEY_FCM_TOKEN";

    /**
     * Empty means not loaded yet; getFcmToken then fills it from KeyValueStore.
     */
    public String fcmToken = "";

    /**
     * The argument is not used; state loads exactly as in the no-arg constructor, but this builds
     * a separate object from the one getInstance returns.
     */
    public AccountManager(AccountBase base) {
        this();
    }

    /**
     * The JVM initialises AccountManagerHolder on the first call, so the constructor and its
     * preference reads run then, once per class loader.
     */
    public static AccountManager getInstance() {
        return AccountManagerHolder.get();
    }

    /**
     * The caller must keep its own strong reference, or the listener may be collected and stop
     * getting callbacks; adding the same listener twice makes it receive each callback twice.
     */
    public void addListener(AccountListener listener) {
        WeakReference<AccountListener> ref = new WeakReference<>(listener);
        listeners.add(ref);
    }
    public AccountManager() {

        // Fields start null on a new object, so they must be restored before the ids below can be
        // read from loginBean.
        loadSavedState();

        if(loginBean != null) {
            // An empty mid is skipped here, whereas updateLogin passes an empty mid on.
            if(!TextUtils.isEmpty(loginBean.getMid()))
                updateMid(loginBean.getMid());
            EventManager.setSessionId(loginBean != null && !TextUtils.isEmpty(loginBean.getUserNo()) ? loginBean.getUserNo() : "");
            EventManager.setStaticKey(loginBean != null && !TextUtils.isEmpty(loginBean.getStaticKey()) ? loginBean.getStaticKey() : "");
        }
    }

    //fcm token
    public void setFcmToken(String fcmToken) {
        // A null or empty token is ignored, so it cannot overwrite the stored one.
        if (!TextUtils.isEmpty(fcmToken)) {
            this.fcmToken = fcmToken;
            KeyValueStore.getInstance().putString(fcmTokenKey, fcmToken);
        }
    }

    public String getFcmToken() {
        // Lazy load: while the stored token is also empty, every call reads the store again.
        if (fcmToken.isEmpty()) {
            fcmToken = KeyValueStore.getInstance().getString(fcmTokenKey);
        }
        return fcmToken;
    }

    /**
     * Only the first AbTest whose key matches decides the result, and it counts as on only when
     * its label is exactly 1. Example: tests [a with label 0, a with label 1] give false for "a".
     * An empty key, a null or empty list, or no match all give false.
     */
    public boolean isAbTestEnabled(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (abTests == null|| abTests.isEmpty()) {
            return false;
        }

        for (Iterator iterator = abTests.iterator(); iterator.hasNext();) {
            AbTest abTest = (AbTest) iterator.next();
            if (key.equals(abTest.getKey())) {
                return abTest.getLabel() == 1;
            }
        }
        return false;
    }


    /**
     * The field updates at once; the JSON copy under KEY_ABTEST is written through putStringAsync
     * in the default store.
     */
    public void setAbTests(List abTests){
        this.abTests = abTests;
        String abtest = new Gson().toJson(abTests);
        PreferenceHelper helper = new PreferenceHelper();
        helper.putStringAsync("KEY_ABTEST",abtest);
    }

    public void clearAbTests() {
        abTests = null;
        PreferenceHelper helper = new PreferenceHelper();
        helper.remove("KEY_ABTEST");
    }

    /**
     * Customer JSON lives in the "KEY_USER_INFO_Name" store, not the default one, and
     * loadSavedState reads it back from there; a null customer resets the analytics cust id to an
     * empty string.
     */
    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
        Logger.info("AccountManager"," saveCustomerInfo 1 :" + customerInfo);
        String json = new Gson().toJson(customerInfo);
        PreferenceHelper helper = new PreferenceHelper("KEY_USER_INFO_Name");
        helper.putStringAsync("KEY_USER_INFO", json);
        EventManager.setCustId(customerInfo != null && CommonStringUtils.isNotEmpty(customerInfo.getCustId()) ? customerInfo.getCustId() : "");

    }

    /**
     * Final and called from the constructor. The mid goes to EventManager and, when ServiceLocator
     * has an IListenCloudProvider registered, to that provider too; an empty string resets both.
     */
    public final void updateMid(String mid) {

        EventManager.setCustomerId(mid);
        IListenCloudProvider listenCloudAgent = ServiceLocator.getInstance().getService(IListenCloudProvider.class);
        if(listenCloudAgent != null) {
            listenCloudAgent.setMid(mid);

        }
    }

    /**
     * A non-null bean replaces the field, is stored Base64-wrapped so loadSavedState can decode
     * it, and is passed to every live listener. A null bean leaves the field and storage as they
     * are but still resets mid, session id and static key to empty strings.
     */
    public void updateLogin(LoginBean bean) {
        if(bean != null) {
            loginBean = bean;
            String json = new Gson().toJson(bean);
            PreferenceHelper helper = new PreferenceHelper();
            // login info is stored Base64-encoded
            helper.putStringAsync("KEY_LOGIN_INFO", Base64Utils.base64Encode(json));
            for(Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                WeakReference<AccountListener> ref = (WeakReference) iterator.next();
                AccountListener listener = ref.get();
                if(listener != null)
                    listener.onLoginUpdated(bean);
            }
        }
        // Runs for null and non-null beans alike, outside the if.
        updateMid(bean == null ? "" : bean.getMid());
        EventManager.setSessionId(bean != null && !TextUtils.isEmpty(bean.getUserNo()) ? bean.getUserNo() : "");
        EventManager.setStaticKey(bean != null && !TextUtils.isEmpty(bean.getStaticKey()) ? bean.getStaticKey() : "");
    }

    /**
     * Clears memory first, then analytics ids, then storage, and only then tells listeners, so
     * their onLogout sees the cleared state.
     */
    public void logout() {
        loginBean = null;
        customerInfo = null;
        loanInfo = null;
        updateMid("");
        EventManager.setSessionId("");
        EventManager.setStaticKey("");
        EventManager.setCustId("");

        SessionStore.INSTANCE.setUtmCampaign("");

        // This default store is the same one the static helpers below use for channel, coupon, biz
        // id and other keys.
        PreferenceHelper localInstance = new PreferenceHelper();
        localInstance.clear();
        PreferenceHelper superKeyInstance = new PreferenceHelper("superProductKeyData");
        superKeyInstance.clear();
        PreferenceHelper userInfoInstance = new PreferenceHelper("KEY_USER_INFO_Name");
        userInfoInstance.clear();

        fcmToken="";
        // Null makes the next getTempBizId read the store again instead of returning the old id.
        tempBizId = null;
        KeyValueStore.getInstance().remove(fcmTokenKey);

        for(Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            WeakReference<AccountListener> ref = (WeakReference) iterator.next();
            AccountListener listener = ref.get();
            if(listener != null)
                listener.onLogout();
        }
    }

    /**
     * Fills only fields that are still null, so values already in memory win over storage. Login
     * data must be Base64-decoded before Gson parsing, mirroring updateLogin; customer data is
     * plain JSON as written by setCustomerInfo.
     */
    public final void loadSavedState() {
        if(loginBean == null) {
            PreferenceHelper helper = new PreferenceHelper();
            String str = helper.getString("KEY_LOGIN_INFO");
            if(CommonStringUtils.isNotEmpty(str))
                loginBean = new Gson().fromJson(Base64Utils.base64Decode(str), LoginBean.class);
        }


        if(customerInfo == null) {
            PreferenceHelper helper = new PreferenceHelper("KEY_USER_INFO_Name");
            String customerstr = helper.getString("KEY_USER_INFO");
            if(!CommonStringUtils.isEmpty(customerstr)) {
                customerInfo = new Gson().fromJson(customerstr, CustomerInfo.class);
                if (customerInfo != null && CommonStringUtils.isNotEmpty(customerInfo.getCustId()))
                    EventManager.setCustId(customerInfo.getCustId());
            }
        }


    }

    /**
     * Never returns null: when nothing is loaded it puts a new empty CustomerInfo in the field
     * without persisting it. If the profile has no mid but the login does, the login's mid is
     * copied into the profile.
     */
    public CustomerInfo getCustomerInfo() {
        if(customerInfo ==null) customerInfo = new CustomerInfo();
        if (hasMid() && TextUtils.isEmpty(customerInfo.getMid())) {
            customerInfo.setMid(loginBean.getMid());
        }
        Logger.info("AccountManager", "customerInfo getCustomerInfo mid=" + customerInfo.getMid() + " " + customerInfo);
        return customerInfo;
    }

    /**
     * When logged out this returns a fresh empty bean on each call, so changes made to it are not
     * kept.
     */
    public LoginBean getLoginBean() {
        if(loginBean == null)
            return new LoginBean();
        else
            return loginBean;
    }



    /**
     * This and the next two getters return an empty string, never null, when logged out or when
     * the value is empty.
     */
    public String getMid() {
        return loginBean != null && !TextUtils.isEmpty(loginBean.getMid()) ? loginBean.getMid() : "";
    }

    public String getUserNo() {
        return loginBean != null && !TextUtils.isEmpty(loginBean.getUserNo()) ? loginBean.getUserNo() : "";
    }

    public String getStaticKey() {
        return loginBean != null && !TextUtils.isEmpty(loginBean.getStaticKey()) ? loginBean.getStaticKey() : "";
    }

    public boolean hasMid() {
        return loginBean != null && !TextUtils.isEmpty(loginBean.getMid());
    }

    public static void putBoolean(String key, boolean vlause) {
        PreferenceHelper helper = new PreferenceHelper();
        helper.putBoolean(key, vlause);
    }

    public static void saveValue(String key, String vlause) {
        PreferenceHelper helper = new PreferenceHelper();
        helper.putStringAsync(key, vlause);
    }

    public static String getValue(String key) {
        PreferenceHelper helper = new PreferenceHelper();
        return helper.getString(key);
    }

    public static abstract class AccountManagerHolder {
        public static final AccountManager INSTANCE = new AccountManager();

        public static AccountManager get() {
            return INSTANCE;
        }
    }


    public static void setAdvertisingId(String advertisingId) {
        PreferenceHelper helper = new PreferenceHelper();
        helper.putStringAsync("KEY_ADVERTISING_ID", advertisingId);
    }

    public static String getAdvertisingId() {
        PreferenceHelper helper = new PreferenceHelper();
        return helper.getString("KEY_ADVERTISING_ID");
    }

    public static void setAppInstanceId(String appInstanceId) {
        PreferenceHelper helper = new PreferenceHelper();
        helper.putStringAsync("KEY_APP_INSTANCE_ID", appInstanceId);
    }

    public static String getAppInstanceId() {
        PreferenceHelper helper = new PreferenceHelper();
        return helper.getString("KEY_APP_INSTANCE_ID");
    }

    // Reads utm_source from the stored install referrer, falling back to the default channel
    public static String getChannel() {
        PreferenceHelper helper = new PreferenceHelper();
        // CHANNEL holds the raw referrer query written by setChannel; it is URL-decoded before
        // parsing.
        String installReferrer = helper.getString("CHANNEL");
        if (TextUtils.isEmpty(installReferrer)) {
            return com.lanvaza.vn.commonres.CommonConfig.DEFAULT_CHANNEL;
        }
        // Kept as the result if decoding throws, so a malformed encoding returns the undecoded
        // referrer unchanged.
        String channel = installReferrer;
        try {
            String referrer = URLDecoder.decode(installReferrer, "UTF-8");
            // After a successful decode the default stands unless a utm_source pair is found.
            channel = com.lanvaza.vn.commonres.CommonConfig.DEFAULT_CHANNEL;
            String[] splits = referrer.split("&");
            if (splits != null && splits.length > 0) {
                for (String split : splits) {
                    String[] params = split.split("=");
                    // A pair counts only with exactly one '=' and a non-empty value:
                    // "utm_source=abc&utm_medium=x" gives "abc", while "utm_source=" splits into
                    // one part and "utm_source=a=b" into three, and both are ignored. If
                    // utm_source appears twice, the last one wins.
                    if (params != null && params.length > 0 && "utm_source".equals(params[0]) && params.length == 2) {
                        channel = params[1];
                    }
                }
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (CommonStringUtils.isEmpty(channel)) {
            return com.lanvaza.vn.commonres.CommonConfig.DEFAULT_CHANNEL;
        } else {
            return channel;
        }
    }

    public static void setChannel(String channel) {
        PreferenceHelper helper = new PreferenceHelper();
        helper.putStringAsync("CHANNEL", channel);
    }

    /**
     * Reads storage whenever the cached id is null or empty, so an empty stored id means a read on
     * every call.
     */
    public static String getTempBizId() {
        if(TextUtils.isEmpty(tempBizId)) {
            PreferenceHelper helper = new PreferenceHelper();
            tempBizId = helper.getString("KEY_TEMP_BIZ_ID");
        }
        return tempBizId;
    }

    /**
     * Writes only when the id changes; TextUtils.equals treats two nulls as equal.
     */
    public static void setTempBizId(String bizId) {
        if(!TextUtils.equals(bizId, tempBizId)){
            tempBizId = bizId;
            PreferenceHelper helper = new PreferenceHelper();
            helper.putStringAsync("KEY_TEMP_BIZ_ID", bizId);
        }

    }

    /**
     * Prefers the KEY_IDCARD_PHOTO JSON, and otherwise parses the profile's identityImg field.
     * Parse errors in that fallback are printed and give null, but bad stored JSON throws to the
     * caller.
     */
    public IdCardImage getIdCardImage(Context context) {
        PreferenceHelper helper = new PreferenceHelper();
        String json = helper.getString("KEY_IDCARD_PHOTO");
        if (TextUtils.isEmpty(json)) {
            CustomerInfo customerInfo = getCustomerInfo();
            if (customerInfo != null) {
                try {
                    return new Gson().fromJson(customerInfo.getIdentityImg(), IdCardImage.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            return new Gson().fromJson(json, IdCardImage.class);
        }
        return null;
    }

    /**
     * Removes both coupon keys from the default store.
     */
    public static void clearCoupon() {
        PreferenceHelper helper = new PreferenceHelper();
        helper.remove("COUPON_ID");
        helper.remove("COUPON_VALUE");
    }

    public static void setCouponId(String couponId) {
        PreferenceHelper helper = new PreferenceHelper();
        helper.putStringAsync("COUPON_ID", couponId);
    }

    public static void setCouponValue(String couponValue) {
        PreferenceHelper helper = new PreferenceHelper();
        helper.putStringAsync("COUPON_VALUE", couponValue);
    }

    public static String getCouponId() {
        PreferenceHelper helper = new PreferenceHelper();
        return helper.getString("COUPON_ID");
    }

    public static String getCouponValue() {
        PreferenceHelper helper = new PreferenceHelper();
        return helper.getString("COUPON_VALUE");
    }

    /**
     * Stores the Locale as Gson JSON under KEY_LANGUAGE.
     */
    public static void setLanguage(Locale newLocale) {
        PreferenceHelper helper = new PreferenceHelper();
        helper.putStringAsync("KEY_LANGUAGE", new Gson().toJson(newLocale));
    }

    /**
     * Reads from its own "KEY_VERSION_UPDATE_NAME" store, which logout does not clear; returns
     * null when nothing is saved.
     */
    public static UpdateVersion getVersionUpdate() {
        PreferenceHelper helper = new PreferenceHelper("KEY_VERSION_UPDATE_NAME");
        String str = helper.getString("KEY_VERSION_UPDATE");
        if(CommonStringUtils.isEmpty(str)) return null;
        else
            return new Gson().fromJson(str, UpdateVersion.class);
    }

    /**
     * Reads the field directly rather than calling getCustomerInfo, so with no profile loaded the
     * answer is false; only a doubleLoan value of 1 counts.
     */
    public boolean isDoubleLoan() {
        if(customerInfo != null && customerInfo.getDoubleLoan() == 1) {
            return true;
        } else {
            return false;
        }
    }


}
