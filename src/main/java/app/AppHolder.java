/*
 * Static holder for the Application and an API token. init stores the application before running
 * AppInitializer, so startup code can already call getApplication.
 */
package app;

import startup.AppInitializer;

import android.app.Application;

public abstract class AppHolder
{
    public static boolean initialized;

    public static Application application;

    public static String apiToken;

    public static void init(Application app){

        application=app;
        AppInitializer.init(app);

    }

    public static void setApiToken(String apiToken) {
        AppHolder.apiToken = apiToken;
    }

    public static String getApiToken() {
        return AppHolder.apiToken;
    }

    public static Application getApplication() {
        return application;
    }
}
