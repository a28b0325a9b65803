/*
 * Binds a BleDeviceView's name and MAC text views from a view tree when constructed and clears
 * them on unbind. The binder keeps its target only between those two calls, so unbind can succeed
 * just once.
 */
package com.lanremex.hyfit.view.blesearch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;

public class BleDeviceView_ViewBinding implements Unbinder {
  private BleDeviceView target;

  public BleDeviceView_ViewBinding(BleDeviceView target) {
    this(target, target);
  }

  public BleDeviceView_ViewBinding(BleDeviceView target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.ble_device_name_tv, "field 'mNameTv'", TextView.class);
    target.mMacTv = Utils.findRequiredViewAsType(source, R.id.ble_device_mac_tv, "field 'mMacTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BleDeviceView target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mMacTv = null;
  }
}
