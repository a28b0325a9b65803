/*
 * Builds the encrypted body for changing the phone or email, from the new address and sms code
 * combined with the url, then AES-encrypted and hex-encoded.
 */
package com.lanremex.hyfit.function.login.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.encrypt.Md5AES;
import com.ys.module.utils.StringUtils;
import com.selviro.net.param.base.BaseParam;

public class UpdateMobileOrEmailParams extends BaseParam {
    public String mobileOrEmail;
    public String smsCode;
    public String pwd;

    @Override
    public String getAES() {
        String param0 = "mobileOrEmail=" + StringUtils.nullTanst(mobileOrEmail);
        String param1 = "smsCode=" + StringUtils.nullTanst(smsCode);
        // The pwd entry is added, after going through Md5AES.encryption, only when pwd is
        // non-empty. Otherwise the body carries just the two fields.
        if (!StringUtils.isEmpty(pwd))
            return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url, param0, param1,"pwd=" + Md5AES.encryption(pwd))));
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url, param0, param1)));
    }
}
