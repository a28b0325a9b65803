package com.selviro.net.param.base;

/**
 * Request parameters of one endpoint. OkHttp sets url to the endpoint's path before sending;
 * getAES gives the parameters as one encrypted hex string.
 */
public abstract class BaseParam {
    public String url;

    public abstract String getAES();
}
