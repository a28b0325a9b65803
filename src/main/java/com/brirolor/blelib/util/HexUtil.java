package com.brirolor.blelib.util;

/**
 * The module's name for the app's hex helpers: the same static methods as
 * com.lanremex.hyfit.ble.utils.HexUtil (formatHexString, hexStringToBytes, ...).
 */
public class HexUtil extends com.lanremex.hyfit.ble.utils.HexUtil {
}
