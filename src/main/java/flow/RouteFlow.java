/*
 * Hands out the application steps' route paths in their fixed order.
 */
package flow;

import java.util.Arrays;
import java.util.List;

/** The loan application's steps, in order. */
public class RouteFlow {
    /**
     * A fixed-size list shared by every caller: add or remove throws.
     */
    private static final List<String> ROUTES = Arrays.asList(
            "/loan/BasicInfoActivity",
            "/loan/JobInfoActivity",
            "/loan/EmergentContactActivity",
            "/loan/AddBankAccountActivity");

    public static List<String> getRoutes() {
        return ROUTES;
    }
}
