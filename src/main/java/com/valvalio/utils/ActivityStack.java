package com.valvalio.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈维护类
 */

public class ActivityStack {
    /**
     * Ordinary activities; finishActivities closes all of them at once.
     */
    private List<Activity> mActivities = new ArrayList<>();
    /**
     * A separate group that can be finished without touching the ordinary list.
     */
    private List<Activity> mPinnedActivities = new ArrayList<>();
    /**
     * Whether the destroy listener that prunes the ordinary list is registered.
     */
    private boolean mCallbacksRegistered;

    /**
     * Lazy holder: the single instance is created on first getInstance call.
     */
    public static class InstanceHolder {
        private static ActivityStack INSTANCE = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Duplicates are ignored, so finish runs at most once per activity per clear.
     */
    public void addActivity(Activity activity) {
        if (!mCallbacksRegistered) {
            registerCallbacks(activity.getApplication());
        }
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    private void registerCallbacks(Application application) {
        mCallbacksRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                mActivities.remove(a);
            }
        });
    }

    public void addPinnedActivity(Activity activity) {
        if (!mPinnedActivities.contains(activity)) {
            mPinnedActivities.add(activity);
        }
    }

    public void finishPinnedActivities() {
        // Finished activities are removed only by the clear below.
        for (Activity activity : mPinnedActivities) {
            activity.finish();
        }
        mPinnedActivities.clear();
    }

    public void finishActivities() {
        for (Activity activity : mActivities) {
            activity.finish();
        }
        mActivities.clear();
    }
}
