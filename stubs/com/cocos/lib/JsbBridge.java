/*
 * Stand-in for the game engine's JS bridge. sendToScript is the app's call into the game: with no
 * engine here, each event is logged under the tag JsbBridge as "key: value". sendToNative is the
 * game's side: it hands a call to the registered callback.
 */
package com.cocos.lib;

import android.util.Log;

public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    public static void sendToScript(String arg0, String arg1) {
        Log.i("JsbBridge", arg0 + ": " + arg1);
    }

    public static void sendToNative(String arg0, String arg1) {
        if (callback != null) {
            callback.onScript(arg0, arg1);
        }
    }
}
