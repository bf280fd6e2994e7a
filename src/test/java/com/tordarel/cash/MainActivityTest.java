/*
 * Drives MainActivity the way the game would: each test calls JsbBridge.sendToNative with a key
 * and checks what the activity does in return, whether that is an activity it starts, a toast, or
 * an event sent back to the game and read with events(key). launch() sets up a fresh activity and
 * keeps its controller, which leaveAndReturn() needs, so launch() must come first. Logins and play
 * time go to the server from AppTestBase, so their results arrive asynchronously and are waited
 * for with await().
 */
package com.tordarel.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.cocos.lib.JsbBridge;
import com.common.lib.net.Url;
import com.tordarel.cash.common.UserInfoHelper;
import com.tordarel.cash.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import rxhttp.RxHttp;

public class MainActivityTest extends AppTestBase {
    /**
     * Set by launch(); leaveAndReturn() and the play-time test move this activity through its
     * lifecycle.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Calls key from the game, then answers the activity it started for result with data. */
    private void signIn(MainActivity activity, String key, int requestCode, Intent data) {
        // The empty argument is the game's request, and the activity must answer by starting an
        // activity for result with the expected request code.
        JsbBridge.sendToNative(key, "");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        // Tests pass null data here to model a sign-in that returned no data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** Leaves the activity and comes back after the given milliseconds. */
    private void leaveAndReturn(long millis) throws InterruptedException {
        controller.pause().stop();
        // A real sleep, so this wall-clock delay lies between stop and restart; the away-time
        // tests depend on it.
        Thread.sleep(millis);
        controller.restart().resume();
    }

    @Test
    public void googleSignInLogsInAndTellsTheGame() {
        MainActivity activity = launch();
        signIn(activity, "openLoginGoogle", 1, new Intent().putExtra("id_token", "google-token"));
        // The login goes through the server, so the event is awaited; the expected payload then
        // embeds the user id stored by that login.
        await(() -> !events("login").isEmpty());
        String userId = UserInfoHelper.getInstance().getUserInfo().user_id;
        assertEquals(Collections.singletonList("{\"user_id\":\"" + userId + "\"}"), events("login"));

        // A second sign-in with no data must show the cancel toast and add no second login event.
        signIn(activity, "openLoginGoogle", 1, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Sign-in cancelled"));
        assertEquals(1, events("login").size());
    }

    @Test
    public void faceBookSignInLogsInAndAnErrorShowsAToast() {
        MainActivity activity = launch();
        // An error extra shows its text as the toast; the null-data result after it shows no
        // toast, so the count stays at 1.
        signIn(activity, "openLoginFaceBook", 64206, new Intent().putExtra("error", "network down"));
        assertEquals("network down", ShadowToast.getTextOfLatestToast());
        signIn(activity, "openLoginFaceBook", 64206, null);
        assertEquals(1, ShadowToast.shownToastCount());

        signIn(activity, "openLoginFaceBook", 64206, new Intent().putExtra("access_token", "fb-token"));
        await(() -> !events("login").isEmpty());
        assertTrue(events("login").get(0).contains(UserInfoHelper.getInstance().getUserInfo().user_id));
    }

    @Test
    public void refusedLoginShowsTheErrorText() throws InterruptedException {
        MainActivity activity = launch();
        // The server refuses an empty id token and its error text becomes the toast, while no
        // login event reaches the game.
        signIn(activity, "openLoginGoogle", 1, new Intent().putExtra("id_token", ""));
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("A required parameter is missing", ShadowToast.getTextOfLatestToast());
        assertTrue(events("login").isEmpty());
    }

    @Test
    public void interactionWebOutOpensTheLinkAndReportsTheTimeAwayOnce() throws InterruptedException {
        // Passing null sets no ad id and only waits until GoogleAdId holds the device's current
        // one, which the opened link must carry in place of {GAID}.
        String adId = awaitAdId(null);
        MainActivity activity = launch();
        JsbBridge.sendToNative("openInteractionWebOut", "http://127.0.0.1/offer?gaid={GAID}");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/offer?gaid=" + adId, browser.getDataString());

        // 1100 ms away is reported in whole seconds as time 1; the second return adds no event, so
        // the report is sent once.
        leaveAndReturn(1100);
        assertEquals(Collections.singletonList("{\"time\":1}"), events("interactiveShow"));
        leaveAndReturn(0);
        assertEquals(1, events("interactiveShow").size());
    }

    @Test
    public void zeroAdIdAsksTheGameToGuideTheUser() {
        awaitAdId("00000000-0000-0000-0000-000000000000");
        MainActivity activity = launch();
        JsbBridge.sendToNative("openInteractionWebOut", "http://127.0.0.1/offer?gaid={GAID}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Collections.singletonList("1"), events("adGaidGuide"));
    }

    @Test
    public void newbieTaskOpensWithTheUserAndReportsAReachedTaskTime() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.user_id = "u42";
        UserInfoHelper.getInstance().setUserInfo(user);
        MainActivity activity = launch();
        // {uid} is replaced by the user id set above, u42, and the task needs 1 second away.
        JsbBridge.sendToNative("openNewbieTask", "{\"task_id\":\"7\",\"task_link\":\"http://127.0.0.1/t?uid={uid}\",\"task_time\":1}");
        assertEquals("http://127.0.0.1/t?uid=u42", shadowOf(activity).getNextStartedActivity().getDataString());

        // 1100 ms away reaches the 1-second task time, so the game gets the time together with the
        // task id.
        leaveAndReturn(1100);
        assertEquals(Collections.singletonList("{\"time\":1,\"task_id\":\"7\"}"), events("openNewbieTaskShow"));
    }

    @Test
    public void newbieTaskReportsNothingWhenTooShortOrMalformed() throws InterruptedException {
        MainActivity activity = launch();
        // Here task_time is 90 and the return is immediate, so the time away falls short and no
        // openNewbieTaskShow event is sent.
        JsbBridge.sendToNative("openNewbieTask", "{\"task_id\":\"7\",\"task_link\":\"http://127.0.0.1/t\",\"task_time\":90}");
        assertEquals("http://127.0.0.1/t", shadowOf(activity).getNextStartedActivity().getDataString());
        leaveAndReturn(0);
        assertTrue(events("openNewbieTaskShow").isEmpty());

        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The JSON stops after task_id, so it cannot be parsed and no activity is started.
        JsbBridge.sendToNative("openNewbieTask", "{\"task_id\":");
        assertNull(shadowOf(fresh).getNextStartedActivity());
    }

    @Test
    public void playTimeReportsEachFullMinuteLeavingOutTimeAway() throws InterruptedException {
        // The TestScheduler replaces the computation scheduler before launch(), so schedulers
        // obtained during launch read virtual time moved only by advanceTimeBy; AppTestBase resets
        // the handler after each test.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        launch();
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        // Trace: 30 s of play, then 100 s away while stopped; the total must still be 0, and the
        // looper idle plus the real sleep give any report time to reach the server. After
        // resuming, 30 s more makes 60 s of play, one full minute, while the 100 s away are left
        // out.
        controller.pause().stop();
        clock.advanceTimeBy(100, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertEquals(0, totalPlayTime());
        controller.restart().resume();
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        await(() -> totalPlayTime() == 60);
    }

    private long totalPlayTime() {
        // Sends a duration of 0 and reads back the Long the server answers, which this test treats
        // as the total reported so far.
        return RxHttp.get(Url.wow_duration).add("duration", 0).toObservableResponse(Long.class).blockingFirst();
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() {
        MainActivity activity = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back is consumed and only warns; the second, well within three seconds,
        // finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
