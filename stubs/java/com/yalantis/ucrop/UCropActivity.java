// Small working replacement of uCrop's crop screen: a screen without views that decodes the source
// image (through the caller's UCropImageEngine when one was set), cuts the largest centred part of the
// options' aspect ratio out of it, writes that to the destination Uri (PNG when its name ends in .png,
// else JPEG) and returns RESULT_OK with the destination Uri, or RESULT_CANCELED when it could not.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private static final String TAG = "UCropActivity";
    /** The source is decoded to at most this many pixels on its longer side. */
    private static final int MAX_DECODE_SIDE = 2048;

    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        UCropImageEngine engine = UCrop.pendingImageEngine;
        UCrop.pendingImageEngine = null;
        if (engine != null) {
            engine.loadImage(this, source, MAX_DECODE_SIDE, MAX_DECODE_SIDE, this::cropAndFinish);
        } else {
            cropAndFinish(decode(source));
        }
    }

    private Bitmap decode(Uri source) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(source)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot read " + source, e);
            return null;
        }
    }

    /** A file Uri (what the callers pass) is written as the file itself, any other through the content resolver. */
    private OutputStream openDestination(Uri destination) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(destination.getScheme())) {
            return new FileOutputStream(destination.getPath());
        }
        return getContentResolver().openOutputStream(destination);
    }

    /** Runs once; a later call (e.g. the engine reporting a cleared load) is ignored. */
    private void cropAndFinish(Bitmap source) {
        if (done) {
            return;
        }
        done = true;
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent intent = getIntent();
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                cropWidth = Math.max(1, Math.round(height * ratioX / ratioY));
            } else {
                cropHeight = Math.max(1, Math.round(width * ratioY / ratioX));
            }
        }
        int offsetX = (width - cropWidth) / 2;
        int offsetY = (height - cropHeight) / 2;
        Bitmap cropped = Bitmap.createBitmap(source, offsetX, offsetY, cropWidth, cropHeight);

        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        String name = destination.getLastPathSegment();
        boolean png = name != null && name.toLowerCase().endsWith(".png");
        try (OutputStream out = openDestination(destination)) {
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot write " + destination, e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        finish();
    }
}
