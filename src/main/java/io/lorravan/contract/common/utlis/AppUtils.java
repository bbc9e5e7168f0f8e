/*
 * Keeps the process's Application and a debug flag in static fields of AppState and hands them out
 * through getApp and isDebug. AppState.init should run before getApp is needed, and only the first
 * Application it receives is kept, while setApplication replaces it unconditionally. When nothing
 * is stored, getApp tries one reflective fallback and stores the result, so later calls return
 * that same object.
 */
package io.lorravan.contract.common.utlis;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public final class AppUtils {
    private AppUtils() {
    }

    public static Application getApp() {
        if (AppState.getApplication() == null) {

            // Any Throwable from the reflective lookup becomes a RuntimeException, so this path
            // never returns null.
            try {
                // Falls back to the layout preview's current context via reflection.
                Class<?> clazz = Class.forName("com.android.layoutlib.bridge.impl.RenderAction");
                Method method = clazz.getDeclaredMethod("getCurrentContext");
                ContextApplication application = new ContextApplication((Context) method.invoke(null));
                AppState.setApplication(application);
            } catch (Throwable e) {
                throw new RuntimeException("please invoke x.Ext.init(app) on Application#onCreate() " +
                        "and register your Application in manifest.");
            }
        }
        return AppState.getApplication();
    }

    public static boolean isDebug() {
        return AppUtils.AppState.isDebug();
    }

    /**
     * Turns a plain Context into an Application by attaching it as the base context, so Context
     * calls delegate to it.
     */
    private static class ContextApplication extends Application {
        public ContextApplication(Context context) {
            this.attachBaseContext(context);
        }
    }

    public static class AppState {
        private static boolean debug;
        private static Application application;

        private AppState() {
        }

        static Application getApplication() {
            return AppState.application;
        }

        static boolean isDebug() {
            return AppState.debug;
        }

        static void setApplication(Application app) {
            AppState.application = app;
        }

        static public void init(Application app) {
            if (AppState.application == null) {
                AppState.application = app;
            }
        }

        public static void setDebug(boolean debug) {
            AppState.debug = debug;
        }
    }
}
