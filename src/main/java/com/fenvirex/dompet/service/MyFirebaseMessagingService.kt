/*
 * Handles Firebase messaging callbacks. Each incoming message goes to the parent listener and then
 * to PushNotifier. Each new token is logged and then reported through a new ConfigUseCase.
 */
package com.fenvirex.dompet.service

import push.PushNotifier
import com.appsflyer.FirebaseMessagingServiceListener
import com.lanvaza.vn.commonres.utils.Logger
import com.google.firebase.messaging.RemoteMessage
import com.lorririx.framworklib.usecase.ConfigUseCase

class MyFirebaseMessagingService: FirebaseMessagingServiceListener() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        PushNotifier.handleMessageIntent(this, remoteMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Only the token's arrival is logged, never the token value.
        Logger.debug("FirebaseMsg", "onNewToken token received")
        ConfigUseCase().reportFcmToken(token)
    }
}
