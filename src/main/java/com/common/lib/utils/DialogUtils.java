/*
 * Holds at most one blocking progress dialog in a static field, which show replaces and
 * dismissLoading clears.
 */
package com.common.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The loading dialog, shown over the newest activity while a request runs.
 */
public class DialogUtils {
    private static Dialog loading;

    public static void show() {
        // Closing the old dialog first keeps only one loading dialog on screen.
        dismissLoading();
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        // With no live activity, nothing shows and loading stays null.
        if (activity == null) {
            return;
        }
        loading = new Dialog(activity);
        loading.setContentView(new ProgressBar(activity));
        // It cannot be cancelled by the user, so only dismissLoading removes it.
        loading.setCancelable(false);
        loading.show();
    }

    public static void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
