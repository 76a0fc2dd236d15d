package com.nigeria.quickash

import account.AccountManager
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lanvaza.vn.commonres.model.LoginBean
import com.lorririx.framworklib.base.BaseActivityFramework
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LoanEndpoints
import server.Store

/** Hosts the fragment of the ARouter route in extra "route", as MainActivity hosts its tabs. */
class FragmentHostActivity : BaseActivityFramework() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frame = FrameLayout(this).apply { id = 0x7f0f0001 }
        setContentView(frame)
        val fragment = ARouter.getInstance().build(intent.getStringExtra("route")).navigation() as Fragment
        supportFragmentManager.beginTransaction().add(frame.id, fragment, "tab").commitNow()
    }
}

object LoanTestKit {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [cond] holds (io work included), some 8 s at most (a loaded machine answers slowly). */
    fun await(cond: () -> Boolean): Boolean {
        repeat(250) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); if (cond()) return true; Thread.sleep(30) }
        return false
    }

    fun login(phone: String = "0803" + (1000000..9999999).random()): Store.User {
        val user = TestBackend.server.store.register(phone)
        AccountManager.getInstance().updateLogin(Gson().fromJson(
            """{"mid":"${user.mid}","userNo":"${user.userNo}","staticKey":"${user.staticKey}"}""", LoginBean::class.java))
        return user
    }

    fun account(user: Store.User): LoanEndpoints.Account = LoanEndpoints.account(user.mid)

    /** ARouter as the app starts it; debug mode makes a missing route show its toast. */
    fun initRouter() {
        ARouter.openDebug()
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    fun host(route: String): FragmentHostActivity {
        initRouter()
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity::class.java).putExtra("route", route)
        return Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup().get().also { idle() }
    }

    /** A user's pause: past the single-click guard's 1 s, so a next tap on the same view counts. */
    fun pause() = Thread.sleep(1100)

    /** The screen the last one started, created as Android would create it. */
    fun follow(): android.app.Activity {
        val app = RuntimeEnvironment.getApplication()
        check(await { shadowOf(app).peekNextStartedActivity() != null }) { "nothing started" }
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST") val type = Class.forName(intent.component!!.className) as Class<android.app.Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun bankBinding(page: com.fenvirex.dompet.loan.ui.AddBankAccountActivity) =
        (page.javaClass.getDeclaredField("viewBindingLazy").apply { isAccessible = true }.get(page) as Lazy<*>).value as databinding.AddBankAccountBinding

    /** The first bank from the backend's list and a 10-digit account number, then Next. */
    fun fillBank(b: databinding.AddBankAccountBinding) {
        org.robolectric.shadows.ShadowDialog.reset()
        b.tvBankName.performClick()
        await { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as com.lorririx.commonui.widget.selectlist.CitySelectDialog).itemViews()[0].performClick()
        b.etAccountNumber.setText("0123456789")
        b.include.btnNext.performClick()
    }

    /** The home tab, hosted as MainActivity hosts it; its binding. */
    fun home(): databinding.LoanMainFragmentBinding {
        val fragment = host("/loan/LoanMainFragment").supportFragmentManager.findFragmentByTag("tab") as com.fenvirex.dompet.loan.ui.LoanMainFragment
        val field = fragment.javaClass.superclass.getDeclaredField("mViewDataBinding").apply { isAccessible = true }
        return field.get(fragment) as databinding.LoanMainFragmentBinding
    }

    /** Whether the route's screen was the activity started next. */
    fun opened(path: String): Boolean {
        idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val destination = ARouter.getInstance().build(path).also { LogisticsCenter.completion(it) }.destination
        return started?.component?.className == destination.name
    }
}
