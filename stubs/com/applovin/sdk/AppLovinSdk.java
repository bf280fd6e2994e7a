/*
 * Stand-in for the AppLovin ad SDK (not served here, and no ad service is rebuilt): showing the
 * mediation debugger logs under the tag AppLovinSdk that it was shown.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    private final String packageName;

    private AppLovinSdk(Context context) {
        packageName = context.getPackageName();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context);
        }
        return instance;
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "Mediation debugger shown for " + packageName);
    }
}
