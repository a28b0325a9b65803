package com.selviro.blue.enums;

/**
 * Link state of the watch as the old driver reports it.
 */
public enum DeviceState {
    CONNECTING, CONNECT, DISCONNECT
}
