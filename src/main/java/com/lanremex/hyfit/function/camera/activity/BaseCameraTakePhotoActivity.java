/*
 * Holds the camera only between onResume and onPause, so every shot depends on a camera that is
 * open just while the screen is in front. A shutter request that arrives with no camera held is
 * remembered and fired after the next onResume opens it. The preview starts from whichever comes
 * second, the camera opening or the surface being created, since it needs both. Each saved photo's
 * path goes to the front of an in-memory list; the gallery screen receives that list as JSON and
 * hands it back, trimmed, when it finishes with RESULT_OK.
 */
package com.lanremex.hyfit.function.camera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.utils.JsonUtils;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The remote camera: a preview of the back camera, a shutter (on screen, or the watch's photo
 * key, which reaches this screen again as a new intent), and the gallery of the photos taken. The
 * watch closing its camera, or the watch disconnecting, closes the screen.
 */
public class BaseCameraTakePhotoActivity extends BaseActivity implements SurfaceHolder.Callback {

    public static final String ACTION_EXIT_CAMERA = "M2Wear.com.simpleCamera.exitCamera_for_app";
    public static final String ACTION_EXIT_CAMERA_WITH_DISCONNECT = "M2Wear.com.simpleCamera.exitCamera_for_app_with_disconnect";
    private static final int REQUEST_GALLERY = 1;

    private SurfaceView previewSv;
    private ImageView galleryImg;
    private Camera camera;
    /**
     * Set while a picture is being taken, so a second press is ignored until the callback has
     * saved the file. releaseCamera clears it, so a shot cut short by onPause does not block the
     * next one.
     */
    private boolean isTaking = false;
    /**
     * Set when the watch key arrives with no camera held; onResume takes the picture after
     * reopening.
     */
    private boolean pendingPhoto = false;
    /**
     * Newest first, held only in memory, so it starts empty each time the screen is created.
     */
    private final List<String> picPathList = new ArrayList<>();

    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.basecamera_activity_take_photo;
    }

    @Override
    protected void bindView() {
        previewSv = findViewById(R.id.camera_preview_sv);
        galleryImg = findViewById(R.id.camera_gallery_img);
        findViewById(R.id.camera_close_img).setOnClickListener(v -> finish());
        findViewById(R.id.camera_take_img).setOnClickListener(v -> takePhoto());
        galleryImg.setOnClickListener(v -> {
            Intent intent = new Intent(this, BaseCameraGalleryActivity.class);
            intent.putExtra("picPathList", JsonUtils.toJson(picPathList));
            // onActivityResult replaces this list with the one the gallery returns.
            startActivityForResult(intent, REQUEST_GALLERY);
        });
    }

    @Override
    protected void init() {
        previewSv.getHolder().addCallback(this);
        IntentFilter filter = new IntentFilter(ACTION_EXIT_CAMERA);
        filter.addAction(ACTION_EXIT_CAMERA_WITH_DISCONNECT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(exitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(exitReceiver, filter);
        }
    }

    /** The watch's photo key while this screen is open. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to a stopped screen arrives before onResume, while the camera is
        // released, so the shot waits for the flag to be read there.
        if (camera != null) takePhoto(); else pendingPhoto = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera opens first because takePhoto does nothing without one; if opening fails, the
        // pending shot is dropped.
        openCamera();
        if (pendingPhoto) {
            pendingPhoto = false;
            takePhoto();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Afterwards camera is null, so shutter requests wait for the next onResume.
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    private void openCamera() {
        // Guards against opening a second time while a camera is held.
        if (camera != null) return;
        try {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            camera = Camera.open();
            // When the surface already exists, surfaceCreated will not fire again, so the preview
            // starts here; otherwise surfaceCreated starts it.
            if (previewSv.getHolder().getSurface().isValid()) startPreview(previewSv.getHolder());
        } catch (RuntimeException e) {
            LogUtils.e("camera open failed: " + e.getMessage());
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // A picture in progress when the camera is released would otherwise leave the flag set.
        isTaking = false;
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            LogUtils.e("camera preview failed: " + e.getMessage());
        }
    }

    /** Takes one picture and saves it as a JPEG in the app's pictures folder. */
    private void takePhoto() {
        if (camera == null || isTaking) return;
        isTaking = true;
        // Only the JPEG callback is given. The preview stops while a picture is taken, so the
        // callback restarts it at the end.
        camera.takePicture(null, null, (data, cam) -> {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                // The path is added only after the write succeeds, at index 0, so the newest photo
                // is first and shown as the thumbnail.
                picPathList.add(0, file.getAbsolutePath());
                Glide.with(this).load(file).into(galleryImg);
            } catch (IOException e) {
                LogUtils.e("photo not saved: " + e.getMessage());
            }
            isTaking = false;
            // onPause may have released the camera while the picture was being taken.
            if (camera != null) camera.startPreview();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled gallery leaves the list as it was.
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null) {
            // When the extra yields null, the list ends empty and the thumbnail is cleared.
            List<String> left = JsonUtils.fromJson(data.getStringExtra("result_picPathList"), new TypeToken<List<String>>() {}.getType());
            picPathList.clear();
            if (left != null) picPathList.addAll(left);
            if (picPathList.isEmpty()) {
                galleryImg.setImageDrawable(null);
            } else {
                Glide.with(this).load(picPathList.get(0)).into(galleryImg);
            }
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // With no camera yet, openCamera starts the preview once the camera opens.
        if (camera != null) startPreview(holder);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The camera is released in onPause, not here.
     */
    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
    }
}
