/*
 * Builds the bottom sheet used by the single and three-column pickers. Each of the three
 * NumberPicker columns is filled from the list at its index, shows its entries through
 * String.valueOf, and starts on the entry equal to its default. Cancel only dismisses the sheet.
 * Confirm dismisses it and then hands the three positions and the pressed view to the OnConfirm
 * callback.
 */
package com.ys.module.select;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ys.module.R;

import java.util.List;

/**
 * The bottom sheet of the pickers: a title, cancel and confirm, and up to three wheel columns.
 * A column with no list is hidden and reports position 0.
 */
class OptionsPickerDialog {

    /**
     * Receives one position per column; a hidden column reports 0.
     */
    interface OnConfirm {
        void onConfirm(int option1, int option2, int option3, View v);
    }

    private final Dialog dialog;

    OptionsPickerDialog(Activity activity, String title, String[] defaults, List<?>[] lists, OnConfirm onConfirm) {
        dialog = new Dialog(activity, R.style.module_PickerDialog);
        dialog.setContentView(R.layout.module_dialog_options_picker);
        ((TextView) dialog.findViewById(R.id.module_picker_title_tv)).setText(title);
        int[] ids = {R.id.module_picker_option1, R.id.module_picker_option2, R.id.module_picker_option3};
        NumberPicker[] pickers = new NumberPicker[3];
        for (int i = 0; i < 3; i++) {
            pickers[i] = dialog.findViewById(ids[i]);
            // defaults and lists may hold fewer than three entries; a missing list counts as null
            // and hides its column.
            List<?> list = i < lists.length ? lists[i] : null;
            if (list == null || list.isEmpty()) {
                pickers[i].setVisibility(View.GONE);
                continue;
            }
            String[] values = new String[list.size()];
            for (int j = 0; j < values.length; j++) {
                values[j] = String.valueOf(list.get(j));
            }
            // Keeps the wheel's inner text field from taking focus, so touching the wheel does not
            // open the keyboard.
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // The displayed array must cover the range from min to max, so any old array is
            // cleared before the range changes and the new one is set afterwards.
            pickers[i].setDisplayedValues(null);
            pickers[i].setMinValue(0);
            pickers[i].setMaxValue(values.length - 1);
            pickers[i].setDisplayedValues(values);
            pickers[i].setWrapSelectorWheel(false);
            // indexOf compares with equals, so the default must equal an entry: for list ["07",
            // "08"] and default "08" the wheel starts at 1. A null or unmatched default gives -1,
            // which the next line clamps to 0.
            int def = i < defaults.length && defaults[i] != null ? list.indexOf(defaults[i]) : -1;
            pickers[i].setValue(Math.max(def, 0));
        }
        dialog.findViewById(R.id.module_picker_cancel_tv).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.module_picker_confirm_tv).setOnClickListener(v -> {
            dialog.dismiss();
            onConfirm.onConfirm(value(pickers[0]), value(pickers[1]), value(pickers[2]), v);
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static int value(NumberPicker picker) {
        // A hidden column reads 0 whatever value its wheel holds.
        return picker.getVisibility() == View.VISIBLE ? picker.getValue() : 0;
    }

    void show() {
        dialog.show();
    }
}
