// Small working replacement for the Tencent Cloud COS SDK: a request that failed on this side (file, network).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
