/*
 * Stand-in for Play services' advertising id client (not served here). The device's id is kept
 * in the secure setting advertising_id, created once when unset; all zeros means that the user
 * opted out of ad personalisation.
 */
package com.google.android.gms.ads.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String id = Settings.Secure.getString(resolver, "advertising_id");
        if (id == null) {
            id = UUID.randomUUID().toString();
            Settings.Secure.putString(resolver, "advertising_id", id);
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
