/*
 * Exercises MainActivity: its three tabs and their titles, and the redirect to phone entry when a
 * logged-out user picks the bill tab. It also checks switching tabs through the
 * "main_activity_position" extra or RouteNavigator, keeping the selected tab across recreate, and
 * the idle bulletin marquee. Finally it covers the tracker event sent when Home is left and the
 * upgrade dialog's later button. Tests pump the main looper with idle or LoanTestKit.await and
 * read what the backend recorded in TrackEndpoints and ConfigEndpoints.
 */
package com.nigeria.quickash

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import app.route.RouteNavigator
import com.fenvirex.dompet.login.ui.InputNumAc
import com.fenvirex.dompet.ui.MainActivity
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.shadows.ShadowDialog
import server.ConfigEndpoints
import server.TrackEndpoints
import com.lanvaza.lib.track.TrackKit

@RunWith(RobolectricTestRunner::class)
class MainTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = TestBackend.start()
    }

    @After
    fun tearDown() = TestBackend.reset()

    /**
     * Runs every main-looper task that is due now, without advancing time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun MainActivity.tabs() = findViewById<TabLayout>(R.id.main_tab_layout)
    private fun MainActivity.pager() = findViewById<ViewPager>(R.id.main_view_pager)

    @Test
    fun threeTabsAndTheBillTabAsksALoggedOutUserToLogIn() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        idle()
        // Titles come from the TextView with id o2 inside each tab's custom view.
        val titles = (0 until main.tabs().tabCount).map { main.tabs().getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.o2).text }
        assertEquals(listOf("Home", "Bill", "Me"), titles)
        main.tabs().getTabAt(1)!!.select()
        idle()
        assertEquals(InputNumAc::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // The redirect leaves the pager on the Home tab, index 0.
        assertEquals(0, main.pager().currentItem)
        // A new intent carrying position 2 must switch the existing activity to the Me tab.
        controller.newIntent(Intent().putExtra("main_activity_position", 2))
        idle()
        assertEquals(2, main.pager().currentItem)
        RouteNavigator.navigateHomeTab(2)
        // navigateHomeTab starts an activity carrying the position. The default of -1 makes a
        // missing extra fail.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getIntExtra("main_activity_position", -1))
    }

    @Test
    fun theSelectedTabSurvivesARecreate() {
        LoanTestKit.login()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().tabs().getTabAt(2)!!.select()
        idle()
        controller.recreate()
        idle()
        // After recreate, the new instance must restore tab 2 rather than fall back to Home.
        assertEquals(2, controller.get().pager().currentItem)
    }

    @Test
    fun aSignedInUserStaysOnTheHomeTabWithNoBulletins() {
        LoanTestKit.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // past the bulletin marquee's 3 s flip interval: with no bulletin it does not flip
        repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); Thread.sleep(10) }
        assertEquals(0, main.pager().currentItem)
        assertFalse(main.findViewById<android.widget.ViewFlipper>(R.id.marquee_view).isFlipping)
    }

    @Test
    fun leavingTheHomeTabSendsItsLeaveEventToTheTracker() {
        TrackKit.appId = TestBackend.server.baseUrl() // as AnalyticsTest: TrackKit is set up once per process
        // Clears earlier events, so only this test's Home event is found.
        TrackEndpoints.events.clear()
        LoanTestKit.login()
        // Pausing and then stopping the activity counts as leaving the Home tab, which queues the
        // tracker event.
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }.pause().stop()
        assertTrue(LoanTestKit.await { TrackEndpoints.events.any { it["eventName"] == "Home" } })
        // The event value must be a map that contains at least these two keys.
        assertTrue((TrackEndpoints.events.first { it["eventName"] == "Home" }["eventValue"] as Map<*, *>).keys.containsAll(listOf("is_notification", "switchback_cnt")))
    }

    @Test
    fun aNewerVersionIsOfferedInTheUpgradeDialogAndLaterSkipsIt() {
        // Offers a release with versionCode 300 and notes "New features", which become the dialog
        // message.
        ConfigEndpoints.releases.add(ConfigEndpoints.Release(300, "3.0.0", false, "New features"))
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            LoanTestKit.await { ShadowDialog.getLatestDialog() is AlertDialog }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            assertEquals("New features", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // The negative button is the skip choice. The backend then records "v300" among the
            // skipped versions.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            assertTrue(LoanTestKit.await { ConfigEndpoints.skipped.values.any { "v300" in it } })
            repeat(20) { idle(); Thread.sleep(10) } // the backend's answer reaches the app
        } finally {
            // Removes the release even when an assertion failed, so later tests see no upgrade
            // offer.
            ConfigEndpoints.releases.removeIf { it.versionCode == 300 }
        }
    }
}
