package com.garvotia.coach.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garvotia.coach.BackendTest;
import com.garvotia.coach.R;
import com.garvotia.coach.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LogInActivityTest extends BackendTest {

    @Test
    public void logInStoresProfileAndOpensServiceChoice() throws Exception {
        LogInActivity activity = logIn("duoxiang01", "123456");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XuanZeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("李多项", SharedPreferencesHelper.get(activity, "name", ""));
        assertEquals("1,2,4", SharedPreferencesHelper.get(activity, "company_type", ""));
    }

    @Test
    public void formChecksAgreementThenFields() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "shoxieyi", "11");
        LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_shoji)).setText("duoxiang01");
        activity.findViewById(R.id.tv_denglu).performClick();
        assertEquals("请同意并勾选协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.cb_tongyi)).setChecked(true);
        activity.findViewById(R.id.tv_denglu).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
    }
}
