/*
 * Robolectric tests of where the welcome screen sends the user on start. A first start shows a
 * permission dialog, either of its buttons records the flag and opens phone-number entry, a
 * recorded flag skips the dialog, and a stored login opens the main screen. TestBackend.start runs
 * once before the class, and TestBackend.reset runs after each test to clear the login and the
 * router. Each test builds the screen through launch and then reads the next started intent from
 * the shadow application.
 */
package com.nigeria.quickash

import account.AccountManager
import account.AppConfigStore
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.fenvirex.dompet.login.ui.InputNumAc
import com.fenvirex.dompet.ui.MainActivity
import com.fenvirex.dompet.ui.WelcomeActivity
import com.fenvirex.dompet.ui.dialog.PermissionDialogFragment
import com.google.gson.Gson
import com.lanvaza.vn.commonres.model.LoginBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        // Runs the tasks the start posted to the main looper, so a dialog shown or an activity
        // started from a post is in place before the test checks it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Gives null when no fragment with that tag is attached, which laterStartSkipsTheDialog
     * asserts.
     */
    private fun dialogOf(activity: WelcomeActivity) =
        activity.supportFragmentManager.findFragmentByTag("PermissionDialogFragment") as PermissionDialogFragment?

    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun firstStartShowsThePermissionDialogWithTheAppName() {
        // The !! fails the test at once when no dialog was shown.
        val root = dialogOf(launch())!!.requireView()
        val tip = root.findViewById<TextView>(R.id.tip_view).text.toString()
        assertTrue(tip, tip.contains("Loan App"))
        val protocol = root.findViewById<TextView>(R.id.protocol_text).text as Spanned
        // Expects exactly two clickable spans in the protocol text.
        assertEquals(2, protocol.getSpans(0, protocol.length, ClickableSpan::class.java).size)
    }

    @Test
    fun agreeOrRejectStoresTheFlagAndOpensPhoneEntry() {
        for (button in listOf(R.id.agree_view, R.id.reject_view)) {
            // The flag goes back to 0 in each round, because the first button's click stored 1 and
            // the second round must see a first start again.
            AppConfigStore.setPermissionDialogShown(0)
            val activity = launch()
            val dialog = dialogOf(activity)!!
            dialog.requireView().findViewById<android.view.View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(dialog.dialog)
            assertEquals(1, AppConfigStore.getPermissionDialogShown())
            // nextStarted takes the intent from the shadow application's queue, so each round
            // reads only the activity its own click started.
            assertEquals(InputNumAc::class.java.name, nextStarted().component!!.className)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun laterStartSkipsTheDialog() {
        AppConfigStore.setPermissionDialogShown(1)
        assertNull(dialogOf(launch()))
        assertEquals(InputNumAc::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun storedLoginOpensTheMainScreen() {
        AppConfigStore.setPermissionDialogShown(1)
        // Gson fills only mid and userNo, and the test expects that alone to count as a stored
        // login.
        AccountManager.getInstance().updateLogin(Gson().fromJson("{\"mid\":\"m1\",\"userNo\":\"u1\"}", LoginBean::class.java))
        launch()
        val intent = nextStarted()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The default of -1 makes a missing extra fail rather than pass as 0.
        assertEquals(0, intent.getIntExtra("main_activity_position", -1))
    }
}
