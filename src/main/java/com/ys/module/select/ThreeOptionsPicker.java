package com.ys.module.select;

import android.app.Activity;

import java.util.List;

/**
 * Picks one entry in each of up to three side-by-side wheels (e.g. hour and minute); a null
 * list leaves its wheel out. The entries equal to the defaults start selected. isRemind is the
 * caller's own flag (a reminder time or not); the picker looks and works the same for both.
 */
public class ThreeOptionsPicker {

    private final OptionsPickerDialog dialog;

    public ThreeOptionsPicker(Activity activity, String title, String default1, String default2, String default3,
                              List<String> list1, List<String> list2, List<String> list3, boolean isRemind,
                              OnPickerThreeOptionsClickListener listener) {
        dialog = new OptionsPickerDialog(activity, title, new String[]{default1, default2, default3},
                new List<?>[]{list1, list2, list3}, listener::onSelect);
    }

    public void show() {
        dialog.show();
    }
}
