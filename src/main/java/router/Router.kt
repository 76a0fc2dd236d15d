package router

import android.app.Activity
import app.route.RouteNavigator
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvaza.vn.commonres.model.OrderBean

/** The home tab's navigation shortcuts, over RouteNavigator. */
object Router {
    @JvmStatic fun navigate(path: String) = RouteNavigator.navigateTo(path)
    @JvmStatic fun toLogin() = RouteNavigator.navigateTo("/login/InputNumAc")
    /** The bill tab of the main screen. */
    @JvmStatic fun toRepayPage() = RouteNavigator.navigateMainTab(1, null)
    @JvmStatic fun toExtension(order: OrderBean?) = RouteNavigator.navigatePostpone(order)
    @JvmStatic fun toAddBankAccount(activity: Activity, superProduct: Boolean) = RouteNavigator.navigateBindBank(activity, superProduct)
    /** The application step the backend reports, in flow.RouteFlow's order. */
    @JvmStatic fun toApplyStep(activity: Activity?, step: Int) = RouteNavigator.cycleRoutes(activity, step)
}

object AppRouter {
    @JvmStatic fun getInstance(): ARouter = ARouter.getInstance()
}

object ServiceLocator {
    @JvmStatic fun getInstance(): ARouter = ARouter.getInstance()
    @JvmStatic fun router(): ARouter = ARouter.getInstance()
}
