package com.selviro.net.dto.base;

import com.selviro.net.response.ReturnCodeType;

/**
 * Envelope of every response: the result code and the server's message.
 */
public class MessageDTO {
    private ReturnCodeType code;
    private String msg;

    public ReturnCodeType getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
