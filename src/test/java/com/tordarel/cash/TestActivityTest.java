/*
 * Opens TestActivity on its own and checks the device facts it displays and what its buttons do.
 * Buttons are found by label: click() walks the view tree down from the content view and clicks
 * each TextView whose text equals the label. Logins go to the server from AppTestBase, so their
 * toasts and events are awaited.
 */
package com.tordarel.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordarel.cash.common.UserInfoHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class TestActivityTest extends AppTestBase {
    private TestActivity open() {
        return Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    private static String text(TestActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the layout's button that shows label. */
    private static void click(View view, String label) {
        // Every matching view is clicked, not just the first, and each click must report that a
        // listener handled it.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            assertTrue(view.performClick());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    private static void click(TestActivity activity, String label) {
        click(activity.findViewById(android.R.id.content), label);
    }

    @Test
    public void showsTheDeviceFacts() {
        // awaitAdId(null) sets nothing and returns the id GoogleAdId settled on, which the screen
        // must show after its label.
        String adId = awaitAdId(null);
        TestActivity activity = open();
        assertEquals("设备GAID: " + adId, text(activity, R.id.txt_gaid));
        assertEquals("false", text(activity, R.id.txt_emulator));
        assertTrue(text(activity, R.id.txt_build_model).contains("\n - MODEL=" + Build.MODEL));
    }

    @Test
    public void adButtonOpensTheMediationDebugger() {
        click(open(), "Mediation debugger");
        // The mediation debugger logs one line under AppLovinSdk each time it is shown.
        assertEquals(1, ShadowLog.getLogsForTag("AppLovinSdk").size());
    }

    @Test
    public void privacyButtonStartsTheSettingsOrLogsTheFailure() {
        TestActivity activity = open();
        click(activity, "Ads privacy settings");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The first click starts the ads privacy settings with only the new-task flag set.
        assertEquals("com.google.android.gms.settings.ADS_PRIVACY", started.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());

        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // no activity resolves, so the second click fails; the screen must log that failure once
        // with the action in the message and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity, "Ads privacy settings");
        assertEquals(1, ShadowLog.getLogsForTag("LogUtils").stream().filter(log -> log.msg.contains("ADS_PRIVACY")).count());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deviceLoginUsesTheTrimmedIdOrTheAndroidId() {
        TestActivity activity = open();
        // With the field empty the server refuses the login, and its error text is the only toast.
        click(activity, "Device login");
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("A required parameter is missing", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.et_device_no)).setText("  device-1 ");
        // The spaces around device-1 are trimmed before login: setting the Android ID to device-1
        // and clearing the field then yields the same login event, so an empty field falls back to
        // the Android ID.
        click(activity, "Device login");
        await(() -> events("login").size() == 1);
        String typedUser = UserInfoHelper.getInstance().getUserInfo().user_id;

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ((TextView) activity.findViewById(R.id.et_device_no)).setText("");
        click(activity, "Device login");
        await(() -> events("login").size() == 2);
        assertEquals(events("login").get(0), events("login").get(1));
        assertTrue(events("login").get(0).contains(typedUser));
    }
}
