/*
 * Covers the phone-entry, SMS-code, password, password-reset, register and MID sign-in screens
 * against the test backend. Each test starts its activity directly and checks a toast, a field
 * error, the stored session or the next started activity. Session state flows through
 * SessionStore's login phone and AccountManager's mid. Codes the backend recorded as sent are read
 * back with LoginEndpoints.sentCode and typed in. waitFor pumps the main looper for up to 5 s
 * around each backend call. The backend starts once per class and is reset after each test. setUp
 * enables ARouter debug mode and grants the phone-state permission before every test.
 */
package com.nigeria.quickash

import account.AccountManager
import account.SessionStore
import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvirex.dompet.login.ui.ForgetPwdAc
import com.fenvirex.dompet.login.ui.InputNumAc
import com.fenvirex.dompet.login.ui.LoginActivity
import com.fenvirex.dompet.login.ui.LoginByMIDAc
import com.fenvirex.dompet.login.ui.LoginInputCodeActivity
import com.fenvirex.dompet.login.ui.RegisterAc
import com.fenvirex.dompet.login.widget.verifycode.VerifyCodeLayout
import com.google.android.material.textfield.TextInputLayout
import event.SmsCodeEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.LoginEndpoints
import storage.ConfigPrefs
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = TestBackend.start()
    }

    /**
     * Getters re-read the application and store on each use instead of capturing them when the
     * test object is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = TestBackend.server.store

    @Before
    fun setUp() {
        ARouter.openDebug()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
    }

    @After
    fun tearDown() = TestBackend.reset()

    /**
     * Polls the condition, idling the main looper and sleeping 10 ms between checks, until it
     * holds or 5 s of wall time pass. It never fails by itself, so callers assert afterwards. The
     * final idle runs work queued by the last step.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A null register leaves the extra unset, so the screen falls back to its own default mode.
     */
    private fun <T : Activity> start(type: Class<T>, register: Boolean? = null): T {
        val intent = android.content.Intent(app, type)
        register?.let { intent.putExtra("key_login_or_register", it) }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.codeLayout(id: Int) = findViewById<VerifyCodeLayout>(id)

    /** The screen ARouter opened for [path]. */
    private fun assertRoutedTo(path: String, check: (android.content.Intent) -> Unit = {}) {
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        // Matches only the last path segment against the class name, so "/loan/BasicInfoActivity"
        // matches a class ending in "BasicInfoActivity". The class name is the failure message.
        // The extra check runs only once the match passed, because a failing assertTrue throws.
        assertTrue(intent.component!!.className, intent.component!!.className.endsWith(path.substringAfterLast('/'))).also { check(intent) }
    }

    /** Send on the code screen: the stand-in records the code it "texted" to the phone. */
    private fun sendCode(activity: Activity, layoutId: Int, phone: String): String {
        activity.codeLayout(layoutId).vcSendView!!.performClick()
        // The backend keys sent codes by the number without its leading 0.
        waitFor { LoginEndpoints.sentCode(phone) != null }
        return LoginEndpoints.sentCode(phone)!!
    }

    @Test
    fun phoneEntryAsksTheBackendAndOpensTheCodeScreenInLoginModeForAKnownNumber() {
        // The store holds the number without its leading 0 while the user types it with one, and
        // the lookup is still expected to find the known user.
        store.register("8031110001")
        val activity = start(InputNumAc::class.java)
        assertEquals("+234", activity.findViewById<TextInputLayout>(R.id.phone_layout).prefixText.toString())
        activity.type(R.id.phone_input, "08031110001")
        activity.click(R.id.next_button)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginInputCodeActivity::class.java.name, intent.component!!.className)
        // The default of true makes a missing extra fail. False means the code screen opens in
        // login mode.
        assertFalse(intent.getBooleanExtra("key_login_or_register", true))
        // The number is saved as typed, leading 0 included.
        assertEquals("08031110001", SessionStore.getLoginPhone())
    }

    @Test
    fun newNumberRegistersByCodeAndGoesToBasicInfo() {
        SessionStore.setLoginPhone("08032220002")
        val activity = start(LoginInputCodeActivity::class.java, register = true)
        waitFor { activity.findViewById<View>(R.id.invitation_layout).visibility == View.VISIBLE } // config says "yes", registering
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.invitation_layout).visibility)
        val code = sendCode(activity, R.id.verify_code_layout, "8032220002")
        // Waits until the countdown shows, so the send has completed before the code is entered.
        waitFor { activity.codeLayout(R.id.verify_code_layout).vcSendView!!.text.endsWith(" s") }
        activity.codeLayout(R.id.verify_code_layout).vcInputLayout!!.setVerifyCodeText(code)
        activity.click(R.id.submit_button)
        waitFor { AccountManager.getInstance().hasMid() }
        assertEquals(store.findByPhone("8032220002").mid, AccountManager.getInstance().mid)
        // The started basic-info screen must also carry the register-page flag as true.
        assertRoutedTo("/loan/BasicInfoActivity") { assertTrue(it.getBooleanExtra("KEY_IS_REGISTER_PAGE ", false)) }
    }

    @Test
    fun knownNumberSignsInByCodeAndGoesHome() {
        val user = store.register("8033330003")
        SessionStore.setLoginPhone("8033330003")
        AccountManager.setChannel("utm_source=gp&utm_content=50%off") // a referrer with a bare %
        val activity = start(LoginInputCodeActivity::class.java, register = false)
        val code = sendCode(activity, R.id.verify_code_layout, "8033330003")
        // Checked after sending, when the screen has settled. A known number signs in and gets no
        // invitation field.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.invitation_layout).visibility) // signing in: no invitation
        activity.codeLayout(R.id.verify_code_layout).vcInputLayout!!.setVerifyCodeText(code)
        activity.click(R.id.submit_button)
        waitFor { AccountManager.getInstance().hasMid() }
        assertEquals(user.mid, AccountManager.getInstance().mid)
        assertRoutedTo("/app/MainActivity")
    }

    @Test
    fun resendCountdownResumesAfterARestartAndTheSmsEventFillsTheCode() {
        SessionStore.setLoginPhone("8034440004")
        // A send time 60 s in the past makes the screen resume its countdown rather than start a
        // fresh one.
        ConfigPrefs.getInstance().putLong("sms_send_time", System.currentTimeMillis() - 60_000)
        val activity = start(LoginInputCodeActivity::class.java)
        val layout = activity.codeLayout(R.id.verify_code_layout)
        waitFor { layout.vcSendView!!.text.endsWith(" s") }
        assertFalse(layout.vcSendView!!.isEnabled)
        // A remaining 85 to 90 s shows the 60 s already past were subtracted. The range absorbs
        // the time spent starting the screen.
        assertTrue(layout.vcSendView!!.text.toString(), layout.vcSendView!!.text.toString().removeSuffix(" s").toInt() in 85..90)
        // Posting SmsCodeEvent on RxBus, as an incoming SMS would, must fill the code field
        // without typing.
        bus.RxBus.getDefault().post(SmsCodeEvent("135790"))
        waitFor { layout.vcInputLayout!!.vcEditText!!.text.toString() == "135790" }
        assertEquals("135790", layout.vcInputLayout!!.vcEditText!!.text.toString())
    }

    @Test
    fun passwordLoginGoesHome() {
        // The password is set directly on the stored user, so the login checks against it.
        store.register("8035550005").password = "4321"
        val activity = start(LoginActivity::class.java)
        activity.type(R.id.phone_input, "08035550005")
        activity.type(R.id.password_input, "4321")
        activity.click(R.id.login_button)
        waitFor { AccountManager.getInstance().hasMid() }
        assertEquals(store.findByPhone("8035550005").mid, AccountManager.getInstance().mid)
        assertRoutedTo("/app/MainActivity")
    }

    @Test
    fun forgottenPasswordIsResetWithTheSmsCode() {
        val user = store.register("8036660006")
        val activity = start(ForgetPwdAc::class.java)
        // The phone is typed before the code is requested, and the code is then read back for that
        // number.
        activity.type(R.id.phone_input, "08036660006")
        val code = sendCode(activity, R.id.verify_code, "8036660006")
        activity.codeLayout(R.id.verify_code).vcInputLayout!!.setVerifyCodeText(code)
        activity.type(R.id.password_input, "2468")
        activity.click(R.id.reset_button)
        // The screen finishing is the signal that the reset call returned. The stored user's
        // password must have changed.
        waitFor { activity.isFinishing }
        assertEquals("2468", user.password)
    }

    @Test
    fun registerScreenCreatesTheUserWithItsPassword() {
        SessionStore.setLoginPhone("08037770007")
        val activity = start(RegisterAc::class.java)
        val code = sendCode(activity, R.id.verify_code, "8037770007")
        activity.codeLayout(R.id.verify_code).vcInputLayout!!.setVerifyCodeText(code)
        activity.type(R.id.password_input, "1357")
        activity.click(R.id.submit_button)
        waitFor { AccountManager.getInstance().hasMid() }
        assertEquals("1357", store.findByPhone("8037770007").password)
        assertRoutedTo("/loan/BasicInfoActivity")
    }

    @Test
    fun eightQuickTapsOnTheStageTitleOpenTheMidLoginWhichSignsIn() {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
        val activity = start(InputNumAc::class.java)
        // Seven taps must not open anything. Only the eighth opens the MID login screen.
        repeat(7) { activity.click(R.id.tv_stage_title) }
        assertNull(shadowOf(app).peekNextStartedActivity())
        activity.click(R.id.tv_stage_title)
        assertEquals(LoginByMIDAc::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val user = store.register("8038880008")
        // The MID screen is started separately, because a started activity is only recorded and
        // not created.
        val mid = start(LoginByMIDAc::class.java)
        mid.type(R.id.mid_input, user.mid)
        mid.click(R.id.login_button)
        waitFor { AccountManager.getInstance().hasMid() }
        assertEquals(user.mid, AccountManager.getInstance().mid)
    }

    @Test
    fun invalidPhoneShowsTheAppsMessageAndStays() {
        val activity = start(InputNumAc::class.java)
        // Five digits are not a valid number. The screen sets a field error and a toast and stays.
        activity.type(R.id.phone_input, "12345")
        activity.click(R.id.next_button)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.login_phone_tip), activity.findViewById<TextInputLayout>(R.id.phone_layout).error)
        assertEquals("Please input valid mobile phone number", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertFalse(activity.titleBar!!.isClickable)
    }

    @Test
    fun wrongCodeIsRefusedWithTheBackendsMessage() {
        SessionStore.setLoginPhone("8039990009")
        val activity = start(LoginInputCodeActivity::class.java)
        val code = sendCode(activity, R.id.verify_code_layout, "8039990009")
        // Picks a code that always differs from the sent one, even when the sent code is "000000".
        activity.codeLayout(R.id.verify_code_layout).vcInputLayout!!.setVerifyCodeText(if (code == "000000") "111111" else "000000")
        activity.click(R.id.submit_button)
        waitFor { ShadowToast.getTextOfLatestToast() == "Incorrect verification code" }
        assertEquals("Incorrect verification code", ShadowToast.getTextOfLatestToast())
        assertFalse(AccountManager.getInstance().hasMid())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun shortCodeAndShortPasswordAreRefusedBeforeAnyCall() {
        SessionStore.setLoginPhone("8031230010")
        val sms = start(LoginInputCodeActivity::class.java)
        // Three digits are refused locally with a toast, so no backend call is made.
        sms.codeLayout(R.id.verify_code_layout).vcInputLayout!!.setVerifyCodeText("123")
        sms.click(R.id.submit_button)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Please enter valid verification code", ShadowToast.getTextOfLatestToast())

        val login = start(LoginActivity::class.java)
        login.type(R.id.phone_input, "08031230010")
        login.type(R.id.password_input, "12")
        login.click(R.id.login_button)
        // Checked without idling, so the password-length rule must run synchronously inside the
        // click.
        assertEquals(login.getString(R.string.login_password_tips), login.findViewById<TextInputLayout>(R.id.password_layout).error)
        assertFalse(AccountManager.getInstance().hasMid())
    }
}
