package com.lanremex.hyfit.enums;

/**
 * Kind of third-party login; its name is sent as the request's "loginType". No login type is
 * named anywhere in the code.
 */
public enum LoginTypeEnum {
}
