// Small working replacement of uCrop's image engine (the lucksiege fork's): lets the caller load the
// images of the crop screen with its own loader.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {

    /** Shows the image at url in the view. */
    void loadImage(Context context, String url, ImageView imageView);

    /** Decodes the image at url within maxWidth x maxHeight and hands the bitmap (null on failure) to call. */
    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
