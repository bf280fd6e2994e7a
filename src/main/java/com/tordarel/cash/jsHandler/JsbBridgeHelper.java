package com.tordarel.cash.jsHandler;

import com.cocos.lib.JsbBridge;

public class JsbBridgeHelper {
    /**
     * Sends an event to the game over the engine's bridge.
     */
    public static void sendEvent(String key, String value) {
        JsbBridge.sendToScript(key, value);
    }
}
