/*
 * Checks the Build constants against markers that emulator images put there.
 */
package com.common.lib.utils;

import android.content.Context;
import android.os.Build;

public class EmulatorUtils {
    /**
     * True when the build fields name an emulator image.
     */
    public static boolean isEmulator(Context context) {
        // Any one match is enough; for example, HARDWARE "ranchu" alone returns true even when the
        // fingerprint looks like a real device.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }
}
