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
 * {@link #getCurSkinType()} when they build their views, or take the skin's theme (Base_AppTheme1
 * for the light skin, Base_AppTheme for the dark one, and the themes derived from them);
 * {@link #changeSkin} restyles a live screen by laying the new skin's theme over its theme and
 * swapping each paired colour for its partner of the new skin: "color_bg_" pairs on backgrounds,
 * the other pairs on text.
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
        boolean toDark = "dark".equals(skinEntry);
        // Views that the screen makes from now on take the new skin's colours from the theme.
        activity.getTheme().applyStyle(toDark ? R.style.Base_AppTheme : R.style.Base_AppTheme1, true);
        Map<Integer, Integer> backgrounds = new HashMap<>();
        Map<Integer, Integer> texts = new HashMap<>();
        colourSwaps(activity.getResources(), toDark, backgrounds, texts);
        reskin(activity.getWindow().getDecorView(), backgrounds, texts);
    }

    /**
     * Fills in colour value of the old skin → colour value of the new skin, for every colour pair:
     * the pairs of backgrounds ("color_bg_...") in one map, the other pairs, the text colours, in
     * the other.
     */
    private static void colourSwaps(Resources res, boolean toDark, Map<Integer, Integer> backgrounds, Map<Integer, Integer> texts) {
        Map<String, Integer> ids = new HashMap<>();
        for (Field field : R.color.class.getFields()) {
            try {
                ids.put(field.getName(), field.getInt(null));
            } catch (IllegalAccessException ignored) {
            }
        }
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
            Map<Integer, Integer> swap = name.startsWith("color_bg_") ? backgrounds : texts;
            if (toDark) {
                swap.put(lightColour, darkColour);
            } else {
                swap.put(darkColour, lightColour);
            }
        }
    }

    private static void reskin(View view, Map<Integer, Integer> backgrounds, Map<Integer, Integer> texts) {
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            Integer colour = backgrounds.get(((ColorDrawable) background).getColor());
            if (colour != null) {
                view.setBackgroundColor(colour);
            }
        }
        // A text colour with states (a tab's checked colour) is left as it is.
        if (view instanceof TextView && !((TextView) view).getTextColors().isStateful()) {
            Integer colour = texts.get(((TextView) view).getCurrentTextColor());
            if (colour != null) {
                ((TextView) view).setTextColor(colour);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                reskin(group.getChildAt(i), backgrounds, texts);
            }
        }
    }
}
