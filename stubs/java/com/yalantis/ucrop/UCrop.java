// Small working replacement of uCrop (the lucksiege fork's API): starts UCropActivity, which crops the
// source image to the options' aspect ratio and writes it to the destination Uri; the result Intent
// carries that Uri for getOutput. Of the options, the aspect ratio shapes the crop; the others describe
// the full crop screen's looks and gestures, which this small screen does not have.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.model.AspectRatio;

import java.util.ArrayList;

public class UCrop {

    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT_URI = "input";
    static final String EXTRA_OUTPUT_URI = "output";
    static final String EXTRA_ASPECT_RATIO_X = "ratio_x";
    static final String EXTRA_ASPECT_RATIO_Y = "ratio_y";

    /** The loader of the crop that was started last; UCropActivity takes it (it cannot travel in an Intent). */
    static UCropImageEngine pendingImageEngine;

    private final Bundle cropOptions = new Bundle();
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination) {
        cropOptions.putParcelable(EXTRA_INPUT_URI, source);
        cropOptions.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** dataSource lists the paths of the caller's selection; the source Uri is the one cropped. */
    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        cropOptions.putAll(options.optionBundle);
        return this;
    }

    /** The source is decoded through this engine instead of directly. */
    public void setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(getIntent(context), requestCode);
    }

    /** The cropped image's Uri in a crop result, or null. */
    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    private Intent getIntent(Context context) {
        pendingImageEngine = imageEngine;
        return new Intent(context, UCropActivity.class).putExtras(cropOptions);
    }

    /** How the crop screen crops and looks. */
    public static class Options {

        final Bundle optionBundle = new Bundle();

        public void setHideBottomControls(boolean hide) {
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void setShowCropFrame(boolean show) {
        }

        public void setShowCropGrid(boolean show) {
        }

        public void setCircleDimmedLayer(boolean circle) {
        }

        /** The crop keeps x:y (e.g. 1, 1 for a square). */
        public void withAspectRatio(float x, float y) {
            optionBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
            optionBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
        }

        public void isForbidCropGifWebp(boolean forbid) {
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
        }

        public void setMaxScaleMultiplier(float multiplier) {
        }

        public void isDarkStatusBarBlack(boolean dark) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setToolbarColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }

        public void setMultipleCropAspectRatio(AspectRatio... ratios) {
        }

        public void setCropOutputPathDir(String dir) {
        }
    }
}
