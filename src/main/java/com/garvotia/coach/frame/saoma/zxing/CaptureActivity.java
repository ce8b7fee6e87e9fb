/*
 * Shows the camera preview on a SurfaceView built in code and decodes each preview frame with
 * ZXing, limited to QR codes read as UTF-8. The camera is opened on resume and released on pause,
 * while the surface callbacks track whether a surface exists. Preview needs both, so it starts
 * from whichever of onResume or surfaceCreated comes second. The first frame that decodes sets a
 * flag and removes the preview callback, so handleResult runs at most once per activity instance.
 */
package com.garvotia.coach.frame.saoma.zxing;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码：打开相机预览，逐帧识别二维码，识别到后停止识别并调用一次handleResult
 */
public abstract class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Null until onResume opens it, again after onPause releases it, and also when opening failed.
     */
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Lets onResume know whether preview can start now or must wait for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Never cleared, so frames after a resume re-registers the callback are still ignored once a
     * code was read.
     */
    private boolean decoded;
    /**
     * One reader for every frame; its hints are set once in onCreate and reused by
     * decodeWithState.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Restricting formats to QR alone keeps the reader from trying every barcode format on
        // each frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws a RuntimeException when the camera is busy or not allowed; camera
            // then stays null and surfaceCreated won't start a preview.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e("CaptureActivity", "相机打开失败", e);
            return;
        }
        // Camera.open returns null on a device without a back-facing camera.
        if (camera == null) {
            return;
        }
        // Registered before preview starts so the first frames already reach onPreviewFrame.
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is removed before stop and release so no frame arrives for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        try {
            // The display must be set before startPreview; if it throws, preview simply does not
            // start.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e("CaptureActivity", "预览失败", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; the camera is kept until onPause.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoded || data == null) {
            return;
        }
        // The size is read per frame; PlanarYUVLuminanceSource takes the first width × height
        // bytes as luminance, which is where the default NV21 preview format keeps them.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop rectangle covers the whole frame and false means no horizontal mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            // Runs whether or not the decode succeeded, clearing the reader's per-decode state
            // before the next frame.
            reader.reset();
        }
        decoded = true;
        // Flag and callback removal happen before handleResult, so a slow subclass cannot see a
        // second result.
        camera.setPreviewCallback(null);
        handleResult(result.getText());
    }

    /**
     * 识别到的二维码内容
     */
    protected abstract void handleResult(String text);
}
