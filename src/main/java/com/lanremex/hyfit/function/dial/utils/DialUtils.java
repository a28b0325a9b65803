package com.lanremex.hyfit.function.dial.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.utils.ImageLoaderUtils;

import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.utils.SignUtils;

import java.util.Locale;
import java.util.Map;

/**
 * What the face screens share: the bundled preview of a face, the store's query for this watch,
 * and the watch's screen (size in pixels and the size of the custom face's time area) by
 * resolution id, as WatchFaceEditActivity lays them out.
 */
public class DialUtils {

    /**
     * The bundled preview of a face code: "watch_face_CODE" for resolution 1, "watch_face_80_CODE"
     * for 2, else "watch_face_RATIO_CODE"; 0 when the app has none.
     */
    public static int getFaceImageId(Context context, String code) {
        String name;
        if (BleDataUtils.deviceResolutionRatio == 1) {
            name = "watch_face_" + code;
        } else if (BleDataUtils.deviceResolutionRatio == 2) {
            name = "watch_face_80_" + code;
        } else {
            name = "watch_face_" + BleDataUtils.deviceResolutionRatio + "_" + code;
        }
        return context.getResources().getIdentifier(name.toLowerCase(Locale.ROOT), "mipmap", context.getPackageName());
    }

    /**
     * Shows a face's preview: the bundled one, else the store's picture of that code, else the
     * default picture. The view's tag holds the code, so a late answer for a view that shows
     * another face by then is dropped.
     */
    public static void loadFaceImage(ImageView view, String code) {
        view.setTag(R.id.tag_dial_code, code);
        int resId = getFaceImageId(view.getContext(), code);
        if (resId != 0) {
            view.setImageResource(resId);
            return;
        }
        view.setImageResource(R.mipmap.img_default_dial);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(getDetailQuery(code)), bean -> {
            if (code.equals(view.getTag(R.id.tag_dial_code)) && !TextUtils.isEmpty(bean.getThumb())
                    && ImageLoaderUtils.assertValidRequest(view.getContext())) {
                Glide.with(view).load(bean.getThumb()).placeholder(R.mipmap.img_default_dial).into(view);
            }
        }, throwable -> {
        });
    }

    /**
     * The signed store query for the connected watch: rid, and from resolution 16 on format_id and
     * shape.
     */
    public static Map<String, String> getWatchQuery() {
        return sign(watchMap());
    }

    /**
     * The signed query of one face's details: its code (upper case) as the title, plus the watch
     * query.
     */
    public static Map<String, String> getDetailQuery(String code) {
        Map<String, String> map = watchMap();
        map.put("title", code.toUpperCase(Locale.ROOT));
        return sign(map);
    }

    private static Map<String, String> watchMap() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        if (BleDataUtils.deviceResolutionRatio >= 16) {
            map.put("format_id", String.valueOf(BleDataUtils.codeFormat));
            map.put("shape", String.valueOf(BleDataUtils.deviceScreenShape));
        }
        return map;
    }

    private static Map<String, String> sign(Map<String, String> map) {
        map.put("sign", SignUtils.getSign(map, true));
        return map;
    }

    /**
     * Width and height of the watch's screen and of the custom face's time area, in watch pixels:
     * {width, height, timeWidth, timeHeight}. Resolutions without a case are 240 x 240.
     */
    public static int[] getScreen(int ratio) {
        switch (ratio) {
            case 2:
                return new int[]{80, 160, 70, 48};
            case 3:
                return new int[]{128, 128, 68, 45};
            case 4:
                return new int[]{240, 280, 100, 110};
            case 7:
                return new int[]{160, 80, 70, 48};
            case 8:
                return new int[]{128, 160, 65, 55};
            case 9:
                return new int[]{172, 320, 100, 80};
            case 10:
                return new int[]{240, 286, 100, 80};
            case 11:
                return new int[]{240, 284, 100, 80};
            case 12:
                return new int[]{240, 283, 100, 80};
            case 13:
                return new int[]{240, 297, 100, 80};
            case 14:
                return new int[]{240, 288, 100, 80};
            case 15:
                return new int[]{240, 292, 100, 80};
            case 16:
                return new int[]{240, 298, 100, 80};
            case 17:
                return new int[]{360, 360, 100, 80};
            case 19:
                return new int[]{200, 320, 100, 80};
            default:
                return new int[]{240, 240, 100, 80};
        }
    }
}
