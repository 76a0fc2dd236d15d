package com.nigeria.quickash

import account.AccountManager
import account.SessionStore
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import com.google.gson.Gson
import com.fenvirex.dompet.mine.ui.MineMainFragment
import com.lanvaza.vn.commonres.model.LoginBean
import com.lorririx.framworklib.base.BaseActivityFramework
import org.robolectric.Shadows.shadowOf
import server.MineEndpoints

/** Hosts the me tab, as the main screen does. */
class MineHostActivity : BaseActivityFramework() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frame = FrameLayout(this).apply { id = android.view.View.generateViewId() }
        setContentView(frame)
        supportFragmentManager.beginTransaction().replace(frame.id, MineMainFragment()).commitNow()
    }
}

/** Logs a fresh user of the stand-in in (as the login screens leave it) and returns their mid. */
fun loginTestUser(phone: String = "08031234567"): String {
    val user = TestBackend.server.store.register(phone + System.nanoTime())
    AccountManager.getInstance().updateLogin(
        Gson().fromJson("""{"mid":"${user.mid}","userNo":"${user.userNo}","staticKey":"${user.staticKey}"}""", LoginBean::class.java))
    SessionStore.setLoginPhone(phone)
    return user.mid
}

val mine: MineEndpoints get() = MineEndpoints.of(TestBackend.server)

/** Runs the main looper until [done] holds (network answers arrive on RxJava's io threads), at most 10 s. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}
