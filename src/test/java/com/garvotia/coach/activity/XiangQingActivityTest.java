/*
 * Tests the details screen for SS orders, and provides scan and toast, which
 * XIangQing1ActivityTest also uses. scan feeds a code straight into SaoMaActivity.handleResult
 * without a camera and returns the Intent it starts. The test writes off only the ticked people,
 * reads the new counts from a second scan, and then sees select-all refused.
 */
package com.garvotia.coach.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garvotia.coach.BackendTest;
import com.garvotia.coach.R;
import com.garvotia.coach.bean.CodeRes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class XiangQingActivityTest extends BackendTest {

    /** Scans code on SaoMaActivity opened for leixing; returns the Intent it starts. */
    static Intent scan(String leixing, String code) throws Exception {
        SaoMaActivity s = Robolectric.buildActivity(SaoMaActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SaoMaActivity.class).putExtra("leixing", leixing)).setup().get();
        // Old started Intents are cleared so the wait below can only be satisfied by this scan's
        // reply.
        shadowOf(s).clearNextStartedActivities();
        // The code is passed in directly, so no camera frame or decoding is involved.
        s.handleResult(code);
        waitFor("scan reply", () -> shadowOf(s).peekNextStartedActivity() != null);
        return shadowOf(s).getNextStartedActivity();
    }

    /** Waits for that toast, then forgets toasts so a later wait sees only new ones. */
    static void toast(String text) throws Exception {
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting after a match stops a later wait for the same text from passing on this old
        // toast.
        ShadowToast.reset();
    }

    @Test
    public void writesOffTickedPeopleAndShowsRefusals() throws Exception {
        logIn("duoxiang01", "123456");
        XiangQingActivity a = Robolectric.buildActivity(XiangQingActivity.class, scan("2", "SS20261202002")).setup().get();
        // With nobody ticked, the write-off is refused with a toast and no request is sent.
        a.findViewById(R.id.tv_hexiao).performClick();
        toast("请选择核销人员");
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_xq);
        // Only rows 0 and 2 are ticked.
        rv.getChildAt(0).performClick();
        rv.getChildAt(2).performClick();
        a.findViewById(R.id.tv_hexiao).performClick();
        toast("成功");
        assertTrue(a.isFinishing());

        Intent again = scan("2", "SS20261202002");
        int[] counts = new int[3];
        for (int i = 0; i < 3; i++) {
            // The counts come from a fresh scan, so they reflect what the backend recorded.
            counts[i] = ((CodeRes) again.getSerializableExtra("order")).getData().getPeople().get(i).getCurrent_write_off_num();
        }
        // Only the two ticked people went from 0 to 1, which shows that the write-off sent just
        // the ticked rows.
        assertEquals("[1, 0, 1]", Arrays.toString(counts));
        XiangQingActivity b = Robolectric.buildActivity(XiangQingActivity.class, again).setup().get();
        // Select-all also ticks people whose uses are spent, so the write-off is refused with a
        // toast naming one of them, and the screen stays open.
        b.findViewById(R.id.tv_select_all).performClick();
        b.findViewById(R.id.tv_hexiao).performClick();
        toast("褚一队的核销次数已用完");
        assertFalse(b.isFinishing());
    }
}
