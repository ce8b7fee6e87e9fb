/*
 * Submits feedback as menpiao01. The two validation toasts come first, for missing text and then
 * for a missing picture. A picture is then chosen through the request-188 result, the upload is
 * awaited, and the logged submit request is checked.
 */
package com.garvotia.coach.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.garvotia.coach.BackendTest;
import com.garvotia.coach.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static com.garvotia.coach.activity.XiangQingActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackActivityTest extends BackendTest {

    @Test
    public void uploadsPictureAndSendsFeedback() throws Exception {
        logIn("menpiao01", "123456");
        // Granted up front, so tapping iv_tianjia is expected to start the picker at once, as the
        // next lines assert.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        a.findViewById(R.id.tv_tijiao).performClick();
        toast("请输入建议");
        ((EditText) a.findViewById(R.id.tv_jianyi)).setText("雪道指示牌不清楚");
        a.findViewById(R.id.tv_tijiao).performClick();
        toast("请上传图片");

        a.findViewById(R.id.iv_tianjia).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        File png = File.createTempFile("pic", ".png");
        png.deleteOnExit();
        // The embedded Base64 bytes are written unchanged into the temp file that serves as the
        // picked picture.
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        // Delivers the file URI as the result's data, the way a picker would.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // iv_tianjia gets a tag only after the upload replied, so a non-null tag means it
        // finished.
        waitFor("upload", () -> a.findViewById(R.id.iv_tianjia).getTag() != null);
        a.findViewById(R.id.tv_tijiao).performClick();
        toast("提交成功，感谢您的建议");
        assertTrue(a.isFinishing());
        // The submit is checked through the app's log output: one message must hold
        // package_version, the typed text and a URL under the server's /uploads/.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("package_version")
                && l.msg.contains("雪道指示牌不清楚") && l.msg.contains(server.url() + "/uploads/")));
    }
}
