package com.lanremex.hyfit.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lanremex.hyfit.databinding.FindDeviceDialogBinding;

/**
 * The dialog shown while the watch is finding the phone; its one button ends the find.
 */
public class FindDeviceDialog extends Dialog {

    private final FindDeviceDialogBinding binding;

    public FindDeviceDialog(Context context) {
        super(context);
        binding = FindDeviceDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public void setOnClickListener(View.OnClickListener listener) {
        binding.findConfirmTv.setOnClickListener(listener);
    }
}
