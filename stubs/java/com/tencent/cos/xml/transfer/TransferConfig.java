// Small working replacement for the Tencent Cloud COS SDK: the upload settings. The replacement sends every
// file in one PUT, so the multipart threshold and slice size are taken and not used.
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    private TransferConfig() {
    }

    public static class Builder {
        public Builder setDivisionForUpload(long divisionForUpload) {
            return this;
        }

        public Builder setSliceSizeForUpload(long sliceSizeForUpload) {
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
