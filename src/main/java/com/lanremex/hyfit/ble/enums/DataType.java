package com.lanremex.hyfit.ble.enums;

/**
 * What the data channel is doing: GENERAL when idle, SYNCHRONOUS while the first read and bind
 * run after a link, SYNCHRONOUS_SPORT while history is being synced.
 */
public enum DataType {
    GENERAL,
    SYNCHRONOUS,
    SYNCHRONOUS_SPORT
}
