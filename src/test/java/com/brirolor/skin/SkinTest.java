package com.brirolor.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The saved skin code and the picker position map to skins; a change restyles a live screen. */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    @After
    public void reset() {
        SkinManager.getInstance().setCurSkinType(SkinType.SKIN_LIST_LIGHT);
    }

    @Test
    public void skinCodesMapToSkins() {
        assertEquals(0, SkinType.SKIN_LIST_LIGHT.getAttrType());
        assertEquals(1, SkinType.SKIN_LIST_DARK.getAttrType());
        assertSame(SkinType.SKIN_LIST_LIGHT, SkinType.valueOf(0));
        assertSame(SkinType.SKIN_LIST_DARK, SkinType.valueOf(1));
        assertSame(SkinType.SKIN_LIST_LIGHT, SkinType.valueOf(7));
        assertSame(SkinType.SKIN_LIST_LIGHT, SkinManager.getInstance().getCurSkinType());
    }

    @Test
    public void changeSkinSwapsPairedColoursBothWays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int light = activity.getColor(R.color.color_bg_page);
        int dark = activity.getColor(R.color.color_bg_page_dark);
        LinearLayout root = new LinearLayout(activity);
        root.setBackgroundColor(light);
        TextView text = new TextView(activity);
        text.setTextColor(light);
        TextView other = new TextView(activity);
        other.setTextColor(0xFF123456);
        root.addView(text);
        root.addView(other);
        activity.setContentView(root);

        SkinManager.getInstance().changeSkin(activity, "dark");
        assertEquals(dark, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(dark, text.getCurrentTextColor());
        assertEquals(0xFF123456, other.getCurrentTextColor());

        SkinManager.getInstance().changeSkin(activity, "");
        assertEquals(light, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(light, text.getCurrentTextColor());
    }
}
