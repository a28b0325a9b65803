package com.selviro.net.dto.base;

/**
 * Envelope whose data is one object.
 */
public class DataMessageDTO<T> extends MessageDTO {
    private T data;

    public T getData() {
        return data;
    }
}
