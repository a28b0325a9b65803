package com.lanremex.hyfit;

/**
 * The old spelling of BleConstants, kept for the callers that still use it. It adds nothing, so
 * BleConstans.battery is the very field BleConstants.battery.
 */
public class BleConstans extends BleConstants {
}
