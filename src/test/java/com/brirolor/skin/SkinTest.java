/*
 * Checks how SkinType maps codes to skins, and what SkinManager.changeSkin does to a small view
 * tree in a Robolectric activity. Colours that have a dark pair switch to it and back again;
 * white, which has no pair here, is left alone. SkinManager is a single shared instance, so its
 * current skin is set back to light after each test.
 */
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
        // Without this, a test that leaves the dark skin on would change what the next test reads
        // from getCurSkinType.
        SkinManager.getInstance().setCurSkinType(SkinType.SKIN_LIST_LIGHT);
    }

    @Test
    public void skinCodesMapToSkins() {
        assertEquals(0, SkinType.SKIN_LIST_LIGHT.getAttrType());
        assertEquals(1, SkinType.SKIN_LIST_DARK.getAttrType());
        assertSame(SkinType.SKIN_LIST_LIGHT, SkinType.valueOf(0));
        assertSame(SkinType.SKIN_LIST_DARK, SkinType.valueOf(1));
        // A code with no skin of its own falls back to light.
        assertSame(SkinType.SKIN_LIST_LIGHT, SkinType.valueOf(7));
        assertSame(SkinType.SKIN_LIST_LIGHT, SkinManager.getInstance().getCurSkinType());
    }

    @Test
    public void changeSkinSwapsPairedColoursBothWays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The light colours are read from the activity first, so the restored values can be
        // compared exactly.
        int page = activity.getColor(R.color.color_bg_page);
        int text = activity.getColor(R.color.color_title_text);
        LinearLayout root = new LinearLayout(activity);
        root.setBackgroundColor(page);
        TextView label = new TextView(activity);
        label.setTextColor(text);
        // white, the light tab's background colour: a text on a coloured button stays white
        TextView onButton = new TextView(activity);
        onButton.setTextColor(0xFFFFFFFF);
        root.addView(label);
        root.addView(onButton);
        activity.setContentView(root);

        // Switching to dark rewrites the root's background and the label's text colour in place.
        SkinManager.getInstance().changeSkin(activity, "dark");
        assertEquals(activity.getColor(R.color.color_bg_page_dark), ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(activity.getColor(R.color.color_title_text_dark), label.getCurrentTextColor());
        // White is left as it is in this direction and, below, on the way back.
        assertEquals(0xFFFFFFFF, onButton.getCurrentTextColor());

        // Switching back restores the light colours that were set by hand.
        SkinManager.getInstance().changeSkin(activity, "");
        assertEquals(page, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(text, label.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, onButton.getCurrentTextColor());
    }
}
