/*
 * Application entry that sets up shared state before any screen runs: a main-thread handler, the
 * game's texts, and the advertising id fetch in the background.
 */
package com.tordarel.cash;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.common.lib.utils.GoogleAdId;
import com.tordarel.cash.config.ConfigHelper;

public class App extends Application {
    private static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        ConfigHelper.getInstance().init(this);
        GoogleAdId.requestAdId(this);
    }

    /**
     * A handler on the main thread.
     */
    public static Handler getHandler() {
        // This is null until onCreate has run.
        return handler;
    }
}
