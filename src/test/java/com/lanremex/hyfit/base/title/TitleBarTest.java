/*
 * Builds a bare Activity, makes a TitleBar its whole content view, and clicks the bar's buttons by
 * id, recording each callback in one list so the calls and their order can be compared.
 */
package com.lanremex.hyfit.base.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanremex.hyfit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The title bar's buttons: back finishes the screen unless a LeftCallback takes it over; the right
 * image and text go to the RightCallback, and the text to its own listener when it has one.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    /**
     * Back is expected to finish the activity the bar lives in, so each test needs the bar
     * attached to its own activity's window.
     */
    private TitleBar titleBarIn(Activity activity) {
        TitleBar titleBar = new TitleBar(activity);
        activity.setContentView(titleBar);
        return titleBar;
    }

    @Test
    public void backFinishesTheScreenUnlessACallbackIsSet() {
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        titleBarIn(plain).findViewById(R.id.title_bar_left_ll).performClick();
        assertTrue(plain.isFinishing());

        // A second activity is used because the first is already finishing; with a callback set,
        // back only calls it and this one stays open.
        Activity withCallback = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar titleBar = titleBarIn(withCallback);
        List<String> clicks = new ArrayList<>();
        titleBar.setCallback(v -> clicks.add("left"));
        titleBar.findViewById(R.id.title_bar_left_ll).performClick();
        assertFalse(withCallback.isFinishing());
        assertEquals(List.of("left"), clicks);
    }

    @Test
    public void rightButtonsReachTheirCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar titleBar = titleBarIn(activity);
        List<String> clicks = new ArrayList<>();
        titleBar.setRightImage(R.drawable.title_bar_back);
        titleBar.setRightCallback(v -> clicks.add("right"));
        titleBar.findViewById(R.id.title_bar_right_ll).performClick();

        // The text button is set up after the image was clicked, so the expected list reads right
        // then text; it also shows the text click did not reach the RightCallback.
        titleBar.setRightBtnText(R.string.app_name);
        titleBar.setRightBtnCallback(v -> clicks.add("text"));
        titleBar.findViewById(R.id.title_bar_right_tv).performClick();

        assertEquals(List.of("right", "text"), clicks);
    }
}
