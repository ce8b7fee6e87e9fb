/*
 * Checks the place filter list on RenYuanActivity: it grows with its items up to a fixed 200dp and
 * stops there. placeList writes comma-separated names to "resort_name" before building the screen,
 * so the list shows that many places.
 */
package com.garvotia.coach.frame;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garvotia.coach.R;
import com.garvotia.coach.activity.RenYuanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MaxLimitRecyclerViewTest {

    private View placeList(int places) {
        Context c = RuntimeEnvironment.getApplication();
        StringBuilder names = new StringBuilder("场0");
        for (int i = 1; i < places; i++) {
            names.append(",场").append(i);
        }
        SharedPreferencesHelper.put(c, "resort_name", names.toString());
        return Robolectric.buildActivity(RenYuanActivity.class,
                new Intent(c, RenYuanActivity.class).putExtra("leixing", "1")).setup().get()
                .findViewById(R.id.rv_shaixuan);
    }

    @Test
    public void longPlaceListStopsGrowingAtMaxHeight() {
        // This is 200dp in pixels, rounded: 200 at density 1.0 and 300 at density 1.5.
        int max = (int) (200 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density + 0.5f);
        // Two places fit below the cap, so the list keeps its natural height.
        int two = placeList(2).getHeight();
        assertTrue(two > 0 && two < max);
        View list = placeList(40);
        // Forty places would be taller than the cap, so the height stops at max.
        assertEquals(max, list.getHeight());
        // The list is measured again with AT_MOST at half the cap.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(max / 2, View.MeasureSpec.AT_MOST));
        assertEquals(max / 2, list.getMeasuredHeight()); // a parent allowing less keeps its limit
    }
}
