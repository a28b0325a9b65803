/*
 * Checks that ImageCompressUtil.compressSync brings a large picture down to the default limit and
 * hands a small picture back unchanged. Both inputs are random-noise PNGs written to the app
 * cache. Noise barely compresses, so a 1000-pixel square is sure to be over 500 KB and a 100-pixel
 * square is well under it.
 */
package com.lanremex.hyfit.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanremex.hyfit.network.feedback.qcloud.ImageCompressUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rule the ticket jobs' photos rest on: images are sent at 500 KB or less.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackRulesTest {

    private static File noisyImage(Context context, int size) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The fixed seed gives the same pixels, and so the same file sizes, on every run.
        Random random = new Random(1);
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is forced to opaque and nextInt gives each pixel a colour from 0 to 0xFFFFFE.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        File file = new File(context.getCacheDir(), "noisy" + size + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void imagesAreCompressedTo500KbOrLess() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File big = noisyImage(context, 1000);
        // This guards the premise: 500 * 1024 is 512000 bytes, and the large input must start
        // above it.
        assertTrue(big.length() > 500 * 1024);
        File compressed = ImageCompressUtil.compressSync(context, big, ImageCompressUtil.DEFAULT_MAX_SIZE_KB);
        // Integer division rounds down, so a result of up to 512999 bytes still passes (for
        // example, 512500 / 1024 is 500).
        assertTrue(compressed.length() / 1024 <= 500);
        assertNotNull("a JPEG that decodes", BitmapFactory.decodeFile(compressed.getAbsolutePath()));

        File small = noisyImage(context, 100);
        // assertSame requires the very same File object back, not a copy with equal content.
        assertSame("a small image is sent as it is", small,
                ImageCompressUtil.compressSync(context, small, ImageCompressUtil.DEFAULT_MAX_SIZE_KB));
    }
}
