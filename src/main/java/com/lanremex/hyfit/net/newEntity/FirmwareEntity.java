package com.lanremex.hyfit.net.newEntity;

import android.text.TextUtils;

import com.ys.module.log.LogUtils;
import com.ys.module.utils.StringUtils;

import java.io.Serializable;

public class FirmwareEntity implements Serializable {

    private String firmWareName;
    private String firmWareVersion;
    private String softVersion;
    private String url;

    /**
     * Returns true only when nweVersion, read as one integer of its digits, is greater than
     * localVersion read the same way. An empty value on either side gives false.
     */
    public static boolean canOTA(String nweVersion, String localVersion) {
        LogUtils.e("debug==nweVersion===>" + nweVersion);
        LogUtils.e("debug==localVersion===>" + localVersion);
        if (StringUtils.isEmpty(nweVersion) || StringUtils.isEmpty(localVersion))
            return false;

        // A local version longer than six characters keeps only indexes 1 to 5. For example,
        // "V1.2.3-b" becomes "1.2.3".
        if (!StringUtils.isEmpty(localVersion) && localVersion.length() > 6)
            localVersion = localVersion.substring(1, 6);

        // Dots are stripped before parsing, so "1.2.3" becomes 123. Any other non-digit character
        // left in the string throws NumberFormatException.
        int nw = Integer.parseInt(nweVersion.replaceAll("\\.", ""));

        if (TextUtils.isEmpty(localVersion)) {
            return true;
        }

        int cur = Integer.parseInt(localVersion.replaceAll("\\.", ""));
        return nw > cur;
    }

    public String getFirmWareName() {
        return firmWareName;
    }

    public void setFirmWareName(String firmWareName) {
        this.firmWareName = firmWareName;
    }

    public String getFirmWareVersion() {
        return firmWareVersion;
    }

    public void setFirmWareVersion(String firmWareVersion) {
        this.firmWareVersion = firmWareVersion;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "FirmwareEntity{" +
                "firmWareName='" + firmWareName + '\'' +
                ", firmWareVersion='" + firmWareVersion + '\'' +
                ", softVersion='" + softVersion + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
