/*
 * A single logger that writes error-level messages under one fixed tag.
 */
package com.common.lib.utils;

import android.util.Log;

public class LogUtils {
    private static final LogUtils INSTANCE = new LogUtils();
    private static final String TAG = "LogUtils";

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public void logE(String message) {
        // String.valueOf turns a null message into "null", so the log call still gets a string.
        Log.e(TAG, String.valueOf(message));
    }
}
