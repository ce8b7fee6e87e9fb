/*
 * Covers LogInActivity. A good login saves the profile and opens XuanZeActivity, while a wrong
 * password stores nothing. A saved token skips the form. The agreement popup's two links open
 * WaiActivity, and its refuse and agree buttons decide whether it shows again. The form checks the
 * agreement box before the fields.
 */
package com.garvotia.coach.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garvotia.coach.BackendTest;
import com.garvotia.coach.R;
import com.garvotia.coach.frame.Config;
import com.garvotia.coach.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogInActivityTest extends BackendTest {

    @Test
    public void logInStoresProfileAndOpensServiceChoice() throws Exception {
        // logIn from BackendTest fills the form and waits for the reply's toast.
        LogInActivity activity = logIn("duoxiang01", "123456");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XuanZeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("李多项", SharedPreferencesHelper.get(activity, "name", ""));
        // company_type is kept as the comma-joined list from the reply.
        assertEquals("1,2,4", SharedPreferencesHelper.get(activity, "company_type", ""));
    }

    @Test
    public void wrongPasswordShowsServerMsgAndStoresNothing() throws Exception {
        LogInActivity activity = logIn("duoxiang01", "654321");
        // The toast carries the server's own message.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SharedPreferencesHelper.contains(activity, "token"));
    }

    @Test
    public void storedTokenSkipsTheForm() {
        // With agreement accepted and a token present, setup alone starts XuanZeActivity without
        // any click.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "shoxieyi", "11");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "abc");
        LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        assertEquals(XuanZeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementPopupLinksRefuseAgree() {
        // No shoxieyi is stored, so setup shows the agreement popup.
        LogInActivity first = Robolectric.buildActivity(LogInActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // R.id.custom is the AlertDialog's custom view frame; its first child is the text that
        // carries the links.
        TextView text = (TextView) ((android.view.ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        // Spans come back in text order: the user agreement first, then the privacy agreement.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        String[][] expected = {{"用户协议", "coach_user"}, {"隐私协议", "coach"}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            // Each link starts WaiActivity, which is built from that intent to check its title and
            // loaded URL.
            WaiActivity wai = Robolectric.buildActivity(WaiActivity.class,
                    shadowOf(first).getNextStartedActivity()).setup().get();
            assertEquals(expected[i][0], ((TextView) wai.findViewById(R.id.tv_title)).getText().toString());
            // The URL is Config.BASEURL plus the agreement page path, with type coach_user or
            // coach.
            assertEquals(Config.BASEURL + "/appH5/agreement/index.html#/?type=" + expected[i][1],
                    shadowOf((WebView) wai.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        // Refusing finishes the activity and saves no acceptance.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertFalse(SharedPreferencesHelper.contains(first, "shoxieyi"));

        Robolectric.buildActivity(LogInActivity.class).setup();
        // Without an acceptance, a new LogInActivity shows the popup again, making two shown
        // dialogs.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(LogInActivity.class).setup();
        // After agreeing, a third LogInActivity adds no dialog, so the count stays 2.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void formChecksAgreementThenFields() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "shoxieyi", "11");
        LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_shoji)).setText("duoxiang01");
        activity.findViewById(R.id.tv_denglu).performClick();
        // The agreement is checked first, even though the password is also empty; the field check
        // follows once the box is ticked.
        assertEquals("请同意并勾选协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.cb_tongyi)).setChecked(true);
        activity.findViewById(R.id.tv_denglu).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
    }
}
