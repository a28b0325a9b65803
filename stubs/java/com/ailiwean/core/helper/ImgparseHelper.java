// Small working replacement of NBZxing's image parser: reads the QR code in a bitmap with zxing core.
package com.ailiwean.core.helper;

import android.graphics.Bitmap;

import com.ailiwean.core.zxing.core.Result;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class ImgparseHelper {

    public static final ImgparseHelper INSTANCE = new ImgparseHelper();

    private ImgparseHelper() {
    }

    /** The text of the QR code in the bitmap, or null when there is no bitmap or no readable code. */
    public Result parseBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            return new Result(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText());
        } catch (NotFoundException e) {
            // A code on a smooth background can be missed by the local thresholds: try one global threshold.
            try {
                return new Result(reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source))).getText());
            } catch (NotFoundException again) {
                return null;
            }
        }
    }
}
