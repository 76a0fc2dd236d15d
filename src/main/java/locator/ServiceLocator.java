package locator;

import com.alibaba.android.arouter.launcher.ARouter;

/** The app's router: ARouter. */
public class ServiceLocator {
    public static ARouter getInstance() {
        return ARouter.getInstance();
    }
}
