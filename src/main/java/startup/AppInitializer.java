package startup;

import android.app.Application;

import app.AppHolder;

/**
 * Runs once per AppHolder.init; marks the SDK's global context as ready.
 */
public class AppInitializer {
    public static void init(Application app) {
        AppHolder.initialized = app != null;
    }
}
