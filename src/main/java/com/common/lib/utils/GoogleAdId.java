package com.common.lib.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Fetches the device's advertising id off the main thread, as Play services requires, and keeps
 * it for getAdid(), which answers null until the first fetch is done.
 */
public class GoogleAdId {
    private static volatile String adid;

    public static void requestAdId(Context context) {
        Context appContext = context.getApplicationContext();
        new Thread(() -> adid = AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId()).start();
    }

    public static String getAdid() {
        return adid;
    }
}
