package com.tordarel.cash.http;

import android.text.TextUtils;

import com.tordarel.cash.config.ConfigHelper;

public class ErrorHelper {
    /**
     * The game's text for an error code, or the server's own message when it has none.
     */
    public static String getErrorText(int code, String msg) {
        String text = ConfigHelper.getInstance().getLandErrByKey(code);
        return TextUtils.isEmpty(text) ? msg : text;
    }
}
