package com.tordarel.cash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.common.lib.net.Url;
import com.common.lib.utils.GoogleAdId;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import io.reactivex.plugins.RxJavaPlugins;
import server.GameServer;

/**
 * Runs each test against its own stand-in game server, with the server address setting pointed
 * at it, and reads what the game receives over the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected GameServer server;

    @Before
    public void startServer() throws IOException {
        server = GameServer.start(0);
        Url.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
        RxJavaPlugins.reset();
    }

    /** The values the game received under key, in order. */
    protected static List<String> events(String key) {
        String prefix = key + ": ";
        return ShadowLog.getLogsForTag("JsbBridge").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(prefix)).map(msg -> msg.substring(prefix.length()))
                .collect(Collectors.toList());
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sets the device's advertising id, when given, and waits until GoogleAdId holds it. */
    protected static String awaitAdId(String id) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        if (id != null) {
            Settings.Secure.putString(app.getContentResolver(), "advertising_id", id);
            GoogleAdId.requestAdId(app);
        }
        await(() -> {
            String current = Settings.Secure.getString(app.getContentResolver(), "advertising_id");
            return current != null && current.equals(GoogleAdId.getAdid());
        });
        return GoogleAdId.getAdid();
    }
}
