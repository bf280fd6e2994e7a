package com.common.lib.utils;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Shows a short toast; it needs a live activity of the app, and without one nothing shows.
     */
    public static void show(String message) {
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        if (activity != null) {
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
