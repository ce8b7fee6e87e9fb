package com.garvotia.coach;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garvotia.coach.activity.LogInActivity;
import com.garvotia.coach.frame.Config;
import com.garvotia.coach.frame.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the backend stand-in: a fresh server (shipped data) per test,
 * Config.BASEURL pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Port 0 picks a free port. Each test gets its own server loaded from the file, so what
        // one test submits never reaches another.
        server = BackendServer.start(0, new File("stubs/backend/data.json"));
        // Set before any activity is built, so every request in the test goes to this server.
        Config.BASEURL = server.url();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive from io threads); fails after 10 s. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Replies are posted to the main looper, which only runs them when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail throws, which ends the loop.
                fail("timed out waiting for " + what);
            }
            // Gives the io threads time to answer before the looper is idled again.
            Thread.sleep(20);
        }
    }

    /** Logs in through LogInActivity (agreement already accepted) and waits for the reply's toast. */
    protected static LogInActivity logIn(String account, String password) throws Exception {
        // Without this key LogInActivity shows the agreement popup first.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "shoxieyi", "11");
        final LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_shoji)).setText(account);
        ((EditText) activity.findViewById(R.id.et_mima)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_tongyi)).setChecked(true);
        activity.findViewById(R.id.tv_denglu).performClick();
        waitFor("login reply", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any toast means the reply arrived, success or error. Callers check which one it
                // was.
                return ShadowToast.getLatestToast() != null;
            }
        });
        return activity;
    }
}
