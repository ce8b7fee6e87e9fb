/*
 * Runs the scan screen end to end: helpers from XuanZeActivityTest log in and pick a type, then
 * SaoMaActivity is built with a "leixing" extra and shown a generated QR code through the
 * Robolectric camera shadow, so the activity's own decoding and request path runs. scan waits
 * until the activity either starts another screen or shows a toast, and opened then checks which
 * screen it was and that the scanner finished. The tests cover a matching order, an order of
 * another type, an unknown code and the three evaluation types.
 */
package com.garvotia.coach.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import com.garvotia.coach.BackendTest;
import com.garvotia.coach.R;
import com.garvotia.coach.bean.CodeRes;
import com.garvotia.coach.bean.EvaluationCodeRes;
import com.garvotia.coach.frame.saoma.zxing.encoding.EncodingHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.garvotia.coach.activity.XuanZeActivityTest.choice;
import static com.garvotia.coach.activity.XuanZeActivityTest.started;
import static com.garvotia.coach.activity.XuanZeActivityTest.tiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SaoMaActivityTest extends BackendTest {

    /** The camera's next preview frame (NV21, its preview size) shows a QR code of text on white. */
    private static void showCode(SaoMaActivity scanner, String text) throws Exception {
        // The activity's private "camera" field is read by reflection, so setup() must have run
        // and opened the camera before a frame can be shown.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is requested at three quarters of the preview height, so it fits inside the
        // frame with a margin on every side; for a 640x480 preview that is 360.
        Bitmap qr = EncodingHandler.createQRCode(text, size.height * 3 / 4);
        int w = size.width;
        // An NV21 frame holds w*h luma bytes followed by w*h/2 interleaved chroma bytes; 640x480
        // gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[w * size.height * 3 / 2];
        // A luma of 255 makes the whole background white.
        Arrays.fill(frame, 0, w * size.height, (byte) 255);
        // 128 is the neutral chroma value, so the frame carries no colour.
        Arrays.fill(frame, w * size.height, frame.length, (byte) 128);
        // These offsets centre the code: with w = 640 and a 360-pixel code, left = 140.
        int left = (w - qr.getWidth()) / 2;
        int top = (size.height - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                int p = qr.getPixel(x, y);
                // Only the luma plane is written: each pixel becomes the mean of its RGB values,
                // so dark modules give 0 and light ones give 255.
                frame[(top + y) * w + left + x] = (byte) ((Color.red(p) + Color.green(p) + Color.blue(p)) / 3);
            }
        }
        // This hands the frame to the preview callback the activity registered, as a real camera
        // would.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** Opens the scanner from intent, shows it the code of text and waits for the next screen or a toast. */
    private static SaoMaActivity scan(Intent intent, String text) throws Exception {
        // setup() takes the activity through create, start and resume, which is where it opens the
        // camera that showCode reads.
        final SaoMaActivity scanner = Robolectric.buildActivity(SaoMaActivity.class, intent).setup().get();
        // Toasts are cleared before the frame is shown, so the wait below reacts only to a toast
        // from this scan.
        ShadowToast.reset();
        showCode(scanner, text);
        waitFor("scan result", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the started Intent in place, so opened can still take it with
                // getNextStartedActivity.
                return shadowOf(scanner).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null;
            }
        });
        return scanner;
    }

    /**
     * This overload opens the scanner directly with a type extra and skips the home screen.
     */
    private static SaoMaActivity scan(String leixing, String text) throws Exception {
        return scan(new Intent(RuntimeEnvironment.getApplication(), SaoMaActivity.class).putExtra("leixing", leixing), text);
    }

    private static CodeRes opened(Class<?> screen, SaoMaActivity scanner) {
        // This takes the started Intent out of the queue, so each scan's result can be read only
        // once.
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // A successful scan both starts the next screen and finishes the scanner.
        assertTrue(scanner.isFinishing());
        return (CodeRes) next.getSerializableExtra("order");
    }

    @Test
    public void scannedMatchOrderOpensXiangQing() throws Exception {
        // duoxiang01 has several types, so the choice screen shows tiles. Its second tile opens
        // RenYuanActivity with leixing "2", as XuanZeActivityTest checks.
        XuanZeActivity choice = choice("duoxiang01");
        tiles(choice).getChildAt(1).performClick(); // 赛事核销
        RenYuanActivity home = Robolectric.buildActivity(RenYuanActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
        // The camera permission is granted on the application before the button is clicked.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.tv_hexiao).performClick();
        SaoMaActivity scanner = scan(shadowOf(home).getNextStartedActivity(), "SS20261202001");
        // The order number goes from the QR text, through the backend reply, into the CodeRes the
        // details screen receives.
        assertEquals("SS20261202001", opened(XiangQingActivity.class, scanner).getData().getOrder().getOrdersn());
    }

    @Test
    public void otherOrderOpensXiangQing1AndRefusalsToast() throws Exception {
        choice("duoxiang01");
        // Under type "1" an MP order opens XIangQing1Activity and carries its 3 people.
        CodeRes order = opened(XIangQing1Activity.class, scan("1", "MP20261201002"));
        assertEquals(3, order.getData().getPeople().size());

        // A refused scan leaves the scanner open. An order of another type gets the mismatch
        // toast, and an unknown code gets the order-not-found toast.
        assertFalse(scan("1", "SS20261202001").isFinishing());
        assertEquals("该订单与核销员身份不匹配", ShadowToast.getTextOfLatestToast());
        assertFalse(scan("1", "XX0000").isFinishing());
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void evaluationTypesOpenEvaluation() throws Exception {
        // kaoping01 has a single type, so its choice screen starts the home at once. started
        // consumes that Intent, and the home itself is never built.
        started(choice("kaoping01")); // its home, left closed
        // Each pair is a leixing and a code. Types 7, 8 and 10 all lead to EvaluationActivity,
        // which receives a "bean" extra instead of "order".
        String[][] cases = {{"7", "KP20261208001"}, {"8", "KP20261209001"}, {"10", "DJ20261210001"}};
        for (String[] c : cases) {
            SaoMaActivity scanner = scan(c[0], c[1]);
            Intent next = shadowOf(scanner).getNextStartedActivity();
            assertEquals(EvaluationActivity.class.getName(), next.getComponent().getClassName());
            EvaluationCodeRes.DataBean bean = (EvaluationCodeRes.DataBean) next.getSerializableExtra("bean");
            assertEquals(c[1], bean.getOrder().getOrdersn());
        }
    }
}
