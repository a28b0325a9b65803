// Small working replacement for the Tencent Cloud COS SDK: starts uploads on a CosXmlService.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

public class TransferManager {
    private final CosXmlService cosXmlService;

    public TransferManager(CosXmlService cosXmlService, TransferConfig transferConfig) {
        this.cosXmlService = cosXmlService;
    }

    /** Starts the upload at once; uploadId (resuming a multipart upload) is not used by one-PUT uploads. */
    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask();
        cosXmlService.putObjectAsync(request, task.serviceListener);
        return task;
    }

    public CosXmlService getCosXmlService() {
        return cosXmlService;
    }
}
