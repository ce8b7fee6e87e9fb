/*
 * Tests the choice screen shown after login, and provides helpers that other screen tests reuse:
 * choice logs in and builds the screen, started waits for the Intent it starts, tiles waits for
 * its grid, and assertOpened checks the target class and leixing. Accounts with a single type go
 * straight to their home and finish, while accounts with several types show one tile per type. A
 * token that was replaced by a later login sends the user back to login.
 */
package com.garvotia.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvotia.coach.BackendTest;
import com.garvotia.coach.R;
import com.garvotia.coach.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class XuanZeActivityTest extends BackendTest {

    /** Logs in and opens the service choice from the Intent the login screen started. */
    static XuanZeActivity choice(String account) throws Exception {
        ShadowToast.reset(); // logIn waits for a new toast
        LogInActivity login = logIn(account, "123456");
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Clearing after the Intent is taken keeps later peeks on this login from seeing it again.
        shadowOf(login).clearNextStartedActivities();
        return Robolectric.buildActivity(XuanZeActivity.class, intent).setup().get();
    }

    /** The screen the service choice starts once its reply (request 6) arrives. */
    static Intent started(final XuanZeActivity activity) throws Exception {
        waitFor("next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The Intent is peeked, not taken, so getNextStartedActivity below still returns
                // it.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    static RecyclerView tiles(final XuanZeActivity activity) throws Exception {
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_xuanze);
        waitFor("tiles", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid is filled only after the reply arrives, so this waits until at least
                // one tile exists.
                return rv.getChildCount() > 0;
            }
        });
        return rv;
    }

    static void assertOpened(Class<?> screen, String leixing, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Passing null checks that no "leixing" extra was set.
        assertEquals(leixing, intent.getStringExtra("leixing"));
    }

    private static String title(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void oneTypeOpensItsHomeAndCloses() throws Exception {
        XuanZeActivity activity = choice("menpiao01");
        // menpiao01 has one type, so the screen starts its home with type "1" and finishes without
        // showing tiles.
        assertOpened(RenYuanActivity.class, "1", started(activity));
        assertTrue(activity.isFinishing());
        assertOpened(CertificateActivity.class, "7", started(choice("kaoping01")));
    }

    @Test
    public void severalTypesShowTilesThatOpenTheirScreen() throws Exception {
        XuanZeActivity activity = choice("duoxiang01");
        RecyclerView rv = tiles(activity);
        // The three tiles of duoxiang01 appear in this order; the second one opens RenYuanActivity
        // with type "2".
        assertEquals(3, rv.getChildCount());
        assertEquals("门票核销 赛事核销 住滑核销", title(rv, 0) + " " + title(rv, 1) + " " + title(rv, 2));
        rv.getChildAt(1).performClick();
        assertOpened(RenYuanActivity.class, "2", shadowOf(activity).getNextStartedActivity());
        // Unlike the single-type case, opening a tile leaves the choice screen open.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tv_feedback).performClick();
        assertOpened(FeedbackActivity.class, null, shadowOf(activity).getNextStartedActivity());

        // a lone "10" is two characters: it falls to the grid as one tile
        rv = tiles(activity = choice("qingshao01"));
        // qingshao01's single type "10" still shows one tile instead of opening its home directly.
        assertEquals(1, rv.getChildCount());
        assertEquals("青少年等级评定", title(rv, 0));
        rv.getChildAt(0).performClick();
        assertOpened(CertificateActivity.class, "10", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void replacedTokenGoesBackToLoginKeepingAgreement() throws Exception {
        Intent first = shadowOf(logIn("duoxiang01", "123456")).getNextStartedActivity();
        Context app = RuntimeEnvironment.getApplication();
        String firstToken = (String) SharedPreferencesHelper.get(app, "token", "");
        ShadowToast.reset();
        // A second login for the same account is expected to replace the first token on the
        // backend; its started Intent is discarded.
        shadowOf(logIn("duoxiang01", "123456")).clearNextStartedActivities(); // replaces the first token
        // Writing the first token back makes this device send a token the backend no longer
        // accepts.
        SharedPreferencesHelper.put(app, "token", firstToken); // this device still holds the first
        XuanZeActivity activity = Robolectric.buildActivity(XuanZeActivity.class, first).setup().get();
        assertOpened(LogInActivity.class, null, started(activity));
        assertEquals("您账号已在设备登录", ShadowToast.getTextOfLatestToast());
        // The rejected reply removes the token and name but keeps "shoxieyi", then sends the user
        // to login with a toast.
        assertFalse(SharedPreferencesHelper.contains(activity, "token"));
        assertFalse(SharedPreferencesHelper.contains(activity, "name"));
        assertEquals("11", SharedPreferencesHelper.get(activity, "shoxieyi", ""));
        assertTrue(activity.isFinishing());
    }
}
