package com.valvalio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvalio.utils.ActivityStack;
import com.valvalio.weight.EmbaRefreshFooter;
import com.valvalio.weight.EmbaRefreshHeader;

/**
 * The application: holds the application context for the helpers that have no other, sets up the
 * image and log libraries and the refresh layout's default header and footer, and tracks whether
 * a screen of the app is in the foreground.
 */
public class EMApplication extends Application {
    private static Context appContext;
    /**
     * True while one of the app's activities is resumed; the push receiver reads it.
     */
    public static boolean isForeground;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line runs. The Application lives as long as the
        // process, so the static field keeps no screen alive.
        appContext = this;
        Fresco.initialize(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // These run before any screen exists, so every SmartRefreshLayout that sets no header or
        // footer of its own gets these two.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new EmbaRefreshHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new EmbaRefreshFooter(context));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Paused clears the flag and Resumed sets it. On a switch between two screens the
                // old one pauses before the new one resumes, so the flag ends true. It stays false
                // only while no screen of the app is resumed.
                isForeground = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                isForeground = false;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Every destroyed activity, whichever screen it is, is handed to ActivityStack
                // here.
                ActivityStack.getInstance().removeActivity(activity);
            }
        });
    }
}
