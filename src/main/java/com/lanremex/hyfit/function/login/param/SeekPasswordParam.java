/*
 * Builds the encrypted password-reset body from the account, the Md5AES-processed password and the
 * sms code, combined with the url, then AES-encrypted and hex-encoded.
 */
package com.lanremex.hyfit.function.login.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.encrypt.Md5AES;
import com.ys.module.utils.StringUtils;
import com.selviro.net.param.base.BaseParam;

public class SeekPasswordParam extends BaseParam {
    public String mobileOrEmail;

    public String smsCode;
    public String password;

    @Override
    public String getAES() {
        String param1 = "mobileOrEmail=" + StringUtils.nullTanst(mobileOrEmail);
        String param2 = "password=" + Md5AES.encryption(password);
        String param3 = "smsCode=" + StringUtils.nullTanst(smsCode);
        // The password comes before smsCode here, although the fields are declared the other way
        // round.
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url, param1, param2,param3)));
    }
}
