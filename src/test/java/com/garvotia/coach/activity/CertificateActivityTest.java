/*
 * Checks the examiner home, CertificateActivity, against the server's shipped data: which places
 * and examiner name it shows and which record screen and type each button opens. One test follows
 * an examiner login, the other the first tile offered to qingshao01.
 */
package com.garvotia.coach.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvotia.coach.BackendTest;
import com.garvotia.coach.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.garvotia.coach.activity.RenYuanActivityTest.places;
import static com.garvotia.coach.activity.XuanZeActivityTest.choice;
import static com.garvotia.coach.activity.XuanZeActivityTest.started;
import static com.garvotia.coach.activity.XuanZeActivityTest.tiles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CertificateActivityTest extends BackendTest {

    /**
     * A missing "type" extra reads as 0, so it passes only when 0 is expected.
     */
    private static void assertRecords(Class<?> screen, int type, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", 0));
    }

    @Test
    public void showsPlacesAndOpensRecords() throws Exception {
        // started(choice(...)) yields the intent the service choice starts for that account's
        // login.
        Intent intent = started(choice("kaoping01"));
        CertificateActivity home = Robolectric.buildActivity(CertificateActivity.class, intent).setup().get();
        assertEquals("安吉江南天池滑雪场 临安大明山滑雪场", places(home));
        assertEquals("考评员：赵考评", ((TextView) home.findViewById(R.id.tv_renyuan)).getText().toString());
        home.findViewById(R.id.tv_jilu).performClick();
        // 记录 opens RecordActivity with type 2, while 我的 below opens it with type 1 and carries
        // leixing "7".
        assertRecords(RecordActivity.class, 2, shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.tv_wode).performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertRecords(RecordActivity.class, 1, intent);
        assertEquals("7", intent.getStringExtra("leixing"));
    }

    @Test
    public void type10KeepsOnlyMineWhichOpensSportsRecords() throws Exception {
        XuanZeActivity choice = choice("qingshao01");
        // Taps the first tile directly and builds the home from the intent that tap started.
        tiles(choice).getChildAt(0).performClick();
        Intent intent = shadowOf(choice).getNextStartedActivity();
        CertificateActivity home = Robolectric.buildActivity(CertificateActivity.class, intent).setup().get();
        assertEquals("杭州青少年滑雪等级评定中心", places(home));
        // Both write-off and record buttons are hidden, leaving only 我的, which here goes to
        // SportsRecordActivity with type 3.
        assertEquals(View.GONE, home.findViewById(R.id.tv_hexiao).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_jilu).getVisibility());
        home.findViewById(R.id.tv_wode).performClick();
        assertRecords(SportsRecordActivity.class, 3, shadowOf(home).getNextStartedActivity());
    }
}
