package com.common.lib.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's activities in the order they were created, so toasts and the loading dialog
 * can find the newest one still alive.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityManager getActivityManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isDestroyed()) {
                return activity;
            }
            activities.remove(i);
        }
        return null;
    }
}
