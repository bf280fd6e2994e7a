/*
 * Opens the AppLovin SDK's mediation debugger screen, using the SDK instance fetched through the
 * given activity.
 */
package com.common.lib.ad.appLovin;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

public class ApplovinManger {
    public static void showMediationDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }
}
