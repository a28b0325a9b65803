/*
 * Each call starts its own named thread, which makes a blocking request through the one shared
 * OkHttp client and streams the body to the target file in 4 KB chunks. All callbacks are posted
 * to a main-looper Handler, so callers may update views in them. Progress is posted only when the
 * whole-percent value changes, and the call ends by posting either finish or error.
 */
package com.lanremex.hyfit.function.dial.utils;

import android.os.Handler;
import android.os.Looper;

import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a face, wallpaper or background file to a local file on a background thread; progress
 * (0 to 100, when the size is known) and the outcome come on the main thread.
 */
public class DialFileDownloader {

    public interface Callback {
        void progress(int progress);

        void finish(File file);

        void error();
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void download(String url, File target, Callback callback) {
        new Thread(() -> {
            try {
                File dir = target.getParentFile();
                if (dir != null && !dir.exists()) {
                    // The result of mkdirs is not checked; if the folder is still missing, opening
                    // the file throws IOException and error is reported.
                    dir.mkdirs();
                }
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    // A non-success status or an empty body is turned into an IOException, so it
                    // ends in the error callback; the response is closed by try-with-resources.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; progress then stays 0
                    // throughout.
                    long total = body.contentLength();
                    long read = 0;
                    int shown = -1;
                    byte[] buffer = new byte[4096];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            // Whole percent of the bytes read: with 1,000,000 bytes in total, 4096
                            // bytes read gives 0 and 10,000 gives 1.
                            int progress = total > 0 ? (int) (read * 100 / total) : 0;
                            if (progress != shown) {
                                shown = progress;
                                MAIN.post(() -> callback.progress(progress));
                            }
                        }
                    }
                }
                MAIN.post(() -> callback.finish(target));
            } catch (IOException | RuntimeException e) {
                LogUtils.e("download of " + url + " failed: " + e.getMessage());
                MAIN.post(callback::error);
            }
        }, "dial-download").start();
    }
}
