package com.lanremex.hyfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Numeric resource ids written in the code keep their values (res/values/public.xml). aapt drops a
 * pin silently in some cases, so the resource table is checked here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    /** Every constant of the committed com.brirolor.feedback.R names the same resource in the app's table. */
    @Test
    public void feedbackRMatchesResourceTable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int n = 0;
        for (Class<?> c : com.brirolor.feedback.R.class.getDeclaredClasses()) {
            for (Field f : c.getFields()) {
                String expected = "com.lanremex.hyfit:" + c.getSimpleName() + "/" + f.getName();
                assertEquals(expected, res.getResourceName(f.getInt(null)));
                n++;
            }
        }
        assertEquals(127, n);
    }

    /** The raw colour ids the code passes to ContextCompat.getColor are colours. */
    @Test
    public void rawColourIdsResolveToColours() {
        Application app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        int[] raw = {2131099870, 2131099871, 2131100698, 2131100755, 2131100763};
        for (int id : raw) {
            assertEquals(Integer.toHexString(id), "color", res.getResourceTypeName(id));
            ContextCompat.getColor(app, id);
        }
        // title text of the light skin (dark text) and of the dark skin (light text) differ
        assertNotEquals(ContextCompat.getColor(app, 2131099870), ContextCompat.getColor(app, 2131099871));
        // the crop toolbar's icons stand out against the toolbar
        assertNotEquals(ContextCompat.getColor(app, 2131100755), ContextCompat.getColor(app, 2131100763));
    }
}
