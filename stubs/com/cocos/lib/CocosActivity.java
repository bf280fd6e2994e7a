/*
 * Stand-in for the game engine's host activity: the engine is not rebuilt here, so the activity
 * shows an empty view where the engine would draw the game.
 */
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
