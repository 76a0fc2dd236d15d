package com.nigeria.quickash

import com.alibaba.android.arouter.launcher.ARouter
import account.AccountManager
import server.BackendServer

/** Starts the backend stand-in once per test sandbox and points the app's base URL setting at it. */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty("app.baseUrl", it.baseUrl()) }
    }

    fun start() {
        server
    }

    /** Clears what the app keeps between tests of one sandbox: the login and the router. */
    fun reset() {
        AccountManager.getInstance().logout()
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }
}
