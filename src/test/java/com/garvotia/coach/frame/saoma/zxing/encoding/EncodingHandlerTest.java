/*
 * Encodes text as a QR bitmap and decodes it again with the zxing reader to prove that the two
 * texts match.
 */
package com.garvotia.coach.frame.saoma.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EncodingHandlerTest {

    @Test
    public void qrCodeReadsBackAsTheSameText() throws Exception {
        // The text mixes Chinese and ASCII, so the round trip also covers non-ASCII characters.
        String text = "核销 MP20261201001";
        Bitmap bitmap = EncodingHandler.createQRCode(text, 300);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The ARGB pixels become a luminance source, HybridBinarizer turns them into black and
        // white, and QRCodeReader decodes the result.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals(text, new QRCodeReader().decode(image).getText());
    }
}
