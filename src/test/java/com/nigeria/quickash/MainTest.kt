package com.nigeria.quickash

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.fenvirex.dompet.login.ui.InputNumAc
import com.fenvirex.dompet.ui.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class MainTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = TestBackend.start()
    }

    @After
    fun tearDown() = TestBackend.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun MainActivity.tabs() = findViewById<TabLayout>(R.id.main_tab_layout)
    private fun MainActivity.pager() = findViewById<ViewPager>(R.id.main_view_pager)

    @Test
    fun threeTabsAndTheBillTabAsksALoggedOutUserToLogIn() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        idle()
        val titles = (0 until main.tabs().tabCount).map { main.tabs().getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.o2).text }
        assertEquals(listOf("Home", "Bill", "Me"), titles)
        main.tabs().getTabAt(1)!!.select()
        idle()
        assertEquals(InputNumAc::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertEquals(0, main.pager().currentItem)
        controller.newIntent(Intent().putExtra("main_activity_position", 2))
        idle()
        assertEquals(2, main.pager().currentItem)
    }

    @Test
    fun theSelectedTabSurvivesARecreate() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().tabs().getTabAt(2)!!.select()
        idle()
        controller.recreate()
        idle()
        assertEquals(2, controller.get().pager().currentItem)
    }

    @Test
    fun aNewerVersionIsOfferedInTheUpgradeDialog() {
        ConfigEndpoints.releases.add(ConfigEndpoints.Release(300, "3.0.0", true, "Required update"))
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val end = System.currentTimeMillis() + 5000
            while (ShadowDialog.getLatestDialog() !is AlertDialog && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            assertEquals("Required update", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        } finally {
            ConfigEndpoints.releases.removeIf { it.versionCode == 300 }
        }
    }
}
