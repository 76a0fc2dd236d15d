/*
 * Treats the user as logged in when the account holds an mid.
 */
package utils

object PackageUtils {
    @JvmStatic fun isLogin() = account.AccountManager.getInstance().hasMid()
}
