/*
 * Exercises the write-off record list, JiLuActivity, on the lists.json data. The first test covers
 * paging, pull-to-refresh, date and name filters with their reset, a row's detail and the empty
 * view. The second covers the leixing 2 and 4 lists. Gestures and lookups come from ListScreens.
 */
package com.garvotia.coach.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvotia.coach.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class JiLuActivityTest extends ListScreens {

    /** Opens 记录 of the write-off home for that type (logged in) and waits for the first page. */
    private static JiLuActivity open(String leixing, int rows) throws Exception {
        // Opened through RenYuanActivity's tv_jilu, so the intent carries whatever extras the home
        // adds for that leixing.
        RenYuanActivity home = Robolectric.buildActivity(RenYuanActivity.class,
                new Intent().putExtra("leixing", leixing)).setup().get();
        home.findViewById(R.id.tv_jilu).performClick();
        JiLuActivity a = Robolectric.buildActivity(JiLuActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitRows(a, rows);
        return a;
    }

    @Test
    public void pagesFiltersRefreshesAndOpensARow() throws Exception {
        logIn("menpiao01", "123456");
        JiLuActivity a = open("1", 10);
        // Both counts come from the first page's reply.
        assertEquals("当日核销：0", text(a, R.id.tv_rishu));
        assertEquals("总核销：14", text(a, R.id.tv_zongshu));
        drag(a, -400); // load more asks page ye + 1
        // 10 rows become 12, so page 2 holds 2.
        waitRows(a, 12);
        assertEquals("没有更多了", footer(a)); // page 2 is max_page: paging stops
        drag(a, 400); // pull to refresh reloads page 1 after 1000 ms
        // The main looper's clock is paused, so it is advanced to let the delayed reload run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitRows(a, 10);
        // The refresh restarted paging, so the footer offers more again.
        assertEquals("正在加载...", footer(a));

        // pickDate passes month − 1 to the picker, so 12 means December; that day holds 2 rows.
        pickDate(a, 2020, 12, 6);
        waitRows(a, 2);
        assertEquals("2020-12-06", text(a, R.id.tv_shaixuan));
        search(a, "陈"); // keeps the date: 陈11 only
        waitRows(a, 1);
        a.findViewById(R.id.tv_chongzhi).performClick(); // clears date and name
        waitRows(a, 10);
        assertEquals("请选择使用日期筛选列表", text(a, R.id.tv_shaixuan));
        assertEquals("", text(a, R.id.et_shojihao));
        // After the reset the first row is 林12.
        View first = row(a, 0);
        assertEquals("林12", text(first, R.id.tv_context4));
        first.performClick(); // request 8 by order_people_id and year
        XIangQing1Activity detail = Robolectric.buildActivity(XIangQing1Activity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView people = (RecyclerView) detail.findViewById(R.id.rv_people);
        // The detail loads asynchronously; one person in rv_people means order 12 arrived.
        waitFor("order 12", () -> people.getAdapter().getItemCount() == 1);
        assertEquals("全天票", text(detail, R.id.tv_context1));

        // 2020-12-07 has no records, so the empty view replaces the list.
        pickDate(a, 2020, 12, 7);
        waitFor("empty view", () -> a.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(a).getVisibility());
    }

    @Test
    public void matchRowsOpenXiangQingAndHotelListsHotelResort() throws Exception {
        logIn("menpiao01", "123456");
        JiLuActivity match = open("2", 1);
        row(match, 0).performClick();
        XiangQingActivity detail = Robolectric.buildActivity(XiangQingActivity.class,
                shadowOf(match).getNextStartedActivity()).setup().get();
        // Waits until the detail is filled before reading its other fields.
        waitFor("order 13", () -> text(detail, R.id.tv_qpr).equals("赛手"));
        assertEquals("公开赛", text(detail, R.id.tv_context2));
        JiLuActivity hotel = open("4", 1); // goods_type "hotel" lists hotel_resort orders
        assertEquals("住客", text(row(hotel, 0), R.id.tv_context4));
    }
}
