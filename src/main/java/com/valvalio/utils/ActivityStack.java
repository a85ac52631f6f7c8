/*
 * Keeps two in-memory lists of activities, a general one and a pinned one, in one process-wide
 * instance so any screen can later close a whole group at once. Adding skips an activity already
 * in the list. Each finish method calls finish() on every entry before emptying its list, so a
 * second call only touches activities added since.
 */
package com.valvalio.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈维护类
 */

public class ActivityStack {
    private List<Activity> mActivities = new ArrayList<>();
    private List<Activity> mPinnedActivities = new ArrayList<>();

    /**
     * The nested holder is initialised on the first getInstance call, which creates the single
     * shared stack.
     */
    public static class InstanceHolder {
        private static ActivityStack INSTANCE = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * Called when an activity is destroyed, so the list holds no finished screens.
     */
    public void removeActivity(Activity activity) {
        // Only the general list is pruned here; pinned entries leave only through
        // finishPinnedActivities.
        mActivities.remove(activity);
    }

    public void addPinnedActivity(Activity activity) {
        if (!mPinnedActivities.contains(activity)) {
            mPinnedActivities.add(activity);
        }
    }

    public void finishPinnedActivities() {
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
