/*
 * Central static helpers that open screens through ARouter by route path, choosing the destination
 * from AppConfig.CURRENT, either by its package name or by its feature flags. Most methods build a
 * Postcard, attach extras and call navigation at once. navigateClearStack adds its flags through
 * applyNewTaskFlags, and navigateMainTab attaches the filtered params before navigating.
 * cycleRoutes walks the ordered path list from RouteFlow.getRoutes, stores its position in the
 * shared static routeIndex, and falls back to navigateLoanDefault when the caller is the last
 * step.
 */
package app.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvaza.vn.commonres.model.OrderBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import config.AppConfig;

import flow.RouteFlow;

import com.alibaba.android.arouter.launcher.ARouter;

import protocol.SourceUtils;

/**
 * <pre>
 *     desc   : 跳转
 * </pre>
 */
public abstract class RouteNavigator {

    /**
     * 跳转
     */

    public static void navigateTo(String routePath) {
        // Passes null extras, so navigateWithExtra takes its plain branch.
        navigateWithExtra(routePath, null, null);
    }

    /**
     * 跳转
     */

    public static void navigateHomeTab(int position) {
        // Passes no params, so navigateMainTab attaches only main_activity_position.
        navigateMainTab(position, null);
    }

    public static void navigateWithExtra(String routePath, String bundle, String value) {
        // An extra is attached only when both key and value are non-null; if either is null the
        // route opens with no extra at all.
        if (null != bundle && null != value) {
            ARouter.getInstance().build(routePath).withString(bundle, value).navigation();
        } else {
            ARouter.getInstance().build(routePath).navigation();
        }
    }

    /**
     * 跳转并清除栈
     */

    public static void navigateClearStack(String routePath) {
        // NEW_TASK together with CLEAR_TASK finishes the activities of the existing task, so the
        // target becomes the root and Back does not return to earlier screens.
        applyNewTaskFlags(ARouter.getInstance().build(routePath)).navigation();
    }

    /**
     * 登录跳转
     */

    public static void navigateLoginInputCode(boolean type) {
        // type is forwarded unchanged as the boolean extra key_login_or_register.
        ARouter.getInstance().build("/login/LoginInputCodeActivity").withBoolean("key_login_or_register", type).navigation();
    }

    /**
     * 首页跳转
     */

    public static void navigateHomeWithParams(Map<String, String> params) {
        // Opens position 0 of the main screen chosen by package name; params become string extras
        // once empty values are dropped.
        navigateMainTab(0, params);
    }

    /**
     * 订单跳转
     */

    public static void navigateOrders() {
        // The order of checks matters: a variant reporting both usesOrdersPage and
        // usesCashOrderPage gets the orders page, and one reporting neither falls back to the
        // historical orders screen.
        AppConfig.Variant appState = AppConfig.CURRENT;
        if (appState.usesOrdersPage()) {
            ARouter.getInstance().build("/mine/OrdersAc").navigation();
        } else if (appState.usesCashOrderPage()) {
            ARouter.getInstance().build("/app/CashOrderActivity").navigation();
        } else {
            ARouter.getInstance().build("/app/HistoricalOrdersActivity").navigation();
        }
    }

    /**
     * 延期还款跳转
     */

    public static void navigatePostpone(OrderBean orderBean) {
        AppConfig.Variant appState = AppConfig.CURRENT;
        // When postponement is not supported this returns without navigating, and the caller gets
        // no signal.
        if (appState.supportsPostpone()) {
            ARouter.getInstance().build("/loan/PostponeActivity").withSerializable("orderBean", orderBean).navigation();
        }
    }

    /**
     * 跳转默认
     */
    public static void navigateLoanDefault() {
        // Same as navigateLoanPage(false), so loan_super_product is sent as false; cycleRoutes
        // also calls this after the last step of the flow.
        navigateLoanPage(false);
    }

    /**
     * 应用统一规则
     */

    public static void navigateToHome() {
        AppConfig.Variant appState = AppConfig.CURRENT;
        // Only the listed package names or a variant with usesOrdersPage navigate; any other
        // package falls through every branch and no screen opens. Unlike navigateMainTab there is
        // no default branch, and the tab is fixed at 1.
        String key = appState.getPackageName();
        if ("com.loan.cashpaddie".equals(key)) {
            ARouter.getInstance().build("/loan/BillActivity").navigation();
        } else if ("com.nigeria.ninemoney".equals(key)) {
            ARouter.getInstance().build("/app/HomeActivity").withInt("main_activity_position", 1).navigation();
        } else if ("com.credit.nicenaira".equals(key) || appState.usesOrdersPage()) {
            ARouter.getInstance().build("/app/MainActivity").withInt("main_activity_position", 1).navigation();
        } else if ("com.loan.tcredit".equals(key) || "com.nigeria.frimoni".equals(key)) {
            ARouter.getInstance().build("/app/CreditActivity").withInt("main_activity_position", 1).navigation();
        }
    }

