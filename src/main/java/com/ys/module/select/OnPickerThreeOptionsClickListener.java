package com.ys.module.select;

import android.view.View;

public interface OnPickerThreeOptionsClickListener {
    /** The user confirmed these positions of the three columns (0 for a column not shown); v is the confirm button. */
    void onSelect(int option1, int option2, int option3, View v);
}
