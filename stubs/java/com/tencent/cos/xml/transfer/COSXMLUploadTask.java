// Small working replacement for the Tencent Cloud COS SDK: a running upload. Its result goes to the result
// listener, also when the listener is set after the upload has ended.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public class COSXMLUploadTask {
    private CosXmlResultListener resultListener;
    private Runnable pendingResult;

    /** Hears the service's result and passes it on to the task's result listener. */
    final CosXmlResultListener serviceListener = new CosXmlResultListener() {
        @Override
        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
            deliver(() -> resultListener.onSuccess(request, result));
        }

        @Override
        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
            deliver(() -> resultListener.onFail(request, clientException, serviceException));
        }
    };

    COSXMLUploadTask() {
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        Runnable result;
        synchronized (this) {
            resultListener = listener;
            result = pendingResult;
            pendingResult = null;
        }
        if (result != null) result.run();
    }

    private void deliver(Runnable result) {
        synchronized (this) {
            if (resultListener == null) {
                pendingResult = result;
                return;
            }
        }
        result.run();
    }
}
