/*
 * Hands out the shared ARouter singleton; Navigator itself keeps no state.
 */
package navigation

import com.alibaba.android.arouter.launcher.ARouter

object Navigator {
    @JvmStatic fun getInstance(): ARouter = ARouter.getInstance()
}
