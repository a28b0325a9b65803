package com.selviro.net.dto.base;

import java.util.List;

/**
 * Envelope whose data is a list.
 */
public class ListMessageDTO<T> extends MessageDTO {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
