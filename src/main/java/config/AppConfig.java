package config;

/** The build variant: this app's package name and which of the shared flows it uses. */
public class AppConfig {
    public static final Variant CURRENT = new Variant("com.nigeria.quickash", true, false, false, true, true);

    public static class Variant {
        private final String packageName;
        private final boolean ordersPage;
        private final boolean cashOrderPage;
        private final boolean postpone;
        private final boolean addAccountFlow;
        private final boolean inputNumLogin;

        public Variant(String packageName, boolean ordersPage, boolean cashOrderPage, boolean postpone,
                       boolean addAccountFlow, boolean inputNumLogin) {
            this.packageName = packageName;
            this.ordersPage = ordersPage;
            this.cashOrderPage = cashOrderPage;
            this.postpone = postpone;
            this.addAccountFlow = addAccountFlow;
            this.inputNumLogin = inputNumLogin;
        }

        public String getPackageName() {
            return packageName;
        }

        public boolean usesOrdersPage() {
            return ordersPage;
        }

        public boolean usesCashOrderPage() {
            return cashOrderPage;
        }

        public boolean supportsPostpone() {
            return postpone;
        }

        public boolean usesAddAccountFlow() {
            return addAccountFlow;
        }

        public boolean usesInputNumLogin() {
            return inputNumLogin;
        }
    }

    /** The dark title-bar look of some variants; this app uses the light one. */
    public static boolean isNightMode() {
        return false;
    }

    /** The tablet layout of some variants; this app has none. */
    public static boolean isPad() {
        return false;
    }
}
