package com.selviro.net.response;

/**
 * Receives a successful response on the main thread. state false keeps the other results quiet
 * (no message to the user), as for a background check.
 */
public abstract class RequestListener<T> {
    boolean state = true;

    public RequestListener() {
    }

    public RequestListener(boolean state) {
        this.state = state;
    }

    public abstract void onSuccess(T t);

    /**
     * The call got no readable answer (no network, no server, or a body that is not an envelope).
     */
    public void netError() {
    }
}
