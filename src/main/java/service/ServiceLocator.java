package service;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;

/** Looks up services registered with the router; null when none is. */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /** Whether the user lets the app show notifications. */
    public static Notifications getInstance(Context context) {
        return new Notifications(context);
    }

    public static class Notifications {
        private final Context context;

        Notifications(Context context) {
            this.context = context;
        }

        public boolean isEnabled() {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    public <T> T getService(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
