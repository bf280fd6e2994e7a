/*
 * Exercises InteractionActivity, the web task screen, as reached from the game: open() passes the
 * bridge call through MainActivity and sets up the activity from the intent it started. Because
 * Robolectric loads no real page, the tests drive loading, titles, progress and errors by calling
 * the WebView's clients through shadows, and tap() sends real touch events. Tasks, rewards and
 * refusals come from the server in AppTestBase; what reaches the game is read with events(key),
 * and dialogs with ShadowDialog.
 */
package com.tordarel.cash.module.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cocos.lib.JsbBridge;
import com.common.lib.net.Url;
import com.common.lib.utils.GsonUtils;
import com.tordarel.cash.AppTestBase;
import com.tordarel.cash.MainActivity;
import com.tordarel.cash.R;
import com.tordarel.cash.model.InteractiveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import rxhttp.RxHttp;

public class InteractionTest extends AppTestBase {
    /**
     * Both fields are replaced on each open(), so a test that opens several times checks only the
     * latest screen.
     */
    private InteractionActivity activity;
    private WebView webView;

    private static InteractiveInfo serverTask() {
        // Fetches a task from the server so a test can edit it and pass it back as JSON.
        return RxHttp.get(Url.interactive_get_ad).toObservableResponse(InteractiveInfo.class).blockingFirst();
    }

    /** Opens the screen from the game's bridge call, as MainActivity hands it on. */
    private void open(String params) {
        // A MainActivity must exist to receive the bridge call; the intent it starts carries the
        // params into InteractionActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsbBridge.sendToNative("openInteractionWeb", params);
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(InteractionActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.web_view);
    }

    private void pageFinished() {
        // Reports the last loaded URL as finished; the tests do this before counting time and to
        // make a load error show.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    }

    private void tap() {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, so the web view sees a complete tap.
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void activeTimeEarnsTheRewardAndTheNextTaskFollows() throws InterruptedException {
        String adId = awaitAdId(null);
        InteractiveInfo task = serverTask();
        // A 1-second goal lets the 1100 ms sleep below reach it.
        task.ia_duration = 1;
        open(GsonUtils.toJson(task));
        // The link is loaded with {GAID} replaced by the current ad id.
        assertEquals(task.ia_link.replace("{GAID}", adId), shadowOf(webView).getLastLoadedUrl());

        pageFinished();
        Thread.sleep(1100);
        tap();
        // Back after the goal shows the reward dialog instead of leaving: x10 earned now and x20
        // offered for the next task, and the game is told a love balance of 10.
        activity.onBackPressed();
        await(() -> ShadowDialog.getLatestDialog() instanceof InteractionRewardDialog);
        InteractionRewardDialog reward = (InteractionRewardDialog) ShadowDialog.getLatestDialog();
        assertEquals("x10", text(reward, R.id.txt_reward_number));
        assertEquals("x20", text(reward, R.id.txt_next_task_reward));
        assertEquals("Next task", text(reward, R.id.txt_button));
        await(() -> !events("wowSyncBalance").isEmpty());
        assertEquals(Collections.singletonList("{\"love\":10}"), events("wowSyncBalance"));

        // The next-task button loads the second task's link, again with the ad id filled in.
        reward.findViewById(R.id.txt_button).performClick();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("/task/2?gaid=" + adId));
    }

    @Test
    public void backBeforeTheGoalAsksToStayOrLeave() {
        open(GsonUtils.toJson(serverTask()));
        pageFinished();
        // Before the goal, back opens the stay-or-leave dialog at 0 of 30 seconds, and its main
        // button closes it and keeps the screen.
        activity.onClickBack(null);
        InteractionDialog dialog = (InteractionDialog) ShadowDialog.getLatestDialog();
        assertEquals("0/30s", text(dialog, R.id.txt_progress));
        dialog.findViewById(R.id.txt_button).performClick();
        assertFalse(dialog.isShowing());

        activity.onClickBack(null);
        // The other button leaves; after 200 ms of main-looper time the game receives an
        // interactiveGetAd event whose payload has ia_reward_love 10.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_still).performClick();
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await(() -> !events("interactiveGetAd").isEmpty());
        assertTrue(events("interactiveGetAd").get(0).contains("\"ia_reward_love\":10"));
    }

    @Test
    public void refusedAwardIsSentToTheGame() {
        // With a goal of 0 seconds, back claims the award at once; the server refuses the unknown
        // token and its text goes to the game.
        open("{\"ia_token\":\"unknown\",\"ia_link\":\"http://127.0.0.1/t\",\"ia_duration\":0}");
        activity.onBackPressed();
        await(() -> !events("interactiveAward").isEmpty());
        assertEquals(Collections.singletonList("This reward is not available"), events("interactiveAward"));
    }

    @Test
    public void pageShowsTitleProgressAndErrorWithRetry() {
        open("{\"ia_link\":\"http://127.0.0.1/t\",\"ia_duration\":30}");
        // Mixed content is allowed in compatibility mode, so an https page may still load some
        // http resources.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Task 1");
        assertEquals("Task 1", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());

        View error = activity.findViewById(R.id.layout_error);
        // The error layout shows only once the page finishes after an error, and retry hides it
        // again.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", "http://127.0.0.1/t");
        pageFinished();
        assertEquals(View.VISIBLE, error.getVisibility());
        activity.findViewById(R.id.txt_retry).performClick();
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void linkErrorsCloseTheScreen() {
        // Each open() sets up a new MainActivity and InteractionActivity, so the four cases run in
        // turn: unparseable params, an empty link and two ad id states, each of which closes the
        // screen.
        open("not json");
        assertTrue(activity.isFinishing());

        open("{\"ia_link\":\"\"}");
        assertEquals("The task link is missing", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        awaitAdId("");
        open("{\"ia_link\":\"http://127.0.0.1/t?gaid={GAID}\"}");
        assertEquals("The advertising ID is not available, please try again later", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        awaitAdId("00000000-0000-0000-0000-000000000000");
        open("{\"ia_link\":\"http://127.0.0.1/t?gaid={GAID}\"}");
        assertEquals(Collections.singletonList("1"), events("adGaidGuide"));
        assertTrue(activity.isFinishing());
    }
}
