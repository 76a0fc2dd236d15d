package com.nigeria.quickash

import com.alibaba.android.arouter.launcher.ARouter
import account.AccountManager
import android.os.Looper
import io.reactivex.schedulers.Schedulers
import org.robolectric.Shadows
import server.BackendServer

/** Starts the backend stand-in once per test sandbox and points the app's base URL setting at it. */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty("app.baseUrl", it.baseUrl()) }
    }

    /** What reached an uncaught-exception handler (where Rx sends a callback's crash): reset() fails the test with it. */
    @Volatile private var crash: Throwable? = null

    fun start() {
        server
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = crash ?: e }
    }

    /**
     * Clears what the app keeps between tests of one sandbox: the login and the router. Replies still in flight (until the
     * backend has been quiet for 300 ms, 5 s at most) are let in first, so that none reaches the main thread during the next test's start. Fails the test the app crashed in.
     */
    fun reset() {
        val start = System.currentTimeMillis()
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            val now = System.currentTimeMillis()
        } while (now - start < 200 || (now - server.lastServed < 300 && now - start < 5000))
        // timers of the test's screens (a code countdown ticks each second) stop here, or a tick reaches the next test's start
        Schedulers.shutdown()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        Schedulers.start()
        AccountManager.getInstance().logout()
        ARouter.openDebug()
        ARouter.getInstance().destroy()
        crash?.let { crash = null; throw AssertionError("the app crashed", it) }
    }
}
