// Stand-in for Google Play services' SMS Retriever (com.google.android.gms:play-services-auth-api-phone, not
// served by Maven Central): on a device, Play services watches for the app's verification SMS and broadcasts
// it. There is no such device service here, so listening succeeds and no SMS ever arrives; the code is typed.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
