package com.tordarel.cash.module.interaction;

import android.content.Context;

/**
 * The object that the task page reaches as window.fruitboom. The page calls no native method of
 * it yet.
 */
public class AppJsBridge {
    private final Context context;

    public AppJsBridge(Context context) {
        this.context = context;
    }
}
