/*
 * Recolors ImageView drawables with DrawableCompat tints, from a color resource or a hex string.
 */
package com.lanremex.hyfit.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lanremex.hyfit.R;

public class ImageTintUtils {
    /**
     * Always loads the settings arrow image and tints it with the color resource id, replacing
     * whatever the view showed before.
     */
    public static void setImageTint(Context context, ImageView imageView, int id) {
        Drawable tintDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.mipmap.fgm_setting_arrow));
        DrawableCompat.setTint(tintDrawable, ContextCompat.getColor(context, id));
        imageView.setImageDrawable(tintDrawable);
    }

    /**
     * Tints the drawable the view already holds, so the view must have one.
     */
    public static void changeImageTint(Context context, ImageView postJourneyImg, int color) {
        Drawable post = postJourneyImg.getDrawable();
        DrawableCompat.setTint(post, ContextCompat.getColor(context, color));
        postJourneyImg.setImageDrawable(post);
    }

    /**
     * color is a hex string without the leading #, such as FF0000 or 80FF0000.
     */
    public static void changeImageTintRGB(ImageView postJourneyImg, String color) {
        Drawable post = postJourneyImg.getDrawable();
        DrawableCompat.setTint(post, Color.parseColor("#" + color));
        postJourneyImg.setImageDrawable(post);
    }
}
