package com.selviro.net.response;

/**
 * Result code of a response, sent by name in the envelope's "code".
 */
public enum ReturnCodeType {
    FINSH, PSWDERROR, FAIL, RECOIDERROR, NOTEXIST, EXIST, DIMISSION, RESIGNIN, TOKEN
}
