/*
 * Drives app components under Robolectric against a local test backend and checks what reaches it:
 * a tracking event from the permission dialog, posted device data, config and AB-test values, and
 * upgrade offers. The backend is started once for the class and reset after each test. Tests also
 * empty the endpoint collections they read before acting, so entries left by earlier work cannot
 * match. Asynchronous results are polled with waitFor, which idles the main looper between checks.
 * Callback-based use cases are turned into a plain value by result.
 */
package com.nigeria.quickash

import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.TextView
import com.fenvirex.dompet.ui.WelcomeActivity
import com.fenvirex.dompet.ui.dialog.PermissionDialogFragment
import com.lanvaza.lib.track.TrackKit
import com.lanvaza.vn.commonres.config.GrabDataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import server.ConfigEndpoints
import server.TrackEndpoints
import account.AccountManager
import callback.ResultCallback
import com.google.gson.Gson
import com.lanvaza.grabdatalibrary.phonedate.device.DeviceInfo
import com.lanvaza.vn.commonres.model.Config
import com.lanvaza.vn.commonres.model.LoginBean
import com.lanvaza.vn.commonres.model.UpgradeVerInfo
import com.lorririx.framworklib.usecase.ConfigUseCase

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = TestBackend.start()

        /** Runs the main looper until [done] holds (at most 5 s). */
        fun waitFor(done: () -> Boolean) {
            // Each of the 500 rounds idles the main looper first, so posted callbacks run before
            // done is checked, and then sleeps 10 ms; the sleeps alone add up to 5 s.
            for (i in 0 until 500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(10)
            }
            // Reached only when done stayed false through every round, and the AssertionError
            // fails the calling test.
            throw AssertionError("timed out")
        }
    }

    @After
    fun tearDown() = TestBackend.reset()

    @Test
    fun leavingThePermissionDialogSendsItsPageEventToTheTrackingServer() {
        // TrackKit is set up once per process: a test class run earlier in this sandbox may have started it elsewhere
        TrackKit.appId = TestBackend.server.baseUrl()
        // Emptied first so that an event from an earlier test or start cannot satisfy the wait
        // below.
        TrackEndpoints.events.clear()
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is looked up by the tag it was shown with; the cast throws if nothing, or
        // another kind of fragment, holds that tag.
        val dialog = activity.supportFragmentManager.findFragmentByTag("PermissionDialogFragment") as PermissionDialogFragment
        dialog.requireView().findViewById<android.view.View>(R.id.agree_view).performClick()
        waitFor { TrackEndpoints.events.any { it["eventName"] == "Permission_dialog" } }
        // waitFor has already proved that a match exists, so first cannot throw here.
        val event = TrackEndpoints.events.first { it["eventName"] == "Permission_dialog" }
        assertEquals("risk", event["eventBelong"])
        assertEquals("com.nigeria.quickash", event["packageName"])
        assertEquals("interval_time", event["tag"])
    }

    @Test
    fun deviceDataIsPostedWithTheDevicesValuesOnceUntilReset() {
        val app = RuntimeEnvironment.getApplication()
        // The shadowed operator name is what the posted device record must carry as
        // networkOperator.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkOperatorName("MTN NG")
        TrackEndpoints.devices.clear()
        GrabDataManager.init()
        GrabDataManager.start()
        waitFor { TrackEndpoints.devices.isNotEmpty() }
        // single requires exactly one posted record, so a second post from the one start would
        // fail here.
        val device = TrackEndpoints.devices.values.single()
        assertEquals("MTN NG", device["networkOperator"])
        assertEquals("robolectric", device["model"])
        assertEquals("1.0.0", device["appVersionName"])
        // After clearing, a second start without a new init must post nothing; the fixed 300 ms
        // wait gives any post time to arrive before the map is checked for emptiness.
        TrackEndpoints.devices.clear()
        GrabDataManager.start()
        Thread.sleep(300)
        assertTrue(TrackEndpoints.devices.isEmpty())
        // A fresh init resets that state, so the start that follows posts again.
        GrabDataManager.init()
        GrabDataManager.start()
        waitFor { TrackEndpoints.devices.isNotEmpty() }
        // The baseband version is expected to come from the gsm.version.baseband system property
        // as overridden here.
        ShadowSystemProperties.override("gsm.version.baseband", "M8994F-2.6.42")
        assertEquals("M8994F-2.6.42", DeviceInfo.getBasebandVersion())
    }

    /**
     * Turns a callback-style call into its outcome: a success yields its value and a failure its
     * message as a String, so a cast to a model type throws on failure. A success carrying null
     * leaves result null and runs waitFor into its timeout.
     */
    private fun result(call: (ResultCallback) -> Unit): Any? {
        var result: Any? = null
        call(object : ResultCallback {
            override fun onSuccess(value: Any?) { result = value }
            override fun onFailed(errorMsg: String) { result = errorMsg }
        })
        waitFor { result != null }
        return result
    }

    @Test
    fun theConfigSwitchesALoggedInUserUploadsComeBackAsHisAbTests() {
        // The registered user's mid is what ties the login, the config request and the uploaded AB
        // values together.
        val user = TestBackend.server.store.register("08030000009")
        AccountManager.getInstance().clearAbTests() // an earlier login in this sandbox may have left its own
        // The LoginBean is built from JSON that holds only mid, so the session gets this user's id
        // and nothing else set here.
        AccountManager.getInstance().updateLogin(Gson().fromJson("""{"mid":"${user.mid}"}""", LoginBean::class.java))
        val config = result { ConfigUseCase().fetchConfig(it) } as Config
        assertEquals("+2347000000000", config.APP_CUSTOMER_SERVICE_HOTLINE)
        // AB tests arrive after fetchConfig has returned, hence the wait. CREDIT_INCREASE must end
        // up enabled, while APP_ORDER_CONFIRMATION, uploaded for this mid with value A, stays
        // disabled.
        waitFor { AccountManager.getInstance().isAbTestEnabled("CREDIT_INCREASE") }
        assertFalse(AccountManager.getInstance().isAbTestEnabled("APP_ORDER_CONFIRMATION"))
        assertEquals("A", ConfigEndpoints.uploadedValues[user.mid]!!["APP_ORDER_CONFIRMATION"])
    }

    @Test
    fun aNewerReleaseIsOfferedUntilTheDeviceSkipsIt() {
        val app = RuntimeEnvironment.getApplication()
        // A release with versionCode 200 gives checkUpgrade something newer to offer, and the
        // finally block removes it so that later tests do not see it.
        ConfigEndpoints.releases.add(ConfigEndpoints.Release(200, "2.0.0", false, "Faster loans"))
        try {
            assertTrue((result { ConfigUseCase().checkUpgrade(app, it) } as UpgradeVerInfo).hasUpgrade)
            // Skipping is keyed by the device id, with the version written as v200. It reaches the
            // backend asynchronously, hence the wait before checking again.
            ConfigUseCase().skipVersion(DeviceInfo(app).deviceId, "v200")
            waitFor { ConfigEndpoints.skipped.values.any { "v200" in it } }
            assertFalse((result { ConfigUseCase().checkUpgrade(app, it) } as UpgradeVerInfo).hasUpgrade)
        } finally {
            ConfigEndpoints.releases.removeIf { it.versionCode == 200 }
        }
    }
}
