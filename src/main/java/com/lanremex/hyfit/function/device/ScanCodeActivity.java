/*
 * The camera is opened in onResume and released in onPause, while the surface callbacks keep
 * surfaceReady. Preview needs both the camera and the surface, so it starts from whichever of
 * onResume or surfaceCreated comes second. Each frame is decoded on a worker thread with at most
 * one in flight, and the result comes back on the UI thread, where `done` lets only the first text
 * through. The single reader is set up in init and reset after every attempt.
 */
package com.lanremex.hyfit.function.device;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans the QR code a watch shows: the back camera's preview frames are read with zxing, one at a
 * time off the main thread, and the first text found goes back to the caller as the extra
 * "scanResult" with RESULT_OK. Leaving without a code returns RESULT_CANCELED.
 */
public class ScanCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private TitleBar titleBar;
    private SurfaceView surfaceView;
    private Camera camera;
    private boolean surfaceReady = false;
    /**
     * True from handing a frame to a worker until its result is back on the UI thread. This keeps
     * the shared reader to one decode at a time.
     */
    private volatile boolean decoding = false;
    /**
     * Set once a code is accepted. It stops further frames and any second result.
     */
    private boolean done = false;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        surfaceView = findViewById(R.id.scan_code_preview_sv);
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.scan_code_title, 0xffffffff);
        titleBar.setLeftImage(com.ys.module.R.mipmap.ico_title_back);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are tried, which keeps each attempt short.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() opens the first back-facing camera. It returns null when there is none
            // and throws when the camera is busy or not permitted; both cases end at the toast
            // below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastTool.showNormalShort(this, R.string.scan_code_camera_fail);
            finish();
            return;
        }
        // Rotates only the on-screen preview for portrait; frames still arrive in sensor
        // orientation, which is how decode reads them.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // When the surface already exists, as on a resume after a pause, start here; otherwise
        // surfaceCreated does it.
        if (surfaceReady) startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release, so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            // A single focus attempt, with no callback.
            camera.autoFocus(null);
        } catch (IOException | RuntimeException e) {
            // A failure is only logged, and the screen stays without a preview.
            LogUtils.e("scan preview: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then leaves starting the preview to surfaceCreated.
        surfaceReady = false;
    }

    /**
     * A frame that comes while the last one is still being read is dropped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (done || decoding || data == null) return;
        // The size is read here, before the worker starts, because the camera may be released
        // before the worker runs.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        decoding = true;
        new Thread(() -> {
            String text = decode(data, width, height);
            runOnUiThread(() -> {
                // Cleared even when nothing was found, so the next frame can be tried.
                decoding = false;
                if (text != null) onScanned(text);
            });
        }).start();
    }

    /**
     * Reads the luminance plane of an NV21 frame. Returns the code's text or null.
     */
    private String decode(byte[] data, int width, int height) {
        try {
            // In NV21 the first width*height bytes are the Y plane. The crop covers the whole
            // frame, and false means no mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Clears the state decodeWithState kept, ready for the next frame.
            reader.reset();
        }
    }

    private void onScanned(String text) {
        if (done) return;
        done = true;
        LogUtils.i("scanResult: " + text);
        Intent intent = new Intent();
        intent.putExtra("scanResult", text);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
