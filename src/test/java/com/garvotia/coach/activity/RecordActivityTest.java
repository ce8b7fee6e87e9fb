/*
 * Checks RecordActivity reached from the examiner home's two buttons, on the lists.json data. Scan
 * records (tv_jilu) show a pass or fail text and colour per row. Bookings (tv_wode) page, search
 * by name and reset to today.
 */
package com.garvotia.coach.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.garvotia.coach.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecordActivityTest extends ListScreens {

    /**
     * Built with the same yyyy-MM-dd shape that tv_shaixuan shows.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** Logs in as the examiner, taps that button of the examiner home; the list starts at today (empty). */
    private static RecordActivity open(int button) throws Exception {
        logIn("kaoping01", "123456");
        CertificateActivity home = Robolectric.buildActivity(CertificateActivity.class,
                new Intent().putExtra("leixing", "7")).setup().get();
        home.findViewById(button).performClick();
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The list opens on today's date, and the list data has no rows for it, so the empty view
        // shows.
        waitFor("today's empty list", () -> a.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals(TODAY, text(a, R.id.tv_shaixuan));
        return a;
    }

    @Test
    public void scanRecordsShowJudgedPeopleAndCounts() throws Exception {
        RecordActivity a = open(R.id.tv_jilu);
        assertEquals("考评记录", text(a, R.id.tv_title));
        assertEquals("当日考评：0", text(a, R.id.tv_rishu));
        assertEquals("总考评：2", text(a, R.id.tv_zongshu));
        // 2020-01-10 holds the two judged people.
        pickDate(a, 2020, 1, 10);
        waitRows(a, 2);
        assertEquals("通过", text(row(a, 0), R.id.tv_context5));
        // Pass shows in #0F7DFF and fail in #DD0000.
        assertEquals(Color.parseColor("#0F7DFF"), color(row(a, 0), R.id.tv_context5));
        assertEquals("不通过", text(row(a, 1), R.id.tv_context5));
        assertEquals(Color.parseColor("#DD0000"), color(row(a, 1), R.id.tv_context5));
    }

    @Test
    public void bookingsPageSearchAndResetToToday() throws Exception {
        // The title, total and rows below all come from the same reply as the scan records, but
        // with the bookings type.
        RecordActivity a = open(R.id.tv_wode);
        assertEquals("我的预约", text(a, R.id.tv_title));
        assertEquals("总考评：12", text(a, R.id.tv_zongshu));
        pickDate(a, 2020, 1, 20);
        waitRows(a, 10);
        assertEquals(View.GONE, row(a, 2).findViewById(R.id.rl_jieguo).getVisibility()); // status 0
        drag(a, -400); // page 2 is max_page: paging stops
        waitRows(a, 12);
        assertEquals("没有更多了", footer(a));
        search(a, "何1"); // 何1, 何10, 何11, 何12
        waitRows(a, 4);
        a.findViewById(R.id.tv_chongzhi).performClick(); // name cleared, date back to today
        // Today is empty, so the reset shows 0 rows.
        waitRows(a, 0);
        assertEquals(TODAY, text(a, R.id.tv_shaixuan));
        assertEquals("", text(a, R.id.et_shojihao));
    }
}
