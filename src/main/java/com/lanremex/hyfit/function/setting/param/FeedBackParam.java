/*
 * Builds the encrypted form of a feedback request. Four name=value pairs are joined with the
 * inherited url by AESUtils.encryptFirsth, then encrypted and returned as a hex string. Each value
 * goes through StringUtils.nullTanst first, and the "contacts=" pair is sent even when contacts
 * was never set.
 */
package com.lanremex.hyfit.function.setting.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.net.param.base.BaseParam;

public class FeedBackParam extends BaseParam {
    public String memberId;
    public String content;
    public String contacts;
    public String deviceInfo;

    @Override
    public String getAES() {
        String param1 = "memberId=" + StringUtils.nullTanst(memberId);
        String param2 = "content=" + StringUtils.nullTanst(content);
        String param3 = "contacts=" + StringUtils.nullTanst(contacts);
        String param4 = "deviceInfo=" + StringUtils.nullTanst(deviceInfo);
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url, param1, param2, param3, param4)));
    }
}
