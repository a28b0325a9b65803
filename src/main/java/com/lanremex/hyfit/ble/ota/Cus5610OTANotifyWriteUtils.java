package com.lanremex.hyfit.ble.ota;

import com.lanremex.hyfit.BleConstants;

/**
 * The transfer channel of a 5610-chip watch in its update mode (BleConstants.OTAServerUuid5610,
 * OTAWriteUuid5610 / OTANotifyUuid5610). It carries files the same way as OTANotifyWriteUtils;
 * the service is only there in update mode, so it is ready whenever it exists.
 */
public class Cus5610OTANotifyWriteUtils extends OTANotifyWriteUtils {

    private static Cus5610OTANotifyWriteUtils mInstance;

    private Cus5610OTANotifyWriteUtils() {
        super(BleConstants.OTAWriteUuid5610, true);
    }

    public static synchronized Cus5610OTANotifyWriteUtils getInstance() {
        if (mInstance == null) mInstance = new Cus5610OTANotifyWriteUtils();
        return mInstance;
    }
}
