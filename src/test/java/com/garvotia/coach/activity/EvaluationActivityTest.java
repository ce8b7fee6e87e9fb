package com.garvotia.coach.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvotia.coach.BackendTest;
import com.garvotia.coach.R;
import com.garvotia.coach.bean.EvaluationCodeRes;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.garvotia.coach.activity.XiangQingActivityTest.scan;
import static com.garvotia.coach.activity.XiangQingActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EvaluationActivityTest extends BackendTest {

    private static EvaluationActivity open() throws Exception {
        return Robolectric.buildActivity(EvaluationActivity.class, scan("7", "KP20261208001")).setup().get();
    }

    private static View row(EvaluationActivity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.rv_kaoping)).getChildAt(i);
    }

    @Test
    public void judgesPickedPeopleAndSkipsJudgedOnes() throws Exception {
        logIn("kaoping01", "123456");
        EvaluationActivity a = open();
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.cb_item).getVisibility());
        a.findViewById(R.id.tv_yes).performClick();
        toast("请选择参评人员！");
        row(a, 0).performClick();
        a.findViewById(R.id.tv_no).performClick();
        toast("提交成功");
        assertTrue(a.isFinishing());

        EvaluationActivity b = open();
        assertEquals(View.GONE, row(b, 0).findViewById(R.id.cb_item).getVisibility());
        b.findViewById(R.id.tv_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        b.findViewById(R.id.tv_yes).performClick();
        toast("提交成功");
        assertTrue(b.isFinishing());

        Intent again = scan("7", "KP20261208001");
        String statuses = "";
        for (EvaluationCodeRes.DataBean.PeopleBean p : ((EvaluationCodeRes.DataBean) again.getSerializableExtra("bean")).getPeople()) {
            statuses += p.getCertificate_status();
        }
        assertEquals("211", statuses);
    }
}
