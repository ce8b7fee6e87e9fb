/*
 * Walks the forgotten-password flow from the login screen: phone-number check, SMS code request,
 * field checks on submit, and then proof by logging in that only the new password works. Field a
 * holds the open screen for type and submit.
 */
package com.garvotia.coach.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.garvotia.coach.BackendTest;
import com.garvotia.coach.R;
import com.garvotia.coach.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WangJiActivityTest extends BackendTest {

    private WangJiActivity a;

    private void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The toast is asserted right after the click, so this helper fits only checks that toast
     * without waiting for a server reply.
     */
    private void submit(String toast) {
        a.findViewById(R.id.tv_denglu).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetsPasswordBySmsCode() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "shoxieyi", "11");
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.tv_wangji).performClick();
        a = Robolectric.buildActivity(WangJiActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TextView code = (TextView) a.findViewById(R.id.tv_yanzhengma);
        // A 10-digit number is refused before any request is sent; the 11-digit one below is
        // accepted.
        type(R.id.et_shojihao, "1380000000");
        code.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_shojihao, "13800000002");
        code.performClick();
        // The button text turning into a countdown ending in " 秒" shows that the code request was
        // answered.
        waitFor("sms countdown", () -> code.getText().toString().endsWith(" 秒"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        // Only the account is filled at this point, so submit reports incomplete fields.
        type(R.id.et_shoji, "duoxiang01");
        submit("请填写完整信息");
        // The code is read from the backend under test, as a user would receive it by SMS.
        type(R.id.et_yanzhengma, server.smsCode("13800000002"));
        type(R.id.et_mima1, "654321");
        type(R.id.et_mima2, "654322");
        // The two password fields differ by one digit, so this submit is refused before any
        // request.
        submit("两次密码输入不一致");
        type(R.id.et_mima2, "654321");
        // The final click is not passed to submit, because success arrives asynchronously and
        // closes the screen.
        a.findViewById(R.id.tv_denglu).performClick();
        waitFor("password set", a::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

        // Toasts are cleared before each logIn, since it waits for a new toast.
        ShadowToast.reset();
        // The old password no longer logs in, so nothing is started.
        assertNull(shadowOf(logIn("duoxiang01", "123456")).getNextStartedActivity());
        ShadowToast.reset();
        // The new password leads to the choice screen.
        assertEquals(XuanZeActivity.class.getName(), shadowOf(logIn("duoxiang01", "654321"))
                .getNextStartedActivity().getComponent().getClassName());
    }
}
