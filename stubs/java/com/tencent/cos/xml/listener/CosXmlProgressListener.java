// Small working replacement for the Tencent Cloud COS SDK: told the bytes sent so far and the total.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
