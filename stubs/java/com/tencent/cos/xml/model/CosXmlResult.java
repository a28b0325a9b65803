// Small working replacement for the Tencent Cloud COS SDK: the result of a finished request (HTTP code and
// message).
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public final int httpCode;
    public final String httpMessage;

    public CosXmlResult(int httpCode, String httpMessage) {
        this.httpCode = httpCode;
        this.httpMessage = httpMessage;
    }
}
