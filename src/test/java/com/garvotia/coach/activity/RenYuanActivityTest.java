/*
 * Tests the write-off home, RenYuanActivity, for the one-type account menpiao01. It checks the
 * places and staff name, and the records button. The scanner button must explain the camera first
 * when the camera isn't granted. Logout clears the profile but keeps the agreement. places is
 * shared with CertificateActivityTest.
 */
package com.garvotia.coach.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvotia.coach.BackendTest;
import com.garvotia.coach.R;
import com.garvotia.coach.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.garvotia.coach.activity.XuanZeActivityTest.assertOpened;
import static com.garvotia.coach.activity.XuanZeActivityTest.choice;
import static com.garvotia.coach.activity.XuanZeActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RenYuanActivityTest extends BackendTest {

    /** Logs in with a one-type account and opens the write-off home the service choice starts. */
    private static RenYuanActivity home() throws Exception {
        // choice logs in and shows the service choice; started returns the intent it starts for
        // the single type.
        Intent intent = started(choice("menpiao01"));
        return Robolectric.buildActivity(RenYuanActivity.class, intent).setup().get();
    }

    /** The place rows (rv_shaixuan) of a home screen, joined by spaces. */
    static String places(Activity home) {
        // Only attached children are read, so rows not laid out are left out of the string.
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.rv_shaixuan);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            sb.append(i > 0 ? " " : "").append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_context)).getText());
        }
        return sb.toString();
    }

    @Test
    public void showsPlacesAndStaffThenOpensScannerAndRecords() throws Exception {
        RenYuanActivity home = home();
        assertEquals("安吉江南天池滑雪场 临安大明山滑雪场", places(home));
        assertEquals("核销员：张核销", ((TextView) home.findViewById(R.id.tv_renyuan)).getText().toString());
        home.findViewById(R.id.tv_jilu).performClick();
        // assertOpened checks the started class and its leixing extra, here "1".
        assertOpened(JiLuActivity.class, "1", shadowOf(home).getNextStartedActivity());

        // camera not allowed: the explanation first, its confirm asks for the camera and opens the scanner
        home.findViewById(R.id.tv_hexiao).performClick();
        // Without the camera permission the tap starts nothing and only shows the explanation.
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog explanation = ShadowDialog.getLatestDialog();
        ((AlertDialog) explanation).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm requests CAMERA and opens SaoMaActivity without waiting for a grant.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertOpened(SaoMaActivity.class, "1", shadowOf(home).getNextStartedActivity());

        // With CAMERA granted, the tap opens the scanner directly.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.tv_hexiao).performClick();
        assertOpened(SaoMaActivity.class, "1", shadowOf(home).getNextStartedActivity());
        // No new dialog appeared, so the latest is still the earlier explanation.
        assertSame(explanation, ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutClearsProfileKeepsAgreementAndReturnsToLogin() throws Exception {
        RenYuanActivity home = home();
        home.findViewById(R.id.iv_tuichu).performClick();
        // tv_share in the logout dialog is its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
        // A null leixing means the login intent must carry no leixing extra.
        assertOpened(LogInActivity.class, null, shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        // The token and name are removed, but shoxieyi keeps "11", so the agreement stays accepted
        // for the next login.
        assertFalse(SharedPreferencesHelper.contains(home, "token"));
        assertFalse(SharedPreferencesHelper.contains(home, "name"));
        assertEquals("11", SharedPreferencesHelper.get(home, "shoxieyi", ""));
    }
}
