/*
 * Holds one firmware record (name, firmware version, software version and download url) as a
 * serializable bean with plain accessors. It also offers a static check that decides whether one
 * dotted version string is newer than another. The check needs no instance and shares no state
 * with the fields.
 */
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
     * Returns true only when nweVersion, compared component by component as dot-separated
     * integers, is greater than localVersion. An empty value on either side gives false.
     */
    public static boolean canOTA(String nweVersion, String localVersion) {
        LogUtils.e("debug==nweVersion===>" + nweVersion);
        LogUtils.e("debug==localVersion===>" + localVersion);
        if (StringUtils.isEmpty(nweVersion) || StringUtils.isEmpty(localVersion))
            return false;

        if (!StringUtils.isEmpty(localVersion) && localVersion.length() > 6)
            localVersion = localVersion.substring(1, 6);

        // Each dot-separated component is parsed as an integer, so "1.2.3" becomes 1, 2, 3. A missing
        // or empty component counts as 0. Any non-digit character in a component throws NumberFormatException.
        String[] nw = nweVersion.split("\\.");

        if (TextUtils.isEmpty(localVersion)) {
            return true;
        }

        String[] cur = localVersion.split("\\.");
        // Walks up to the longer of the two arrays and lets the first differing component decide.
        // So "1.2.10" against "1.2.9" gives true because 10 > 9. "1.2" against "1.2.0" pads the
        // short side with 0, finds no difference and falls through to false.
        for (int i = 0; i < Math.max(nw.length, cur.length); i++) {
            int n = i < nw.length && !nw[i].isEmpty() ? Integer.parseInt(nw[i]) : 0;
            int c = i < cur.length && !cur[i].isEmpty() ? Integer.parseInt(cur[i]) : 0;
            if (n != c)
                return n > c;
        }
        return false;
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