    /**
     * 应用统一登录规则
     */

    public static void navigateAfterLogin() {
        AppConfig.Variant appState = AppConfig.CURRENT;
        // The same three-flag test picks the alternate screen in navigateLoanPage,
        // navigateBindBank and navigateBindDeduct. Passing variants open the number-input login in
        // the current task; others open the phone editing screen with the task cleared.
        if (appState.supportsPostpone() || appState.usesAddAccountFlow() || appState.usesInputNumLogin()) {
            navigateTo("/login/InputNumAc");
        } else {
            navigateClearStack("/login/EditPhoneActivity");
        }

    }

    /**
     * 网页跳转
     */

    public static void openWebPage(String url, String title, String pageEventName) {
        // The three values are passed unchanged as string extras to the web view screen.
        ARouter.getInstance().build("/basic/WebViewAc")
                .withString("title", title).withString("url", url).withString("pageEventName", pageEventName).navigation();

    }

    /**
     * 跳转到App 首页
     */

    public static void navigateMainTab(int position, Map<String, String> params) {
        // Every branch sets main_activity_position to the given position; only the target activity
        // depends on the package name, and unknown packages get /app/MainActivity.
        final String key = AppConfig.CURRENT.getPackageName();
        Postcard postcard;
        if ("com.loan.cashpaddie".equals(key)) {
            postcard = ARouter.getInstance().build("/app/CashActivity").withInt("main_activity_position", position);
        } else if ("com.nigeria.ninemoney".equals(key)) {
            postcard = ARouter.getInstance().build("/app/HomeActivity").withInt("main_activity_position", position);
        } else if ("com.credit.nicenaira".equals(key)) {
            postcard = ARouter.getInstance().build("/app/MainActivity").withInt("main_activity_position", position);
        } else if ("com.loan.tcredit".equals(key) || "com.nigeria.frimoni".equals(key)) {
            postcard = ARouter.getInstance().build("/app/CreditActivity").withInt("main_activity_position", position);
        } else {
            postcard = ARouter.getInstance().build("/app/MainActivity").withInt("main_activity_position", position);
        }

        // A null map skips extras; each remaining entry becomes one string extra on the same
        // Postcard.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue();
                // Entries whose value SourceUtils.isEmpty rejects are left out of the
                // postcard rather than sent as empty strings.
                if (!SourceUtils.isEmpty(v)) {
                    postcard.withString(k, v);
                }
            }
        }

        // Navigation runs once, after all extras are attached.
        postcard.navigation();
    }

    /**
     * Returns what withFlags returns, so the call can be chained before navigation.
     */
    public static Postcard applyNewTaskFlags(Postcard postcard) {
        return postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * 申请借款
     */

    public static void navigateLoanPage(boolean key) {
        // key is forwarded as loan_super_product to whichever screen is picked. The package-name
        // check comes first and always opens the confirm screen; other packages use the three-flag
        // test.
        AppConfig.Variant appState = AppConfig.CURRENT;
        final String name = appState.getPackageName();
        if ("com.loan.tcredit".equals(name)) {
            ARouter.getInstance().build("/loan/LoanConfirmActivity")
                    .withBoolean("loan_super_product", key).navigation();
        } else {
            if (appState.supportsPostpone() || appState.usesAddAccountFlow() || appState.usesInputNumLogin()) {
                ARouter.getInstance().build("/loan/LoanConfirmActivity")
                        .withBoolean("loan_super_product", key).navigation();
            } else {
                ARouter.getInstance().build("/loan/LoanOrderActivity")
                        .withBoolean("loan_super_product", key).navigation();
            }
        }

    }

    /**
     * With a non-negative position, the position is clamped to the last index, stored in
     * routeIndex and that route is opened; with three routes, position 5 becomes 2. A negative
     * position locates the caller's class among the loan group's routes to find its step. Nothing
     * happens when activity is null or the route list is null or empty.
     */
    public static void cycleRoutes(Context activity, int position) {
        List<String> routeList = RouteFlow.getRoutes();
        if (activity != null && routeList != null && routeList.size() != 0) {
            if (position >= 0) {
                if (position >= routeList.size()) {
                    position = routeList.size() - 1;
                }
                routeIndex = position;
                ARouter.getInstance().build(routeList.get(routeIndex)).navigation();
            } else {
                // Reads the set of generated group class names that ARouter caches in
                // SharedPreferences, copied so the stored set is not modified. If the loan group
                // class is absent, the block ends without any navigation.
                Set<String> routeMap = new HashSet<>(
                        activity.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).getStringSet(
                                "ROUTER_MAP",
                                new HashSet<>()));

                extract: {
                    // activity 与路由列表中的路由相符时，跳转至下一个路由
                    String tmpGroup = "com.alibaba.android.arouter.routes.ARouter$$Group$$" + "/loan".replace(
                            "/", "");
                    if (routeMap.contains(tmpGroup)) {
                        Map<String, RouteMeta> routeMap2 = new HashMap<>();

                        // Reflection creates the loan group, and loadInto fills routeMap2 with
                        // path to RouteMeta; any failure is printed and handled by the restart
                        // below.
                        try {
                            ((IRouteGroup) (Class.forName(tmpGroup).getConstructor()).newInstance()).loadInto(
                                    routeMap2);
                            for (String i : routeMap2.keySet()) {
                                RouteMeta tmpRoute = routeMap2.get(i);
                                // A path whose destination equals the caller's class marks the
                                // current step. For routes [A, B, C] with the caller at B (index
                                // 1), C opens and routeIndex becomes 2. With the caller at C,
                                // navigateLoanDefault runs and routeIndex becomes 3, one past the
                                // end.
                                if (tmpRoute != null && tmpRoute.getDestination().equals(activity.getClass())) {
                                    if (routeList.contains(i)) {
                                        int index = routeList.indexOf(i);
                                        if (index < routeList.size() - 1) {
                                            ARouter.getInstance().build(
                                                    routeList.get(index + 1)).navigation();
                                        } else {
                                            RouteNavigator.navigateLoanDefault();
                                        }
                                        RouteNavigator.routeIndex = index + 1;
                                    } else {
                                        // The caller is a loan screen outside the flow, so the
                                        // flow restarts at its first route.
                                        RouteNavigator.routeIndex = 0;
                                        ARouter.getInstance().build(
                                                routeList.get(RouteNavigator.routeIndex)).navigation();
                                    }

                                    // Leaves the labelled block so that the restart below is
                                    // skipped once a match is handled.
                                    break extract;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Reached when no loan route points at the caller's class or reflection
                        // failed: the flow restarts at its first route.
                        RouteNavigator.routeIndex = 0;
                        ARouter.getInstance().build(routeList.get(RouteNavigator.routeIndex)).navigation();
                    }
                }
            }

        }
    }

    /**
     * 启动路由流
     */

    public static void startRouteFlow(Context activity) {
        // A negative position makes cycleRoutes locate the caller in the flow instead of opening a
        // fixed index.
        cycleRoutes(activity, -1);
    }

    /**
     * 绑定银行卡
     */

    public static void navigateBindBank(Activity activity, Boolean key) {
        AppConfig.Variant appState = AppConfig.CURRENT;
        // Passing variants open the add-account screen with isChoiceContact true and without a
        // result. Others open the bind screen for a result with request code 16, which comes back
        // to this activity's onActivityResult. key is unboxed for withBoolean, so it must not be
        // null.
        if (appState.supportsPostpone() || appState.usesAddAccountFlow() || appState.usesInputNumLogin()) {
            ARouter.getInstance().build("/loan/AddBankAccountActivity").
                    withBoolean("isChoiceContact", true).
                    withBoolean("loan_super_product", key).navigation();
        } else {
            ARouter.getInstance().build("/loan/BindBankAccountActivity").
                    withBoolean("loan_super_product", key).navigation(activity, 16);
        }

    }

    /**
     * 绑定代扣
     */

    public static void navigateBindDeduct(boolean key) {
        AppConfig.Variant appState = AppConfig.CURRENT;
        // Both screens get fromScene loan_confirm and loan_super_product; only the path depends on
        // the three-flag test.
        if (appState.supportsPostpone() || appState.usesAddAccountFlow() || appState.usesInputNumLogin()) {
            ARouter.getInstance().build("/loan/OpenWithholdingGuideActivity")
                    .withString("fromScene", "loan_confirm").withBoolean("loan_super_product", key).navigation();
        } else {
            ARouter.getInstance().build("/loan/BindDeductGuideActivity")
                    .withString("fromScene", "loan_confirm").withBoolean("loan_super_product", key).navigation();
        }

    }

    /**
     * 唤起WhatsApp
     */

    public static void openWhatsApp(Context context, String phone) {
        // Any exception, such as no app able to handle the URL, is caught and printed, so the call
        // fails silently.
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            // NEW_TASK lets this start from a non-Activity context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // phone and a fixed greeting go into the query of the send URL as they are; nothing is
            // encoded here.
            String url = "https://api.whatsapp.com/send?phone=" + phone + "&text=Hola QuickLend &source=&data=";
            i.setData(Uri.parse(url));
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by cycleRoutes on each navigation. After the last step it holds the list size, which
     * is not a valid index.
     */
    public static int routeIndex = 0;

}
