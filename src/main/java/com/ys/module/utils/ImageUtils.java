package com.ys.module.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading for the user's head portrait.
 */
public class ImageUtils {

    /**
     * Loads a head portrait (a file path or URL) into the view as a circle. The placeholder shows
     * while it loads and stays when the path is empty or cannot be loaded.
     */
    public static void loadHead(String path, ImageView view, int placeholder) {
        Glide.with(view)
                .load(path)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(view);
    }
}
