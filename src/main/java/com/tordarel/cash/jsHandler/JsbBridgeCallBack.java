package com.tordarel.cash.jsHandler;

import android.app.Activity;
import android.content.Intent;

import com.cocos.lib.JsbBridge;
import com.common.lib.utils.LogUtils;
import com.tordarel.cash.module.interaction.InteractionActivity;

/**
 * Answers the game's bridge calls that the hosting activity does not handle itself:
 * openInteractionWeb opens the interaction screen with the task JSON as the extra "params";
 * any other key is logged.
 */
public class JsbBridgeCallBack implements JsbBridge.ICallback {
    private final Activity activity;

    public JsbBridgeCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScript(String key, String params) {
        switch (key) {
            case "openInteractionWeb":
                activity.startActivity(new Intent(activity, InteractionActivity.class).putExtra("params", params));
                break;
            default:
                LogUtils.getInstance().logE("Unhandled bridge call " + key + ": " + params);
                break;
        }
    }
}
