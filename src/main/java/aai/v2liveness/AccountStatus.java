package aai.v2liveness;

import android.text.TextUtils;

/** What the SDK knows about its account: the bound user and whether the licence is a test one. */
public class AccountStatus {
    public static String userId;
    public static boolean testAccount;

    public static boolean isUserBound() {
        return !TextUtils.isEmpty(userId);
    }

    public static boolean isTestAccount() {
        return testAccount;
    }
}
