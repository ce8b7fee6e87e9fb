/*
 * Checks the record list for the rating type: first page, totals, paging to the last page, result
 * colours and name search, using the list helpers from ListScreens.
 */
package com.garvotia.coach.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.garvotia.coach.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SportsRecordActivityTest extends ListScreens {

    @Test
    public void ratingBookingsShowResultsCountsPagesAndSearch() throws Exception {
        logIn("qingshao01", "123456");
        // The home is built directly with leixing "10", so the choice screen is skipped.
        CertificateActivity home = Robolectric.buildActivity(CertificateActivity.class,
                new Intent().putExtra("leixing", "10")).setup().get();
        home.findViewById(R.id.tv_wode).performClick();
        SportsRecordActivity a = Robolectric.buildActivity(SportsRecordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The first page shows 10 of the 12 records.
        waitRows(a, 10);
        assertEquals("当日考评：0", text(a, R.id.tv_rishu));
        assertEquals("总考评：12", text(a, R.id.tv_zongshu));
        // Dragging the list up by 400 loads page 2, which holds the last 2 rows, so the footer
        // reports that no more rows exist.
        drag(a, -400); // page 2 is max_page: paging stops
        waitRows(a, 12);
        assertEquals("没有更多了", footer(a));
        View pending = row(a, 0);
        // The pending row shows the result area in dark grey text, passed rows show blue text, and
        // the third row is a failure.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.rl_jieguo).getVisibility());
        assertEquals("待考评", text(pending, R.id.tv_context5));
        assertEquals(Color.parseColor("#333333"), color(pending, R.id.tv_context5));
        assertEquals("通过", text(row(a, 1), R.id.tv_context5));
        assertEquals(Color.parseColor("#0F7DFF"), color(row(a, 1), R.id.tv_context5));
        assertEquals("不通过", text(row(a, 2), R.id.tv_context5));
        // Searching by a name fragment narrows the list to one matching row.
        search(a, "魏");
        waitRows(a, 1);
        assertEquals("魏小冰", text(row(a, 0), R.id.tv_context4));
    }
}
