/*
 * Drives EvaluationActivity for booking KP20261208001 scanned under leixing "7": people are
 * picked, then passed with tv_yes or failed with tv_no. Each result is read back from the server
 * by scanning the same booking again. The second test makes a submit fail on the network and
 * checks that its pick is not carried into the next request.
 */
package com.garvotia.coach.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvotia.coach.BackendTest;
import com.garvotia.coach.R;
import com.garvotia.coach.bean.EvaluationCodeRes;
import com.garvotia.coach.frame.Config;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;

import static com.garvotia.coach.activity.XiangQingActivityTest.scan;
import static com.garvotia.coach.activity.XiangQingActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EvaluationActivityTest extends BackendTest {

    private static EvaluationActivity open() throws Exception {
        // scan builds the intent that a scan of that booking would start; setup takes the activity
        // through onResume.
        return Robolectric.buildActivity(EvaluationActivity.class, scan("7", "KP20261208001")).setup().get();
    }

    private static View row(EvaluationActivity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.rv_kaoping)).getChildAt(i);
    }

    /** The booking's certificate statuses on the server, in row order. */
    private static String statuses() throws Exception {
        // Concatenates one status per person in row order; "211" means row 0 has 2 and rows 1 and
        // 2 have 1.
        String statuses = "";
        for (EvaluationCodeRes.DataBean.PeopleBean p : ((EvaluationCodeRes.DataBean) scan("7", "KP20261208001").getSerializableExtra("bean")).getPeople()) {
            statuses += p.getCertificate_status();
        }
        return statuses;
    }

    @Test
    public void judgesPickedPeopleAndSkipsJudgedOnes() throws Exception {
        logIn("kaoping01", "123456");
        EvaluationActivity a = open();
        // Row 1 has no checkbox in the shipped data, so it cannot be picked.
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.cb_item).getVisibility());
        a.findViewById(R.id.tv_yes).performClick();
        // Submitting with nobody picked only shows this toast and sends nothing.
        toast("请选择参评人员！");
        row(a, 0).performClick();
        a.findViewById(R.id.tv_no).performClick();
        toast("提交成功");
        assertTrue(a.isFinishing());

        EvaluationActivity b = open();
        // After the first submit, row 0 has lost its checkbox as well.
        assertEquals(View.GONE, row(b, 0).findViewById(R.id.cb_item).getVisibility());
        b.findViewById(R.id.tv_select_all).performClick();
        b.findViewById(R.id.tv_yes).performClick(); // before the rows rebind: judged people stay out
        toast("提交成功");
        assertTrue(b.isFinishing());
        // Row 0 holds the tv_no result 2, row 2 the tv_yes result 1, and row 1 keeps the 1 it
        // already had.
        assertEquals("211", statuses());
    }

    @Test
    public void submitAfterAFailedOneSendsOnlyTheNewChoice() throws Exception {
        logIn("kaoping01", "123456");
        EvaluationActivity a = open();
        row(a, 0).performClick();
        // Binding a free port and closing it leaves a port that refuses connections, which gives
        // the network failure toast.
        ServerSocket closed = new ServerSocket(0);
        Config.BASEURL = "http://127.0.0.1:" + closed.getLocalPort();
        closed.close();
        a.findViewById(R.id.tv_no).performClick();
        toast("网络连接失败，请稍后重试");
        // The working server is restored before the retry.
        Config.BASEURL = server.url();
        // A second click on row 0 unpicks it; idling lets the row rebind before row 2 is picked.
        row(a, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(a, 2).performClick();
        a.findViewById(R.id.tv_yes).performClick();
        toast("提交成功");
        // Row 0 stays 0, so the failed pick was not sent again.
        assertEquals("011", statuses());
    }
}
