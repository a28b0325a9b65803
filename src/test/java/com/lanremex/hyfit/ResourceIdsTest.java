package com.lanremex.hyfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The resource table against what the code takes as given: numeric ids written in the code keep
 * their values (res/values/public.xml, which aapt may not honour without a word), and the layouts
 * hold the ids and view types their generated bindings record.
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

    /** The colour ids pinned in public.xml stay colours. */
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

    /**
     * The generated bindings record each layout's ids and view types: every binding in the build
     * binds the layout it names (a missing id or a view of another type throws).
     */
    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MyTheme_Light);
        LayoutInflater inflater = LayoutInflater.from(context);
        int n = 0;
        for (String pkg : new String[]{"com.lanremex.hyfit.databinding", "com.brirolor.feedback.databinding",
                "com.brirolor.sportmodule.databinding"}) {
            File[] classes = new File("target/classes/" + pkg.replace('.', '/')).listFiles();
            if (classes == null) continue;
            for (File f : classes) {
                String name = f.getName();
                if (!name.endsWith("Binding.class")) continue;
                Class<?> binding = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                Method inflate = binding.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
                try {
                    inflate.invoke(null, inflater, new FrameLayout(context), false);
                } catch (InvocationTargetException e) {
                    throw new AssertionError(binding.getSimpleName(), e.getCause());
                }
                n++;
            }
        }
        assertNotEquals(0, n);
    }
}
