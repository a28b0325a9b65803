package com.lanremex.hyfit;

/**
 * The watch's battery level as last read (Battery Level 0x2A19) and the UUIDs of its file and
 * firmware transfer channels. The first channel is present on every watch; the 5610 service is
 * present only while a 5610-chip watch waits in its firmware-update mode.
 */
public class BleConstants {

    public static int battery = 0;

    public static final String OTAWriteUuid = "0000FEE1-0000-1000-8000-00805F9B34FB";
    public static final String OTANotifyUuid = "0000FEE2-0000-1000-8000-00805F9B34FB";

    public static final String OTAServerUuid5610 = "0000FD00-0000-1000-8000-00805F9B34FB";
    public static final String OTAWriteUuid5610 = "0000FD01-0000-1000-8000-00805F9B34FB";
    public static final String OTANotifyUuid5610 = "0000FD02-0000-1000-8000-00805F9B34FB";
}
