package com.brirolor.skin;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the current skin. Skinned resources come in pairs named by a suffix: "color_bg_page" for
 * the light skin and "color_bg_page_dark" for the dark one. Screens pick the pair member from
 * {@link #getCurSkinType()} when they build their views; {@link #changeSkin} restyles the views of
 * a live screen by swapping each paired colour for its partner of the new skin.
 */
public class SkinManager {

    private static final String DARK_SUFFIX = "_dark";

    private static final SkinManager instance = new SkinManager();

    private SkinType curSkinType = SkinType.SKIN_LIST_LIGHT;

    public static SkinManager getInstance() {
        return instance;
    }

    public SkinType getCurSkinType() {
        return curSkinType;
    }

    public void setCurSkinType(SkinType skinType) {
        curSkinType = skinType;
    }

    /**
     * Restyles the views of the activity for the skin named by the suffix entry: "" is the light
     * skin, "dark" the dark one. Backgrounds and text colours that show one member of a colour
     * pair are set to the other member.
     */
    public void changeSkin(Activity activity, String skinEntry) {
        if (activity == null) {
            return;
        }
        Map<Integer, Integer> swap = colourSwap(activity.getResources(), "dark".equals(skinEntry));
        reskin(activity.getWindow().getDecorView(), swap);
    }

    /** Colour value of the old skin → colour value of the new skin, for every colour pair. */
    private static Map<Integer, Integer> colourSwap(Resources res, boolean toDark) {
        Map<String, Integer> ids = new HashMap<>();
        for (Field field : R.color.class.getFields()) {
            try {
                ids.put(field.getName(), field.getInt(null));
            } catch (IllegalAccessException ignored) {
            }
        }
        Map<Integer, Integer> swap = new HashMap<>();
        for (Map.Entry<String, Integer> dark : ids.entrySet()) {
            String name = dark.getKey();
            if (!name.endsWith(DARK_SUFFIX)) {
                continue;
            }
            Integer light = ids.get(name.substring(0, name.length() - DARK_SUFFIX.length()));
            if (light == null) {
                continue;
            }
            int lightColour = res.getColor(light, null);
            int darkColour = res.getColor(dark.getValue(), null);
            if (toDark) {
                swap.put(lightColour, darkColour);
            } else {
                swap.put(darkColour, lightColour);
            }
        }
        return swap;
    }

    private static void reskin(View view, Map<Integer, Integer> swap) {
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            Integer colour = swap.get(((ColorDrawable) background).getColor());
            if (colour != null) {
                view.setBackgroundColor(colour);
            }
        }
        if (view instanceof TextView) {
            Integer colour = swap.get(((TextView) view).getCurrentTextColor());
            if (colour != null) {
                ((TextView) view).setTextColor(colour);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                reskin(group.getChildAt(i), swap);
            }
        }
    }
}
