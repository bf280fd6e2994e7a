package com.tordarel.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.cocos.lib.JsbBridge;
import com.tordarel.cash.module.interaction.InteractionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the launcher does: the activity named by the manifest's launcher intent,
 * brought to resumed, with what the game receives over the bridge printed. The README's start
 * command runs this class.
 */
public class LaunchTest extends AppTestBase {
    @Test
    public void launcherStartsMainActivityWithTheBridge() {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(controller.get()));
        System.out.println("MainActivity resumed; game server on port " + server.getPort());

        JsbBridge.sendToNative("openInteractionWeb", "{\"ia_link\":\"http://127.0.0.1/\"}");
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(InteractionActivity.class.getName(), started.getComponent().getClassName());
    }
}
