/*
 * Robolectric tests of the push messaging service, run against the test backend. A data message
 * should post one notification; replaying that notification's tap intent into WelcomeActivity must
 * deliver the message's action to the handler set on PushJumpManager. onNewToken should send the
 * token to the backend and keep it in AccountManager when a user is logged in, and keep it nowhere
 * when no one is. These tests use AnalyticsTest's waitFor, not the top-level one from the me-tab
 * support file.
 */
package com.nigeria.quickash

import account.AccountManager
import account.AppConfigStore
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.fenvirex.dompet.service.MyFirebaseMessagingService
import com.fenvirex.dompet.ui.WelcomeActivity
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.lanvaza.vn.commonres.model.LoginBean
import com.nigeria.quickash.AnalyticsTest.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import push.PushJumpManager
import server.ConfigEndpoints

/**
 * Each test starts from a reset backend, so logins and stored tokens do not carry over between
 * tests.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = TestBackend.start()
    }

    @After
    fun tearDown() = TestBackend.reset()

    /**
     * A getter, so each use builds a fresh service whose onCreate has run.
     */
    private val service get() = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    /**
     * Registers the exact phone, with no unique suffix, so each test passes its own number. The
     * LoginBean carries only mid and userNo.
     */
    private fun login(phone: String): String {
        val user = TestBackend.server.store.register(phone)
        AccountManager.getInstance().updateLogin(Gson().fromJson("""{"mid":"${user.mid}","userNo":"${user.userNo}"}""", LoginBean::class.java))
        return user.mid
    }

    @Test
    fun aPushMessageShowsANotificationWhoseTapHandsItsPageToTheHomeScreen() {
        login("08030000001")
        AppConfigStore.setPermissionDialogShown(1)
        val pages = mutableListOf<String?>()
        // The handler only records the pages, so the assertion can see what the tap delivered.
        PushJumpManager.instance.setJumpHandler { pages += it } // as the home screen does once the customer is loaded
        // Only data fields are set, so the service itself must build the notification from title
        // and body.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(
            "title" to "Your loan is approved", "body" to "Tap to see it", "type" to "2", "action" to "loan_page")).build())
        val app = RuntimeEnvironment.getApplication()
        // single() fails on zero notifications and on more than one.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Your loan is approved", notification.extras.getString(Notification.EXTRA_TITLE))
        // savedIntent is the intent wrapped in the PendingIntent, so starting WelcomeActivity with
        // it acts as a tap.
        val tap = shadowOf(notification.contentIntent).savedIntent
        Robolectric.buildActivity(WelcomeActivity::class.java, tap).setup()
        waitFor { pages.isNotEmpty() }
        assertEquals(listOf("loan_page"), pages)
    }

    @Test
    fun aNewTokenIsStoredForTheUserAndKeptByTheApp() {
        val mid = login("08030000002")
        service.onNewToken("token-1")
        // The app's copy is awaited first; the backend's copy, keyed by mid, is checked after it.
        waitFor { AccountManager.getInstance().fcmToken == "token-1" }
        assertEquals("token-1", ConfigEndpoints.fcmTokens[mid])
    }

    @Test
    fun aTokenReportedWhileLoggedOutIsRefusedAndNotKept() {
        // There is no change to wait for, so a fixed sleep and a looper idle let any report finish
        // before the checks.
        service.onNewToken("token-2")
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // ?: "" lets either a null or an empty token pass.
        assertEquals("", AccountManager.getInstance().fcmToken ?: "")
        assertNull(ConfigEndpoints.fcmTokens.values.firstOrNull { it == "token-2" })
    }
}
