/*
 * Static accessors over the remote app configuration held by AppConfigStore.INSTANCE. Each method
 * checks that the config object and its field are present before reading, and otherwise returns a
 * fixed default: false, an empty string, or 2 for the emergency contact count. Flag values are
 * upper-cased before comparison, so matching ignores letter case.
 */
package account;

import com.lanvaza.vn.commonres.utils.CommonStringUtils;

public abstract class AppConfig
{
    // Returns true when the configured value is "NO".
    public static boolean isRepaymentAccountShown() {
        // Stays false when there is no config or the value is empty; "no", "No" and "NO" all give
        // true.
        boolean flag = false;
        if(null != AppConfigStore.INSTANCE.getConfig() && CommonStringUtils.isNotEmpty(AppConfigStore.INSTANCE.getConfig().APP_SHOW_REPAYMENT_ACCOUNT)) {
            flag = CommonStringUtils.equals("NO", AppConfigStore.INSTANCE.getConfig().APP_SHOW_REPAYMENT_ACCOUNT.toUpperCase());
        }
        return flag;
    }

    public static String getRepaymentAccountHolder() {
        // Returns an empty string rather than null when the holder is not configured; the next
        // five getters follow the same rule for their own fields.
        String accountHolder = "";
        if(null != AppConfigStore.INSTANCE.getConfig() && CommonStringUtils.isNotEmpty(AppConfigStore.INSTANCE.getConfig().APP_REPAYMENT_ACCOUNT_HOLDER)) {
            accountHolder = AppConfigStore.INSTANCE.getConfig().APP_REPAYMENT_ACCOUNT_HOLDER;
        }
        return accountHolder;
    }

    public static String getRepaymentAccountNumber() {
        String accountNumber = "";
        if(null != AppConfigStore.INSTANCE.getConfig() && CommonStringUtils.isNotEmpty(AppConfigStore.INSTANCE.getConfig().APP_REPAYMENT_ACCOUNT_NUMBER)) {
            accountNumber = AppConfigStore.INSTANCE.getConfig().APP_REPAYMENT_ACCOUNT_NUMBER;
        }
        return accountNumber;
    }

    public static String getRepaymentBankName() {
        String bankName = "";
        if(null != AppConfigStore.INSTANCE.getConfig() && CommonStringUtils.isNotEmpty(AppConfigStore.INSTANCE.getConfig().APP_REPAYMENT_ACCOUNT_BANK_NAME)) {
            bankName = AppConfigStore.INSTANCE.getConfig().APP_REPAYMENT_ACCOUNT_BANK_NAME;
        }
        return bankName;
    }

    public static String getCustomerServiceHotline() {
        String hotline = "";
        if(null != AppConfigStore.INSTANCE.getConfig() && CommonStringUtils.isNotEmpty(AppConfigStore.INSTANCE.getConfig().APP_CUSTOMER_SERVICE_HOTLINE)) {
            hotline = AppConfigStore.INSTANCE.getConfig().APP_CUSTOMER_SERVICE_HOTLINE;
        }
        return hotline;
    }

    public static String getCustomerServiceWhatsapp() {
        String whatsapp = "";
        if(null != AppConfigStore.INSTANCE.getConfig() && CommonStringUtils.isNotEmpty(AppConfigStore.INSTANCE.getConfig().APP_CUSTOMER_SERVICE_WHATSAPP)) {
            whatsapp = AppConfigStore.INSTANCE.getConfig().APP_CUSTOMER_SERVICE_WHATSAPP;
        }
        return whatsapp;
    }

    public static String getCustomerServiceEmail() {
        String email = "";
        if(null != AppConfigStore.INSTANCE.getConfig() && CommonStringUtils.isNotEmpty(AppConfigStore.INSTANCE.getConfig().APP_CUSTOMER_SERVICE_EMAIL)) {
            email = AppConfigStore.INSTANCE.getConfig().APP_CUSTOMER_SERVICE_EMAIL;
        }
        return email;
    }

    public static int getEmergentContactNumber() {
        // Default used when the config is missing or the value is empty or not numeric; for
        // example "3" gives 3 and "three" gives 2.
        int number = 2;
        if(null != AppConfigStore.INSTANCE.getConfig() && CommonStringUtils.isNotEmpty(AppConfigStore.INSTANCE.getConfig().APP_EMERGENT_CONTACT_NUMBER) && (CommonStringUtils.isNumeric(AppConfigStore.INSTANCE.getConfig().APP_EMERGENT_CONTACT_NUMBER))) {
            number = Integer.parseInt(AppConfigStore.INSTANCE.getConfig().APP_EMERGENT_CONTACT_NUMBER);
        }
        return number;
    }

    public static boolean isLiveDetectionUsed() {
        // True only for "yes" in any letter case; any other non-empty value gives false.
        boolean isLive = false;
        if(null != AppConfigStore.INSTANCE.getConfig() && CommonStringUtils.isNotEmpty(AppConfigStore.INSTANCE.getConfig().APP_USE_LIVE_DETECTION)) {
            isLive = CommonStringUtils.equals("YES", AppConfigStore.INSTANCE.getConfig().APP_USE_LIVE_DETECTION.toUpperCase());
        }
        return isLive;
    }

    public static boolean isLoanMarketAgreementOn() {
        // True only for "on" in any letter case, read from the lower-case loan_market_agreement
        // field.
        boolean isOn = false;
        if(null != AppConfigStore.INSTANCE.getConfig() && CommonStringUtils.isNotEmpty(AppConfigStore.INSTANCE.getConfig().loan_market_agreement)) {
            isOn = CommonStringUtils.equals("ON", AppConfigStore.INSTANCE.getConfig().loan_market_agreement.toUpperCase());
        }
        return isOn;
    }
}
