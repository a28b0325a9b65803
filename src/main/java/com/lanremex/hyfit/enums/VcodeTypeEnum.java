package com.lanremex.hyfit.enums;

/**
 * Purpose of a verification code request; its name is sent as the request's "type".
 */
public enum VcodeTypeEnum {
    ALTERPSWD
}
