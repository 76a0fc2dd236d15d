@file:JvmName("AppEnvLoan")
package com.lanvaza.vn.commonres

/** The build's environment switches. */
object AppEnv {
    /** Extra (SMS/call-log) permissions are not asked by this build. */
    @JvmStatic fun needExtraPermissions() = false
}
