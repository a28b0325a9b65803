package com.ys.module.select;

import android.app.Activity;

import java.util.List;

/**
 * Picks one entry of a list from a wheel; the entry equal to the default starts selected.
 */
public class SingleOptionsPicker {

    private final OptionsPickerDialog dialog;

    public SingleOptionsPicker(Activity activity, String title, String defaultValue, List<String> list,
                               OnPickerOptionsClickListener listener) {
        dialog = new OptionsPickerDialog(activity, title, new String[]{defaultValue}, new List<?>[]{list},
                (option1, option2, option3, v) -> listener.onSelect(option1, v));
    }

    public void show() {
        dialog.show();
    }
}
