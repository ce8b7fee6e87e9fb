/*
 * Writes off every person on an MP order from XIangQing1Activity, then shows that scanning and
 * writing off the same order again is refused with a toast naming a person whose uses are spent,
 * and that the screen stays open.
 */
package com.garvotia.coach.activity;

import com.garvotia.coach.BackendTest;
import com.garvotia.coach.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.garvotia.coach.activity.XiangQingActivityTest.scan;
import static com.garvotia.coach.activity.XiangQingActivityTest.toast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class XIangQing1ActivityTest extends BackendTest {

    @Test
    public void writesOffAllPeopleOnceThenShowsRefusal() throws Exception {
        logIn("duoxiang01", "123456");
        // The details screen is built from the Intent a fresh scan started, reusing
        // XiangQingActivityTest.scan.
        XIangQing1Activity a = Robolectric.buildActivity(XIangQing1Activity.class, scan("1", "MP20261201001")).setup().get();
        a.findViewById(R.id.tv_hexiao).performClick();
        // toast also clears toasts, so the wait after the second click sees only the refusal.
        toast("核销成功");
        assertTrue(a.isFinishing());
        // The order is scanned again so the second screen gets the counts as they stand after the
        // first write-off.
        XIangQing1Activity b = Robolectric.buildActivity(XIangQing1Activity.class, scan("1", "MP20261201001")).setup().get();
        b.findViewById(R.id.tv_hexiao).performClick();
        toast("陈一鸣的核销次数已用完");
        assertFalse(b.isFinishing());
    }
}
