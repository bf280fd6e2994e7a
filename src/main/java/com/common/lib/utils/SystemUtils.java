/*
 * Hands a url to whichever app handles ACTION_VIEW for it.
 */
package com.common.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SystemUtils {
    /**
     * Opens the url in the browser.
     */
    public static void goBrowser(Context context, String url) {
        // startActivity throws ActivityNotFoundException when no installed app can view the url.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
