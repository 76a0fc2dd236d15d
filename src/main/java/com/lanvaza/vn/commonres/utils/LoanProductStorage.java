/*
 * Keeps the product response, login key, customer info and login info as strings in the
 * SharedPreferences file "superProductKeyData", each under its own key. The save methods turn
 * objects into JSON with Gson and write with apply. The getters read the string back and parse it,
 * giving a fresh default object when the string is empty or fails to parse. Every call builds a
 * new PreferenceHelper and Gson, so the class keeps no state of its own.
 */
package com.lanvaza.vn.commonres.utils;

import com.lanvaza.vn.commonres.model.CustomerInfo;
import com.lanvaza.vn.commonres.model.LoanSuperProductResp;
import com.lanvaza.vn.commonres.model.LoginInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public abstract class LoanProductStorage {

    public static final void saveLoanSuperProduct(LoanSuperProductResp response) {
        PreferenceHelper preferenceHelper = new PreferenceHelper("superProductKeyData");
        Gson gson = new Gson();
        // A null response is written as gson.toJson(""), the two-character JSON string literal.
        // Because that text is not empty, getLoanSuperProduct tries to parse it as an object, gets
        // JsonSyntaxException and returns the default.
        preferenceHelper.putStringAsync("loan_super_product_data", gson.toJson(response == null ? "" : response));
    }

    public static final void saveLoginStaticKey(String key) {
        PreferenceHelper preferenceHelper = new PreferenceHelper("superProductKeyData");
        // apply makes the value visible to reads at once, while the disk write happens later in
        // the background.
        preferenceHelper.putStringAsync("loan_super_product_login_static_key", key);
    }

    public static final String getLoginStaticKey() {
        PreferenceHelper preferenceHelper = new PreferenceHelper("superProductKeyData");
        String key = preferenceHelper.getString("loan_super_product_login_static_key");
        // PreferenceHelper.getString already falls back to "", so an unknown key comes back as "".
        return key == null ? "" : key;
    }

    public static final LoanSuperProductResp getLoanSuperProduct() {
        PreferenceHelper preferenceHelper = new PreferenceHelper("superProductKeyData");
        String productJson = preferenceHelper.getString("loan_super_product_data");
        LoanSuperProductResp emptyDefault = new LoanSuperProductResp();
        // An absent key reads as "", which gives a new empty response.
        if (productJson == null || productJson.length() == 0) {
            return emptyDefault;
        } else {
            Gson gson = new Gson();
            try {
                // Only JsonSyntaxException is caught; any other exception from Gson reaches the
                // caller.
                return gson.fromJson(productJson, LoanSuperProductResp.class);
            } catch (JsonSyntaxException ex) {
                return emptyDefault;
            }
        }
    }

    public static final void saveCustomerInfo(CustomerInfo customerInfo) {
        PreferenceHelper preferenceHelper = new PreferenceHelper("superProductKeyData");
        Gson gson = new Gson();
        // Here null goes straight to Gson, which writes the text null. fromJson then returns null
        // for that text, so getCustomerInfo yields null rather than the default.
        preferenceHelper.putStringAsync("loan_super_product_user_info", gson.toJson(customerInfo));
    }

    public static final CustomerInfo getCustomerInfo() {
        PreferenceHelper preferenceHelper = new PreferenceHelper("superProductKeyData");
        String productJson = preferenceHelper.getString("loan_super_product_user_info");
        CustomerInfo emptyDefault = new CustomerInfo();
        if (productJson != null && productJson.length() != 0) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(productJson, CustomerInfo.class);
            } catch (JsonSyntaxException ex) {
                return emptyDefault;
            }
        } else {
            return emptyDefault;
        }
    }

    public static final void saveLoginInfo(LoginInfo loginInfo) {
        PreferenceHelper preferenceHelper = new PreferenceHelper("superProductKeyData");
        Gson gson = new Gson();
        // As in saveLoanSuperProduct, null is stored as an empty JSON string, which getLoginInfo
        // fails to parse and replaces with a new LoginInfo.
        preferenceHelper.putStringAsync("loan_super_product_login_info", gson.toJson(loginInfo == null ? "" : loginInfo));
    }

    public static final LoginInfo getLoginInfo() {
        PreferenceHelper preferenceHelper = new PreferenceHelper("superProductKeyData");
        String productJson = preferenceHelper.getString("loan_super_product_login_info");
        LoginInfo emptyDefault = new LoginInfo();
        // A value that is empty, unparsable or an empty JSON string leads to the default
        // LoginInfo.
        if (productJson != null && productJson.length() != 0) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(productJson, LoginInfo.class);
            } catch (JsonSyntaxException ex) {
                return emptyDefault;
            }
        } else {
            return emptyDefault;

        }
    }

}
