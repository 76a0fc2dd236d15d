package com.nigeria.quickash

import account.AppConfigStore
import android.os.Looper
import android.text.style.ClickableSpan
import android.text.Spanned
import com.fenvirex.dompet.ui.WelcomeActivity
import com.fenvirex.dompet.ui.dialog.PermissionDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = TestBackend.start()
    }

    @After
    fun tearDown() = TestBackend.reset()

    private fun launch(): WelcomeActivity {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun dialogOf(activity: WelcomeActivity) =
        activity.supportFragmentManager.findFragmentByTag("PermissionDialogFragment") as PermissionDialogFragment?

    @Test
    fun firstStartShowsThePermissionDialogWithTheAppName() {
        val dialog = dialogOf(launch())!!
        val root = dialog.requireView()
        val tip = root.findViewById<android.widget.TextView>(R.id.tip_view).text.toString()
        assertTrue(tip, tip.contains("Loan App"))
        val protocol = root.findViewById<android.widget.TextView>(R.id.protocol_text).text as Spanned
        assertEquals(2, protocol.getSpans(0, protocol.length, ClickableSpan::class.java).size)
        assertEquals(0, AppConfigStore.getPermissionDialogShown())
    }
}
