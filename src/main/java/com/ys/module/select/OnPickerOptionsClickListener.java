package com.ys.module.select;

import android.view.View;

public interface OnPickerOptionsClickListener {
    /** The user confirmed the entry at position; v is the confirm button. */
    void onSelect(int position, View v);
}
